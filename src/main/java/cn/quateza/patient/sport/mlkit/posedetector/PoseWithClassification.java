/*
 * Pairs a detected pose with the class names found in it, in the form PoseDetectorProcessor hands
 * to its listener.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

import com.google.mlkit.vision.pose.Pose;

import java.util.List;

/**
 * A detected pose with the pose classes found in it (empty when classification is off).
 */
public class PoseWithClassification {
    public final Pose pose;
    public final List<String> classificationResult;

    public PoseWithClassification(Pose pose, List<String> classificationResult) {
        this.pose = pose;
        this.classificationResult = classificationResult;
    }
}
