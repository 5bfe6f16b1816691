/*
 * Copies a JSWebActivity's routed fields from its launch Intent. The title and back route are read
 * from the extras Bundle only when one exists. The no-header and show-skip flags come from boolean
 * extras. Every field keeps its current value when its key is missing.
 */
package com.torsavel.commonlib.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JSWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JSWebActivity substitute = (JSWebActivity)target;
    substitute.mTitle = substitute.getIntent().getExtras() == null ? substitute.mTitle : substitute.getIntent().getExtras().getString("title", substitute.mTitle);
    substitute.isNoHeader = substitute.getIntent().getBooleanExtra("webview_no_header", substitute.isNoHeader);
    substitute.route = substitute.getIntent().getExtras() == null ? substitute.route : substitute.getIntent().getExtras().getString("webViewBackRoute", substitute.route);
    substitute.isShowSkip = substitute.getIntent().getBooleanExtra("extra_boolean_show_skip", substitute.isShowSkip);
  }
}
