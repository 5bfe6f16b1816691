package com.renbedex.patient.family.activity.start;

import static com.renbedex.patient.family.Screens.clickDialog;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.fragment.main.WelfareFragment;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /** Taps the button of the dialog shown last that bears the label. */
    private static void tap(String label) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !label.contentEquals(((TextView) view).getText()));
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void refusingThePrivacyPolicyExits() {
        SplashActivity splash = splash();
        Dialog policy = ShadowDialog.getLatestDialog();
        clickDialog(R.id.tvCancle);
        // "Read again" leaves the policy up; refused again, "Exit" ends the app.
        tap("Read again");
        assertTrue(policy.isShowing());
        assertFalse(splash.isFinishing());
        policy.findViewById(R.id.tvCancle).performClick();
        tap("Exit");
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
