/*
 * Tests the disclaimer screen on two paths. For a patient with no user type, a ticked box and
 * start sign the disclaimer and lead to the prescription progress screen. For a patient of type
 * "2", the consent is signed first; the disclaimer then asks for a yes or no answer, where yes
 * leads on to the prepare page and no sends the patient to the home screen. The test also reads
 * the prepare page's view model to check that it knows which contracts are signed and keeps the
 * patient instead of sending them back.
 */
package cn.quateza.patient.sport.fragment.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.fragment.exercise.RecipelProgressFragment;
import cn.quateza.patient.sport.viewmodel.assess.AssessPrepareViewModel;

import com.torsavel.commonlib.BackendRule;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerFragmentTest {

    @Test
    public void signedDisclaimerLeadsToProgress() throws Exception {
        AssessTestKit.newPatient(null);
        Activity page = AssessTestKit.open("/Assess/Disclaimer", new Bundle());
        // The disclaimer text arrives and the agreement page is loaded.
        BackendRule.await(() -> shadowOf((WebView) page.findViewById(R.id.wvSubTitle)).getLastLoadedUrl() != null);
        TextView start = page.findViewById(R.id.tvStart);
        // Start stays disabled until the confirm box is ticked.
        assertFalse(start.isEnabled());

        click(page, R.id.cbConfirm);
        assertTrue(((CheckBox) page.findViewById(R.id.cbConfirm)).isChecked());
        click(page, R.id.tvStart);
        BackendRule.await(page::isFinishing);
        // For this patient the signed disclaimer goes to the prescription progress screen, not to
        // the prepare page.
        assertEquals(RecipelProgressFragment.class.getName(), AssessTestKit.nextScreen());
    }

    @Test
    public void covidPatientGoesOnToPrepareOrIsSentHomeOnARefusal() throws Exception {
        AssessTestKit.newPatient("2");
        // The consent signed on its own screen leads to the disclaimer.
        Activity consent = AssessTestKit.open("/Assess/Consent", new Bundle());
        // Eleven seconds covers the consent's countdown, as in the consent test, so start can be
        // used.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        click(consent, R.id.cbConfirm);
        click(consent, R.id.tvStart);
        BackendRule.await(consent::isFinishing);
        Activity yes = AssessTestKit.next();
        // The yes and no choice appears only after the disclaimer content loads, so the test waits
        // for start to be shown.
        BackendRule.await(yes.findViewById(R.id.tvStart)::isShown);
        assertFalse(yes.findViewById(R.id.tvStart).isEnabled());
        // Picking yes is what enables start for this type of patient; no box is ticked.
        click(yes, R.id.rbConfirmYes);
        assertTrue(yes.findViewById(R.id.tvStart).isEnabled());
        click(yes, R.id.tvStart);
        BackendRule.await(yes::isFinishing);
        assertEquals(AssessPrepareFragment.class.getName(), AssessTestKit.nextScreen());
        // Both count: told which are signed, the prepare page keeps the patient.
        Activity prepare = AssessTestKit.next();
        // The view model is taken from the first fragment the prepare screen hosts, where its sign
        // status is kept.
        AssessPrepareViewModel model = new ViewModelProvider(((FragmentActivity) prepare).getSupportFragmentManager()
                .getFragments().get(0)).get(AssessPrepareViewModel.class);
        // Once the signed status has arrived, the screen has decided whether to redirect, so not
        // finishing means it keeps the patient.
        BackendRule.await(() -> model.getContractSignedDataMutable().getValue() != null);
        assertFalse(prepare.isFinishing());

        // The queue is cleared so that nextScreen reports only what the new disclaimer page
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity page = AssessTestKit.open("/Assess/Disclaimer", new Bundle());
        BackendRule.await(page.findViewById(R.id.tvStart)::isShown);
        click(page, R.id.rbConfirmNo);
        click(page, R.id.tvStart);
        BackendRule.await(page::isFinishing);
        // A no answer finishes the page and starts a home screen outside this module, matched by
        // its class name.
        assertEquals("com.renbedex.patient.family.activity.main.MainHomeActivity", AssessTestKit.nextScreen());
    }
}
