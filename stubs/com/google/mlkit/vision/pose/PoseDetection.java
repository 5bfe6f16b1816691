// Stand-in for ML Kit pose detection (com.google.mlkit): hands out pose detectors.
package com.google.mlkit.vision.pose;

public final class PoseDetection {
    private PoseDetection() {
    }

    public static PoseDetector getClient(PoseDetectorOptionsBase options) {
        // The options are ignored here.
        return new PoseDetector();
    }
}
