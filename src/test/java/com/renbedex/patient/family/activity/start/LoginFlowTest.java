/*
 * Tests the login screen: phone-code login with the resend countdown and stored tokens, email
 * login that is blocked until the agreement box is ticked and that passes an update offer, and the
 * area-code picker fed from the server's list. login builds the activity from an explicit intent.
 * click advances the clock a second after each press so the screen's requests and navigation
 * settle before the assertions.
 */
package com.renbedex.patient.family.activity.start;

import static com.renbedex.patient.family.Screens.code;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.entity.start.AreaCodeEntity;
import com.renbedex.patient.family.fragment.start.CorrelationDoctorFragment;
import com.renbedex.patient.family.fragment.start.VerifyCodeFragment;
import com.torsavel.android.commonlibrary.common.FragmentParentActivity;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
import com.torsavel.commonlib.view.UpdateDialogFragment;
import com.torvania.app.patient.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void phoneCodeLoginKeepsTheTokensAndFollowsTheRoute() throws Exception {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13900000011");
        ((CheckBox) login.findViewById(R.id.cbAgreementTips)).setChecked(true);
        click(login, R.id.btnLogin);

        VerifyCodeFragment verify = followFragment(VerifyCodeFragment.class);
        TextView resend = verify.getView().findViewById(R.id.tvResend);
        // Resend stays disabled while the countdown runs, and advancing the clock 61 seconds ends
        // it.
        assertFalse(resend.isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());

        // The code is looked up under the area code and number together, while the email login
        // uses the address alone.
        Screens.typeCode(verify.getView().findViewById(R.id.verifyCodeView), code("+86 13900000011"));
        // A new account has no doctor yet, and the server sends it to link one.
        followFragment(CorrelationDoctorFragment.class);
        // Both tokens are stored, the access token with the Bearer prefix.
        assertTrue(SPUtils.get("userAuthorizationToken", "").startsWith("Bearer "));
        assertFalse(SPUtils.get("userRefreshToken", "").isEmpty());
        // With a default of true, false can only come from a stored value, so the login mode was
        // written as phone.
        assertFalse(SPUtils.get("loginModeIsEmail", true));
    }

    @Test
    public void emailLoginNeedsTheAgreementTicked() throws Exception {
        LoginActivity login = login();
        click(login, R.id.tvLoginMode);
        assertTrue(login.isEmail);
        ((EditText) login.findViewById(R.id.etEmail)).setText("pat@example.com");
        ((CheckBox) login.findViewById(R.id.cbAgreementTips)).setChecked(false);
        click(login, R.id.btnLogin);
        // With the agreement unticked nothing is started and the screen only shows a toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(login.getString(com.torsavel.commonlib.R.string.id_5eb90b12e4b0ebc95bd7b9f1), ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cbAgreementTips)).setChecked(true);
        click(login, R.id.btnLogin);
        VerifyCodeFragment verify = followFragment(VerifyCodeFragment.class);
        // A newer version is offered after the code login; declining it goes on to the route.
        System.setProperty("backend.latestVersion", "99.0");
        try {
            Screens.typeCode(verify.getView().findViewById(R.id.verifyCodeView), code("pat@example.com"));
            // The update dialog joins the verify fragment in the same manager, so a second
            // fragment means it is shown and index 1 holds it.
            BackendRule.await(() -> verify.getParentFragmentManager().getFragments().size() > 1);
            View dialog = ((UpdateDialogFragment) verify.getParentFragmentManager().getFragments().get(1)).getDialog().getWindow().getDecorView();
            assertEquals("99.0", ((TextView) dialog.findViewById(R.id.tvUpdataCode)).getText().toString());
            dialog.findViewById(R.id.tvCancel).performClick();
        } finally {
            System.clearProperty("backend.latestVersion");
        }
        followFragment(CorrelationDoctorFragment.class);
        // Here the default is false, so true proves the email mode was stored.
        assertTrue(SPUtils.get("loginModeIsEmail", false));
    }

    @Test
    public void theAreaCodeComesFromTheServersList() throws Exception {
        LoginActivity login = login();
        click(login, R.id.tvAreaCode);
        // The picker is started for a result and not run by Robolectric, so the test opens it from
        // the captured intent and later hands its result back by hand.
        Intent pick = next();
        FragmentParentActivity host = Screens.open(FragmentParentActivity.class, pick);
        ListView list = host.findViewById(R.id.listAreaCode);
        // Seven entries mean the server's list has loaded.
        BackendRule.await(() -> list.getAdapter().getCount() == 7);
        int us = 0;
        // Searches for the entry with region code 1 instead of assuming its position. If no such
        // entry exists, the index runs past the list and getItem fails.
        while (!"1".equals(((AreaCodeEntity) list.getAdapter().getItem(us)).getRegionCode())) {
            us++;
        }
        list.performItemClick(null, us, us);
        // Passing the picker's result code and intent back to login is what updates the area-code
        // text.
        shadowOf(login).receiveResult(pick, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        assertEquals("United States(+1)", ((TextView) login.findViewById(R.id.tvAreaCode)).getText().toString());
    }
}
