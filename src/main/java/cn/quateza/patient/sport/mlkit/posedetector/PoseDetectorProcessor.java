/*
 * Feeds each NV21 camera frame to an ML Kit pose detector and turns the result into a PoseGraphic
 * on the overlay. The graphic is built from the skeleton lines, target hits and hit skeleton that
 * the caller set beforehand. Each frame goes from processByteArray to onSuccess, which redraws the
 * overlay and then passes the pose to the optional success listener. The setters only store
 * references, so each new frame's graphic gets whatever references are current at that moment.
 * After stop the detector is closed and every later frame is dropped at the shutdown check.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

import android.content.Context;

import cn.quateza.patient.sport.entity.araction.SkeletonHit;
import cn.quateza.patient.sport.entity.araction.SkeletonLineShow;
import cn.quateza.patient.sport.entity.araction.TargetHit;
import cn.quateza.patient.sport.mlkit.GraphicOverlay;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.pose.Pose;
import com.google.mlkit.vision.pose.PoseDetection;
import com.google.mlkit.vision.pose.PoseDetector;
import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs pose detection on the camera frames, draws each pose with the AR action's skeleton lines
 * and hit points over the preview, and hands it to the success listener.
 */
public class PoseDetectorProcessor {

    private final PoseDetector detector;
    private final boolean showInFrameLikelihood;
    private final boolean visualizeZ;
    private final boolean rescaleZForVisualization;
    /**
     * Set once by stop and never cleared, so a stopped processor cannot be restarted; a new one
     * must be built.
     */
    private boolean isShutdown;

    /**
     * These four stay null until their setter runs, and onSuccess passes them to PoseGraphic as
     * they are, nulls included.
     */
    private ArrayList<SkeletonLineShow> skeletonLine;
    private List<TargetHit> targetHitSkeleton;
    private SkeletonHit hitSkeleton;
    private PoseSuccessListener successListener;

    /**
     * runClassification and isStreamMode are taken as given: no pose classifier ships with the
     * app, so the classification list stays empty, and the options decide the detector mode.
     */
    public PoseDetectorProcessor(Context context, PoseDetectorOptionsBase options, boolean showInFrameLikelihood,
                                 boolean visualizeZ, boolean rescaleZForVisualization, boolean runClassification,
                                 boolean isStreamMode) {
        // Only the options fix the detector's mode; PreferenceUtils builds them in stream mode.
        this.detector = PoseDetection.getClient(options);
        this.showInFrameLikelihood = showInFrameLikelihood;
        this.visualizeZ = visualizeZ;
        this.rescaleZForVisualization = rescaleZForVisualization;
    }

    public void setSkeletonLine(ArrayList<SkeletonLineShow> skeletonLine) {
        this.skeletonLine = skeletonLine;
    }

    public void setTargetHitSkeleton(List<TargetHit> targetHitSkeleton) {
        this.targetHitSkeleton = targetHitSkeleton;
    }

    public void setHitSkeleton(SkeletonHit hitSkeleton) {
        this.hitSkeleton = hitSkeleton;
    }

    public void setSuccessListener(PoseSuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * One NV21 camera frame; rotation is the degrees the frame must turn to stand upright.
     */
    public void processByteArray(byte[] data, int width, int height, int rotation, GraphicOverlay graphicOverlay) {
        // Keeps frames that arrive after stop from reaching the closed detector.
        if (isShutdown) {
            return;
        }
        // data must hold width by height NV21 bytes, at 12 bits per pixel. For example, a 640x480
        // frame is 640*480*3/2 = 460800 bytes.
        Pose pose = detector.process(InputImage.fromByteArray(data, width, height, rotation, InputImage.IMAGE_FORMAT_NV21));
        // No classification runs here, so the listener always gets an empty class list.
        onSuccess(new PoseWithClassification(pose, new ArrayList<>()), graphicOverlay);
    }

    void onSuccess(PoseWithClassification poseWithClassification, GraphicOverlay graphicOverlay) {
        // Clearing first leaves only this frame's pose on the overlay; without it, graphics from
        // earlier frames would pile up.
        graphicOverlay.clear();
        graphicOverlay.add(new PoseGraphic(graphicOverlay, poseWithClassification.pose, showInFrameLikelihood, visualizeZ,
                rescaleZForVisualization, poseWithClassification.classificationResult, skeletonLine, targetHitSkeleton,
                hitSkeleton, null));
        // postInvalidate queues the redraw on the UI thread, so this also works when called from
        // the camera thread.
        graphicOverlay.postInvalidate();
        // The overlay is drawn even when no listener is set.
        if (successListener != null) {
            successListener.analysisPose(poseWithClassification, graphicOverlay);
        }
    }

    public void stop() {
        isShutdown = true;
        // The flag is set before the detector closes, so a frame that checks it afterwards returns
        // instead of using the closed detector.
        detector.close();
    }

    /**
     * Called once per processed frame, after the overlay has been updated, with the same overlay
     * the frame was drawn on.
     */
    public interface PoseSuccessListener {
        void analysisPose(PoseWithClassification poseWithClassification, GraphicOverlay graphicOverlay);
    }
}
