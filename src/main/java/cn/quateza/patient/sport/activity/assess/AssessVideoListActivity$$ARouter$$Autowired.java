/*
 * Copies the launch intent's extras into the matching public fields of AssessVideoListActivity.
 * The activity's onCreate calls ARouter.getInstance().inject(this), which runs this method. Every
 * read passes the field's current value as the default, so a missing key leaves the field's
 * declared initial value in place.
 */
package cn.quateza.patient.sport.activity.assess;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AssessVideoListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The key "assess_start_assessmentProcessId" read below is the same string as
    // AssessVideoListActivity.ASSESS_START_PROCESSID.
    AssessVideoListActivity substitute = (AssessVideoListActivity)target;
    substitute.isManualHeartRate = substitute.getIntent().getBooleanExtra("is_manual_resting_heart_rate", substitute.isManualHeartRate);
    substitute.isRecordIndicator = substitute.getIntent().getBooleanExtra("is_record_indicator", substitute.isRecordIndicator);
    // String extras are read from the Bundle, and getExtras() can return null, so each String read
    // checks for null first and keeps the field's value when there are no extras.
    substitute.routeFrom = substitute.getIntent().getExtras() == null ? substitute.routeFrom : substitute.getIntent().getExtras().getString("which_route_from", substitute.routeFrom);
    substitute.indicatorCategory = substitute.getIntent().getIntExtra("indicator_category", substitute.indicatorCategory);
    substitute.followupItemId = substitute.getIntent().getExtras() == null ? substitute.followupItemId : substitute.getIntent().getExtras().getString("indicator_followup_itme_id", substitute.followupItemId);
    substitute.isGetFromLocal = substitute.getIntent().getBooleanExtra("is_get_data_from_location", substitute.isGetFromLocal);
    substitute.assessmentId = substitute.getIntent().getExtras() == null ? substitute.assessmentId : substitute.getIntent().getExtras().getString("KEY_PARAMS", substitute.assessmentId);
    substitute.assessmentProcessId = substitute.getIntent().getExtras() == null ? substitute.assessmentProcessId : substitute.getIntent().getExtras().getString("assess_start_assessmentProcessId", substitute.assessmentProcessId);
  }
}
