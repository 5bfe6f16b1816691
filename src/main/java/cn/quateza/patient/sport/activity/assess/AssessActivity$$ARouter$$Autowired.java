/*
 * Copies launch extras from the Intent into AssessActivity's public fields when ARouter injection
 * runs. Each lookup uses the field's current value as its default, so a missing extra leaves that
 * field unchanged.
 */
package cn.quateza.patient.sport.activity.assess;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AssessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AssessActivity substitute = (AssessActivity)target;
    substitute.isManualHeartRate = substitute.getIntent().getBooleanExtra("is_manual_resting_heart_rate", substitute.isManualHeartRate);
    substitute.isRecordIndicator = substitute.getIntent().getBooleanExtra("is_record_indicator", substitute.isRecordIndicator);
    // String extras are read through getExtras(), which is null when the Intent carries no extras
    // at all. In that case routeFrom keeps its value.
    substitute.routeFrom = substitute.getIntent().getExtras() == null ? substitute.routeFrom : substitute.getIntent().getExtras().getString("which_route_from", substitute.routeFrom);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.isNextStep = substitute.getIntent().getBooleanExtra("is_next_step", substitute.isNextStep);
  }
}
