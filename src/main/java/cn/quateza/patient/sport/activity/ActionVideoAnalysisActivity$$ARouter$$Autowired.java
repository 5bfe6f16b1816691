/*
 * Copies the "currentIndex" int extra of the launching Intent into
 * ActionVideoAnalysisActivity.currentPosition whenever ARouter injects that activity.
 */
package cn.quateza.patient.sport.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActionVideoAnalysisActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActionVideoAnalysisActivity substitute = (ActionVideoAnalysisActivity)target;
    // With no such extra, getIntExtra returns the field's current value, so the field stays
    // unchanged.
    substitute.currentPosition = substitute.getIntent().getIntExtra("currentIndex", substitute.currentPosition);
  }
}
