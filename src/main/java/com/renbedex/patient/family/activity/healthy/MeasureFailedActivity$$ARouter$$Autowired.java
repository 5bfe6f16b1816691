/*
 * Sets MeasureFailedActivity.failedCategory from the Intent's measure_failed_category int extra
 * during ARouter injection.
 */
package com.renbedex.patient.family.activity.healthy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeasureFailedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeasureFailedActivity substitute = (MeasureFailedActivity)target;
    // A missing extra keeps the field's current value, 0 by default, which matches no failure
    // category in the activity.
    substitute.failedCategory = substitute.getIntent().getIntExtra("measure_failed_category", substitute.failedCategory);
  }
}
