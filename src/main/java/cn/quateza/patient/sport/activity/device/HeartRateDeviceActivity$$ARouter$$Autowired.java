/*
 * Fills the heart-rate device screen's public fields from the launching Intent's extras when
 * ARouter injects the activity. Each string field keeps its current value when the Intent carries
 * no extras bundle or lacks the key.
 */
package cn.quateza.patient.sport.activity.device;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HeartRateDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched on every inject, before any field is read.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    cn.quateza.patient.sport.activity.device.HeartRateDeviceActivity substitute = (cn.quateza.patient.sport.activity.device.HeartRateDeviceActivity)target;
    // The caller's route path ends up in pageFlag, which exit and doJump later match against route
    // strings.
    substitute.pageFlag = substitute.getIntent().getExtras() == null ? substitute.pageFlag : substitute.getIntent().getExtras().getString("KeyParamsRoutePath", substitute.pageFlag);
    substitute.uuid = substitute.getIntent().getExtras() == null ? substitute.uuid : substitute.getIntent().getExtras().getString("device_uuid", substitute.uuid);
    substitute.deviceType = substitute.getIntent().getExtras() == null ? substitute.deviceType : substitute.getIntent().getExtras().getString("device_type", substitute.deviceType);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("page_title", substitute.title);
    // getBooleanExtra reads the Intent directly, so no extras null check is needed here; a missing
    // key keeps the current pageCanBack.
    substitute.pageCanBack = substitute.getIntent().getBooleanExtra("page_can_back", substitute.pageCanBack);
    substitute.unit = substitute.getIntent().getExtras() == null ? substitute.unit : substitute.getIntent().getExtras().getString("scale_unit", substitute.unit);
  }
}
