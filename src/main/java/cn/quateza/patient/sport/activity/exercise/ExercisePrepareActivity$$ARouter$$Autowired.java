/*
 * Fills ExercisePrepareActivity.resultExerciseStr from the "exercise_data_entity" extra of the
 * launching intent when ARouter injects that activity, and keeps the field's current value when
 * the intent has no extras.
 */
package cn.quateza.patient.sport.activity.exercise;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExercisePrepareActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExercisePrepareActivity substitute = (ExercisePrepareActivity)target;
    // The current field value is the default for getString, so a missing key leaves the field
    // unchanged.
    substitute.resultExerciseStr = substitute.getIntent().getExtras() == null ? substitute.resultExerciseStr : substitute.getIntent().getExtras().getString("exercise_data_entity", substitute.resultExerciseStr);
  }
}
