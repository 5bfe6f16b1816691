/*
 * Copies two extras from the launching intent into a SpO2MeasureActivity's public fields, and each
 * field keeps its initial value when its extra is absent.
 */
package com.renbedex.patient.family.activity.healthy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SpO2MeasureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpO2MeasureActivity substitute = (SpO2MeasureActivity)target;
    // The String is read through the extras bundle only after checking it for null, because
    // getExtras() returns null when the intent carries no extras at all.
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
  }
}
