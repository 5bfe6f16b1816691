/*
 * Reads the activity's two routed parameters from its launch Intent, the follow-up item id from
 * the extras bundle and the category as an int, with each field keeping its current value when the
 * extra is absent.
 */
package com.renbedex.patient.family.activity.healthy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IndicatorBpTestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IndicatorBpTestActivity substitute = (IndicatorBpTestActivity)target;
    // A null extras bundle leaves followupItemId unchanged, so the field's initializer value stays
    // as the default.
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
  }
}
