/*
 * Copies the launch extras from the activity's Intent into its injectable fields, one extra per
 * field. Each field except the entity keeps its current value as the default when the extra is
 * absent, so the initializers declared in the activity survive a launch that omits that key.
 */
package com.renbedex.patient.family.activity.healthy;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IndicatorScaleTestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IndicatorScaleTestActivity substitute = (IndicatorScaleTestActivity)target;
    // String extras are read through the extras Bundle only after a null check, because
    // getExtras() returns null when the Intent carries no extras at all; getIntExtra and
    // getBooleanExtra fall back to the default without that check.
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
    substitute.unit = substitute.getIntent().getExtras() == null ? substitute.unit : substitute.getIntent().getExtras().getString("scale_unit", substitute.unit);
    // This extra has no fallback, so an Intent without "indicator_entity" sets entity to null and
    // overwrites any earlier value.
    substitute.entity = (HealthyDataEntity) substitute.getIntent().getSerializableExtra("indicator_entity");
    substitute.weightScaleResult = substitute.getIntent().getExtras() == null ? substitute.weightScaleResult : substitute.getIntent().getExtras().getString("indicator_scale_resule", substitute.weightScaleResult);
    substitute.isConnectTest = substitute.getIntent().getBooleanExtra("device_connect_test", substitute.isConnectTest);
  }
}
