/*
 * Tests the assessment prepare screen, opened by its route through AssessTestKit after a new
 * patient has signed the consent contracts (types "1" and "2"). The helper start waits until the
 * start button is enabled and taps it. With no heart-rate belt connected, that tap first starts
 * the pairing page; the helper then feeds back RESULT_OK and returns the video list intent that
 * follows. The tests compare the assessment items held in AssessmentDataHolder from the server
 * with those from the bundled file, check the guide video URL by reading private player fields,
 * and check that an unsigned patient is sent to the consent.
 */
package cn.quateza.patient.sport.fragment.assess;

import static cn.quateza.patient.sport.fragment.assess.AssessTestKit.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.activity.assess.AssessVideoListActivity;
import cn.quateza.patient.sport.activity.device.HeartRateDeviceActivity;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;

import com.google.android.exoplayer2.ExoPlayer;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.commonlib.BackendRule;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssessPrepareFragmentTest {

    /** Start with no belt connected opens the pairing page first; the video list follows it. */
    private static Intent start(Activity prepare) throws InterruptedException {
        // The start button is enabled only after the assessment data has loaded, so tapping before
        // that would test nothing.
        BackendRule.await(() -> prepare.findViewById(R.id.btnStart).isEnabled());
        click(prepare, R.id.btnStart);
        Intent pair = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The pairing page must be the first screen started; reaching the video list at once would
        // mean a belt was taken as connected.
        assertEquals(HeartRateDeviceActivity.class.getName(), pair.getComponent().getClassName());
        // Handing back RESULT_OK with an empty intent stands for a finished pairing and lets the
        // prepare screen go on to the video list.
        shadowOf(prepare).receiveResult(pair, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AssessVideoListActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstEvaluationFromTheServerLeadsToTheVideoList() throws Exception {
        // A user type of "2" is set at the server before the route is read, and the server's
        // evaluation then has three items.
        AssessTestKit.newPatient("2");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "1");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "2");
        Activity prepare = AssessTestKit.open("/Assess/Prepare", new Bundle());
        start(prepare);
        // The no-heart-rate option is shown after this flow, as a way to continue without a belt.
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.btnNoHeart).getVisibility());
        assertEquals(3, AssessmentDataHolder.getAssessEntity().getAssessmentItems().size());
    }

    @Test
    public void guideImageOpensItsVideoFromTheServer() throws Exception {
        AssessTestKit.newPatient("2");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "1");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "2");
        FragmentActivity prepare = (FragmentActivity) AssessTestKit.open("/Assess/Prepare", new Bundle());
        BackendRule.await(() -> prepare.findViewById(R.id.btnStart).isEnabled());
        click(prepare, R.id.ivImg);
        assertEquals(PlayVideoFragment.class.getName(), AssessTestKit.nextScreen());
        FragmentActivity video = (FragmentActivity) AssessTestKit.next();
        // The player is reached through two private fields, videoPlayer on the hosted fragment and
        // player inside it.
        Object player = field(field(video.getSupportFragmentManager().getFragments().get(0), "videoPlayer"), "player");
        // The guide video is streamed from the backend's base URL with a fixed media path, not
        // from a local file.
        assertEquals(ApiServiceFactory.getInstance().getBaseUrl() + "/media/video/assess-guide.mp4",
                ((ExoPlayer) player).getCurrentMediaItem().localConfiguration.uri.toString());
    }

    /**
     * getDeclaredField searches only the owner's own class, so a field declared in a superclass
     * raises NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void restingHeartRateTestComesFromTheBundledFile() throws Exception {
        AssessTestKit.newPatient(null);
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "1");
        AssessTestKit.post("/api/patient/evaluation/action/contract/sign", "type", "2");
        Bundle local = new Bundle();
        // This flag makes the screen read its test from the bundled file instead of asking the
        // server.
        local.putBoolean(AssessPrepareFragment.IS_GET_DATA_FROM_LOCATION, true);
        Activity prepare = AssessTestKit.open("/Assess/Prepare", local);
        // The bundled test asks for indicators to be recorded, and it has a single item.
        assertTrue(start(prepare).getBooleanExtra("is_record_indicator", false));
        assertEquals(1, AssessmentDataHolder.getAssessEntity().getAssessmentItems().size());
    }

    @Test
    public void unsignedPatientIsSentToTheConsentFirst() throws Exception {
        AssessTestKit.newPatient(null);
        Activity prepare = AssessTestKit.open("/Assess/Prepare", new Bundle());
        // With nothing signed, the prepare screen finishes itself and hands over to the consent.
        BackendRule.await(prepare::isFinishing);
        assertEquals(ConsentFragment.class.getName(), AssessTestKit.nextScreen());
    }
}
