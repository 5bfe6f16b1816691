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

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.fragment.exercise.RecipelProgressFragment;

import com.torsavel.commonlib.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerFragmentTest {

    @Test
    public void signedDisclaimerLeadsToProgress() throws Exception {
        AssessTestKit.newPatient(null);
        Activity page = AssessTestKit.open("/Assess/Disclaimer", new Bundle());
        // The disclaimer text arrives and the agreement page is loaded.
        BackendRule.await(() -> shadowOf((WebView) page.findViewById(R.id.wvSubTitle)).getLastLoadedUrl() != null);
        TextView start = page.findViewById(R.id.tvStart);
        assertFalse(start.isEnabled());

        click(page, R.id.cbConfirm);
        assertTrue(((CheckBox) page.findViewById(R.id.cbConfirm)).isChecked());
        click(page, R.id.tvStart);
        BackendRule.await(page::isFinishing);
        assertEquals(RecipelProgressFragment.class.getName(), AssessTestKit.nextScreen());
    }

    @Test
    public void covidPatientGoesOnToPrepareOrIsSentHomeOnARefusal() throws Exception {
        AssessTestKit.newPatient("2");
        Activity yes = AssessTestKit.open("/Assess/Disclaimer", new Bundle());
        BackendRule.await(yes.findViewById(R.id.tvStart)::isShown);
        assertFalse(yes.findViewById(R.id.tvStart).isEnabled());
        click(yes, R.id.rbConfirmYes);
        assertTrue(yes.findViewById(R.id.tvStart).isEnabled());
        click(yes, R.id.tvStart);
        BackendRule.await(yes::isFinishing);
        assertEquals(AssessPrepareFragment.class.getName(), AssessTestKit.nextScreen());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity page = AssessTestKit.open("/Assess/Disclaimer", new Bundle());
        BackendRule.await(page.findViewById(R.id.tvStart)::isShown);
        click(page, R.id.rbConfirmNo);
        click(page, R.id.tvStart);
        BackendRule.await(page::isFinishing);
        assertEquals("com.renbedex.patient.family.activity.main.MainHomeActivity", AssessTestKit.nextScreen());
    }
}
