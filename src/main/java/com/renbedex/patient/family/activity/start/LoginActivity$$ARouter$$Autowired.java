/*
 * Copies the launching Intent's "loginModeIsEmail" boolean extra into LoginActivity.isEmail when
 * ARouter injects the activity. If the extra is absent, the field keeps its current value.
 */
package com.renbedex.patient.family.activity.start;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LoginActivity substitute = (LoginActivity)target;
        substitute.isEmail = substitute.getIntent().getBooleanExtra("loginModeIsEmail", substitute.isEmail);
    }
}
