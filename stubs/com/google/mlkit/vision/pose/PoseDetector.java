// Stand-in for ML Kit pose detection (com.google.mlkit): there is no pose model here, so every frame yields a pose without landmarks (nobody in view); process answers at once rather than through a Task.
package com.google.mlkit.vision.pose;

import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;

public class PoseDetector {
    private boolean closed;

    public Pose process(InputImage image) {
        if (closed) {
            throw new IllegalStateException("The detector is closed");
        }
        return new Pose(Collections.emptyList());
    }

    public void close() {
        closed = true;
    }
}
