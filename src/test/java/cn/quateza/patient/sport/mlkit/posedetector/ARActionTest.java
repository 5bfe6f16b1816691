package cn.quateza.patient.sport.mlkit.posedetector;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quateza.patient.sport.entity.araction.Skeleton;
import cn.quateza.patient.sport.entity.araction.SkeletonHit;
import cn.quateza.patient.sport.mlkit.ARActionManager;
import cn.quateza.patient.sport.mlkit.GraphicOverlay;
import cn.quateza.patient.sport.mlkit.preference.PreferenceUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.mlkit.vision.common.PointF3D;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseLandmark;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An AR action follows the body the camera sees: nobody in view shows the hint, a whole body in
 * view hides it, and hands brought together hit the skeleton target and score.
 */
@RunWith(RobolectricTestRunner.class)
public class ARActionTest {

    private static PoseLandmark landmark(int type, float x, float y) {
        return new PoseLandmark(type, PointF3D.from(x, y, 0), 0.99f);
    }

    @Test
    public void hintFollowsTheBodyAndAHandsHitScores() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GraphicOverlay overlay = new GraphicOverlay(activity, null);
        overlay.layout(0, 0, 300, 400);
        overlay.setImageSourceInfo(300, 400, true);
        RelativeLayout noPose = new RelativeLayout(activity);
        RelativeLayout animations = new RelativeLayout(activity);
        TextView score = new TextView(activity);
        PoseDetectorProcessor processor = new PoseDetectorProcessor(activity,
                PreferenceUtils.getPoseDetectorOptionsForLivePreview(activity), false, true, true, false, true);

        SkeletonHit clap = new SkeletonHit();
        clap.skeletonA = new Skeleton();
        clap.skeletonA.id = 9;
        clap.skeletonB = new Skeleton();
        clap.skeletonB.id = 10;
        clap.score = 5;
        new ARActionManager().parseSekeletonHit(activity, noPose, animations, new LottieAnimationView(activity), score,
                new ArrayList<>(Arrays.asList(clap)), processor);

        // A frame of the front camera with nobody in it.
        processor.processByteArray(new byte[300 * 400 * 3 / 2], 300, 400, 0, overlay);
        assertEquals(View.VISIBLE, noPose.getVisibility());

        // Head and feet in view, the wrists apart, then together.
        Pose apart = new Pose(Arrays.asList(landmark(PoseLandmark.NOSE, 150, 60), landmark(PoseLandmark.LEFT_ANKLE, 130, 380),
                landmark(PoseLandmark.RIGHT_ANKLE, 170, 380), landmark(PoseLandmark.LEFT_WRIST, 60, 200),
                landmark(PoseLandmark.RIGHT_WRIST, 240, 200)));
        processor.onSuccess(new PoseWithClassification(apart, new ArrayList<>()), overlay);
        assertEquals(View.GONE, noPose.getVisibility());
        assertEquals(0, animations.getChildCount());

        // A hit counts once the last one is more than 0.7 s ago.
        Thread.sleep(800);
        Pose together = new Pose(Arrays.asList(landmark(PoseLandmark.NOSE, 150, 60), landmark(PoseLandmark.LEFT_ANKLE, 130, 380),
                landmark(PoseLandmark.RIGHT_ANKLE, 170, 380), landmark(PoseLandmark.LEFT_WRIST, 150, 200),
                landmark(PoseLandmark.RIGHT_WRIST, 150, 200)));
        processor.onSuccess(new PoseWithClassification(together, new ArrayList<>()), overlay);
        assertEquals(1, animations.getChildCount());
        assertEquals("5", score.getText().toString());
    }
}
