/*
 * Copies the launch intent's "exerciseId" and "flag" extras into a SingleSportDetailActivity's
 * exerciseId and needDialogFlag fields, and keeps a field's current value whenever its extra is
 * absent.
 */
package cn.quateza.patient.sport.activity.exercise;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SingleSportDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SingleSportDetailActivity substitute = (SingleSportDetailActivity)target;
    // The bundle is null-checked before the string read; the boolean read needs no check because
    // getBooleanExtra itself returns the supplied default.
    substitute.exerciseId = substitute.getIntent().getExtras() == null ? substitute.exerciseId : substitute.getIntent().getExtras().getString("exerciseId", substitute.exerciseId);
    substitute.needDialogFlag = substitute.getIntent().getBooleanExtra("flag", substitute.needDialogFlag);
  }
}
