/*
 * Copies the extras of the starting Intent into MeasureDeviceChooseActivity's public fields during
 * ARouter injection, keyed by the names in that activity's @Autowired annotations. The activity
 * runs this through ARouter.inject before it reads any of those fields.
 */
package com.renbedex.patient.family.activity.healthy;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MeasureDeviceChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeasureDeviceChooseActivity substitute = (MeasureDeviceChooseActivity)target;
    // The string is read only when the Intent has an extras bundle. With no bundle or no key,
    // followupItemId keeps its prior value, which is null by default.
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
    // There is no fallback here. A missing extra leaves entity null, and the activity treats that
    // as a reason to close.
    substitute.entity = (HealthyDataEntity) substitute.getIntent().getSerializableExtra("indicator_entity");
  }
}
