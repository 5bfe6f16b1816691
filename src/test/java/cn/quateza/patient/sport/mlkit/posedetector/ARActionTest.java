package cn.quateza.patient.sport.mlkit.posedetector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.SportTestKit;
import cn.quateza.patient.sport.activity.exercise.ExerciseActivity;
import cn.quateza.patient.sport.fragment.exercise.DyspneaScoreFragment;
import cn.quateza.patient.sport.mlkit.GraphicOverlay;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;

import com.google.mlkit.vision.common.PointF3D;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseLandmark;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The second doctor's plan begins the warm-up with an AR action: the session follows the body the
 * front camera sees (nobody in view shows the hint, a whole body hides it), scores hands brought
 * together, and goes on to the warm-up video, which opens with its audio cue, when the action's
 * time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class ARActionTest {

    private static Pose body(float leftWrist, float rightWrist) {
        return new Pose(Arrays.asList(landmark(PoseLandmark.NOSE, 80, 60), landmark(PoseLandmark.LEFT_ANKLE, 70, 400),
                landmark(PoseLandmark.RIGHT_ANKLE, 90, 400), landmark(PoseLandmark.LEFT_WRIST, leftWrist, 240),
                landmark(PoseLandmark.RIGHT_WRIST, rightWrist, 240)));
    }

    private static PoseLandmark landmark(int type, float x, float y) {
        return new PoseLandmark(type, PointF3D.from(x, y, 0), 0.99f);
    }

    @After
    public void noCamera() {
        // The shadows keep their cameras and media from test to test.
        ShadowCamera.clearCameraInfo();
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void theSessionScoresThePosesOfItsARActionAndGoesOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, SportTestKit.preparedSession(1)).setup().get();
        TextView actionName = activity.findViewById(R.id.tv_action_name);
        SportTestKit.until(() -> "Clap your hands".contentEquals(actionName.getText()));
        Field field = ExerciseActivity.class.getDeclaredField("poseDetectorProcessor");
        field.setAccessible(true);
        PoseDetectorProcessor processor = (PoseDetectorProcessor) field.get(activity);
        GraphicOverlay overlay = activity.findViewById(R.id.graphic_overlay);
        View noPose = activity.findViewById(R.id.rlNoPose);
        ViewGroup hits = activity.findViewById(R.id.rlSkeletonAnimations);

        // A frame of the front camera with nobody in it.
        processor.processByteArray(new byte[640 * 480 * 3 / 2], 640, 480, 0, overlay);
        assertEquals(View.VISIBLE, noPose.getVisibility());

        // Head and feet in view, the wrists apart, then (more than 0.7 s after the last hit) together.
        processor.onSuccess(new PoseWithClassification(body(10, 150), new ArrayList<>()), overlay);
        assertEquals(View.GONE, noPose.getVisibility());
        assertEquals(0, hits.getChildCount());
        Thread.sleep(800);
        processor.onSuccess(new PoseWithClassification(body(80, 80), new ArrayList<>()), overlay);
        assertEquals(1, hits.getChildCount());
        assertEquals("5", ((TextView) activity.findViewById(R.id.tvScore)).getText().toString());

        // The action's half minute ends it; the warm-up goes on, and ending there commits the session.
        SportTestKit.until(() -> "March in place".contentEquals(actionName.getText()));
        DataSource cue = DataSource.toDataSource(MediaResDBDAO.getInstance(activity).getAudioRes("a-WARM_UP").audioPath);
        SportTestKit.until(() -> played.contains(cue));
        activity.findViewById(R.id.iv_pause_land).performClick();
        activity.findViewById(R.id.tv_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_parent).performClick();
        assertEquals(DyspneaScoreFragment.class.getName(), SportTestKit.hostedFragment(SportTestKit.nextStarted(activity)));
    }
}
