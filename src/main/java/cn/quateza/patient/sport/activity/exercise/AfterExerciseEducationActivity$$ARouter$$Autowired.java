/*
 * Fills AfterExerciseEducationActivity.afterExerciseVideo from the serializable stored under
 * "KEY_PARAMS" in the launching intent's extras. The activity calls this through ARouter.inject in
 * onCreate, before downloadVideo reads the field.
 */
package cn.quateza.patient.sport.activity.exercise;

import cn.quateza.patient.sport.entity.exercise.AfterExerciseVideo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AfterExerciseEducationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AfterExerciseEducationActivity substitute = (AfterExerciseEducationActivity)target;
    // No extras gives null, and extras without the key also give null. A stored object of another
    // type makes the cast throw.
    substitute.afterExerciseVideo = substitute.getIntent().getExtras() == null ? null : (AfterExerciseVideo) substitute.getIntent().getExtras().getSerializable("KEY_PARAMS");
  }
}
