/*
 * Drives the patient app's first screens under Robolectric, from the splash through the welfare
 * choice to the home activity or a sport screen. Each test signs in its own mobile number through
 * BackendRule, runs the splash, and then steps through the screens with Screens. Screens finds the
 * fragment that has come up, or reports the class name of the next screen. Clicks and the splash
 * both idle the main looper afterwards, so work they post has run before the next lookup.
 * Screens.begin() runs before every test.
 */
package com.renbedex.patient.family.fragment.start;

import static com.renbedex.patient.family.Screens.clickDialog;
import static com.renbedex.patient.family.Screens.follow;
import static com.renbedex.patient.family.Screens.followFragment;
import static com.renbedex.patient.family.Screens.nextScreen;
import static com.renbedex.patient.family.Screens.seeded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quateza.patient.sport.fragment.exercise.RecipelProgressFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renbedex.patient.family.Screens;
import com.renbedex.patient.family.activity.main.MainHomeActivity;
import com.renbedex.patient.family.activity.start.SplashActivity;
import com.renbedex.patient.family.fragment.main.CovidDisclaimerFragment;
import com.renbedex.patient.family.fragment.main.WelfareFragment;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.BackendRule;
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
public class FirstStepsTest {

    @Before
    public void setUp() throws Exception {
        Screens.begin();
    }

    /**
     * Clicks a view in the fragment's own layout, then runs the main looper for a second of clock
     * time so handlers, dialogs and fragment changes posted by the click have happened before the
     * test looks for them. getView() is null until the fragment has a view, and this line would
     * then throw.
     */
    private static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void splash() {
        // Builds SplashActivity with an explicit intent and takes it through setup(), which runs
        // it up to resumed and visible.
        Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        // Advances the main looper 3100 ms so delayed work the splash posts within that span has
        // run before a test looks for the screen it leads to.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
    }

    /** A new user signs in and starts the program, which opens the welfare choice. */
    private WelfareFragment welfare(String mobile) throws Exception {
        // The stored flag and the signed-in user are put in place first, because splash() drives
        // the splash at once.
        SPUtils.put("agreePrivacyFlag", true);
        BackendRule.signIn(mobile);
        splash();
        return followFragment(WelfareFragment.class);
    }

    @Test
    public void aPrescriptionUserLinksADoctorByCode() throws Exception {
        // The prescription button leads to entering a doctor's code; the code typed is what seeded
        // returns for the doctor the next screen must name.
        click(welfare("13900000021"), R.id.btnHasPrescription);
        CorrelationDoctorFragment correlation = followFragment(CorrelationDoctorFragment.class);
        ((EditText) correlation.getView().findViewById(R.id.etDoctorNum)).setText(seeded("Doctor code ", "Ana Ruiz"));
        click(correlation, R.id.btnNext);

        DoctorDetailsFragment details = followFragment(DoctorDetailsFragment.class);
        assertEquals("Dr. Ana Ruiz", ((TextView) details.getView().findViewById(R.id.tvDoctorName)).getText().toString());
        View next = details.getView().findViewById(R.id.btnNext);
        // The next button stays disabled until the confirm box is clicked, and the test checks
        // that before clicking the box.
        assertFalse(next.isEnabled());
        click(details, R.id.cbConfirm);
        click(details, R.id.btnNext);
        // Confirming and going on opens the home activity, whose class name nextScreen() reports.
        assertEquals(MainHomeActivity.class.getName(), nextScreen());
    }

    @Test
    public void aCovidUserSignsTheStatementAndGoesToAssessment() throws Exception {
        click(welfare("13900000022"), R.id.tvCovid);
        // The dialog raised by the COVID choice is dismissed through its tvCancle button before
        // the disclaimer fragment is looked up.
        clickDialog(com.torsavel.commonlib.R.id.tvCancle);
        CovidDisclaimerFragment covid = followFragment(CovidDisclaimerFragment.class);
        View start = covid.getView().findViewById(R.id.tvStart);
        // Start stays disabled until the box is clicked; that click both checks the box and lets
        // tvStart go through.
        assertFalse(start.isEnabled());
        click(covid, R.id.cbConfirm);
        assertTrue(((CheckBox) covid.getView().findViewById(R.id.cbConfirm)).isChecked());
        click(covid, R.id.tvStart);
        // The sport screen is compared by name as a string, since nextScreen() reports class
        // names.
        assertEquals("cn.quateza.patient.sport.fragment.exercise.RecipelProgressFragment", nextScreen());
        // Started again, the program knows a COVID patient, whom the sport tab sends back to the assessment
        // when it comes home (as refusing the disclaimer does).
        splash();
        followFragment(RecipelProgressFragment.class);
        // Home is reached through the router's /Main/Home path rather than by starting
        // MainHomeActivity directly; follow() then picks up the activity that navigation started.
        ARouter.getInstance().build("/Main/Home").navigation();
        follow(MainHomeActivity.class);
        assertEquals("cn.quateza.patient.sport.fragment.assess.AssessRemindFragment", nextScreen());
    }

    @Test
    public void aServiceCodeIsCheckedBeforeAnythingIsActivated() throws Exception {
        WelfareFragment welfare = welfare("13900000023");
        // The activate screen is reached by its router path from the welfare activity rather than
        // through a click.
        ActivateServiceFragment activate = Screens.route(welfare.getActivity(), "/Start/ActivateService", ActivateServiceFragment.class);
        // The help link opens its own fragment, but the test goes on working with the activate
        // fragment it already holds.
        click(activate, R.id.llGeCode);
        followFragment(HowGetActivateCodeFragment.class);

        EditText code = activate.getView().findViewById(R.id.etActivateCode);
        String notOpen = seeded("Service code ", "not yet open");
        // Four characters of the code leave the check button disabled; only the full code lets it
        // be clicked.
        code.setText(notOpen.substring(0, 4));
        assertFalse(activate.getView().findViewById(R.id.btnCheck).isEnabled());
        code.setText(notOpen);
        click(activate, R.id.btnCheck);
        // "This activation code cannot be used yet", and no detail screen.
        BackendRule.await(() -> ShadowToast.shownToastCount() > 0);
        // No activity started anywhere in the application shows that the code was refused before a
        // detail screen could open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
