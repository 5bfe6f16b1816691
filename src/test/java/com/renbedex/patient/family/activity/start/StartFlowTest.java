package com.renbedex.patient.family.activity.start;

import static com.renbedex.patient.family.Screens.clickDialog;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.fragment.main.WelfareFragment;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    private SplashActivity splash() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The fade runs three seconds before anything else happens.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        return splash;
    }

    @Test
    public void refusingThePrivacyPolicyExits() {
        SplashActivity splash = splash();
        clickDialog(R.id.tvCancle);
        // The policy stays up; the second dialog's exit button ends the app.
        clickDialog(R.id.tvCancle);
        assertFalse(SPUtils.get("agreePrivacyFlag", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingRegistersTheDeviceThenAsksToLogIn() throws Exception {
        splash();
        clickDialog(R.id.btnConfirm);
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(SPUtils.get("agreePrivacyFlag", false));
        assertTrue(SPUtils.get("X-Ca-Device-Token", "").startsWith("dt"));
        assertFalse(login.isEmail);
    }

    @Test
    public void aSignedInUserGoesWhereTheServerRoutes() throws Exception {
        SPUtils.put("agreePrivacyFlag", true);
        BackendRule.signIn("13900000001");
        splash();
        // A new user has no doctor yet: the server's /Start/CorrelationDoctor becomes the welfare choice.
        followFragment(WelfareFragment.class);
    }
}
