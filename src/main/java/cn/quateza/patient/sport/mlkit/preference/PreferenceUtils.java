/*
 * Reads the live-preview pose settings from a private preferences file and returns a fixed default
 * for any key never written. Detector options are not stored at all; they are built fresh on every
 * call.
 */
package cn.quateza.patient.sport.mlkit.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.mlkit.vision.pose.PoseDetectorOptions;
import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

/**
 * The pose detection settings of the live preview, kept in their own shared preferences with the
 * defaults the AR actions use.
 */
public class PreferenceUtils {

    private static final String PREFERENCES = "mlkit_pose";
    private static final String KEY_SHOW_IN_FRAME_LIKELIHOOD = "pose_show_in_frame_likelihood";
    private static final String KEY_VISUALIZE_Z = "pose_visualize_z";
    private static final String KEY_RESCALE_Z = "pose_rescale_z";
    private static final String KEY_RUN_CLASSIFICATION = "pose_run_classification";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The context is unused. Every call returns new options in stream mode, the mode for a
     * continuous run of camera frames.
     */
    public static PoseDetectorOptionsBase getPoseDetectorOptionsForLivePreview(Context context) {
        return new PoseDetectorOptions.Builder().setDetectorMode(PoseDetectorOptionsBase.STREAM_MODE).build();
    }

    public static boolean shouldShowPoseDetectionInFrameLikelihoodLivePreview(Context context) {
        // Defaults are true for in-frame likelihood, z visualization and z rescaling, and false
        // for classification. So a fresh install shows likelihood and z but runs no
        // classification.
        return preferences(context).getBoolean(KEY_SHOW_IN_FRAME_LIKELIHOOD, true);
    }

    public static boolean shouldPoseDetectionVisualizeZ(Context context) {
        return preferences(context).getBoolean(KEY_VISUALIZE_Z, true);
    }

    public static boolean shouldPoseDetectionRescaleZForVisualization(Context context) {
        return preferences(context).getBoolean(KEY_RESCALE_Z, true);
    }

    public static boolean shouldPoseDetectionRunClassification(Context context) {
        // Whatever this returns, PoseDetectorProcessor never runs a classifier, so turning it on
        // changes nothing in the drawn pose.
        return preferences(context).getBoolean(KEY_RUN_CLASSIFICATION, false);
    }
}
