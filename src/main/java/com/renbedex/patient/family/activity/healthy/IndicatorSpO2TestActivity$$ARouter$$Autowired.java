/*
 * Copies intent extras into an IndicatorSpO2TestActivity passed as target: the follow-up item id
 * string and the category int. Each field keeps its current value when its extra is absent.
 */
package com.renbedex.patient.family.activity.healthy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IndicatorSpO2TestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IndicatorSpO2TestActivity substitute = (IndicatorSpO2TestActivity)target;
    // Going through getExtras() covers an intent with no extras bundle at all. The key string must
    // match the @Autowired name on the field exactly, spelling included.
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
  }
}
