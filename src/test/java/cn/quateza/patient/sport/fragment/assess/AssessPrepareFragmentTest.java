package cn.quateza.patient.sport.fragment.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.activity.assess.AssessVideoListActivity;
import cn.quateza.patient.sport.activity.device.HeartRateDeviceActivity;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;

import com.torsavel.commonlib.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssessPrepareFragmentTest {

    /** Start with no belt connected opens the pairing page first; the video list follows it. */
    private static Intent start(Activity prepare) throws InterruptedException {
        BackendRule.await(() -> prepare.findViewById(R.id.btnStart).isEnabled());
        click(prepare, R.id.btnStart);
        Intent pair = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HeartRateDeviceActivity.class.getName(), pair.getComponent().getClassName());
        shadowOf(prepare).receiveResult(pair, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssessVideoListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstEvaluationFromTheServerLeadsToTheVideoList() throws Exception {
        AssessTestKit.newPatient("2");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "1");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "2");
        Activity prepare = AssessTestKit.open("/Assess/Prepare", new Bundle());
        start(prepare);
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.btnNoHeart).getVisibility());
        assertEquals(3, AssessmentDataHolder.getAssessEntity().getAssessmentItems().size());
    }

    @Test
    public void restingHeartRateTestComesFromTheBundledFile() throws Exception {
        AssessTestKit.newPatient(null);
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "1");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "2");
        Bundle local = new Bundle();
        local.putBoolean(AssessPrepareFragment.IS_GET_DATA_FROM_LOCATION, true);
        Activity prepare = AssessTestKit.open("/Assess/Prepare", local);
        assertTrue(start(prepare).getBooleanExtra("is_record_indicator", false));
        assertEquals(1, AssessmentDataHolder.getAssessEntity().getAssessmentItems().size());
    }

    @Test
    public void unsignedPatientIsSentToTheConsentFirst() throws Exception {
        AssessTestKit.newPatient(null);
        Activity prepare = AssessTestKit.open("/Assess/Prepare", new Bundle());
        BackendRule.await(prepare::isFinishing);
        assertEquals(ConsentFragment.class.getName(), AssessTestKit.nextScreen());
    }
}
