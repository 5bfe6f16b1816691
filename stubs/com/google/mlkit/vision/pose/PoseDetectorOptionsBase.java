// Stand-in for ML Kit pose detection (com.google.mlkit): the options every pose detector takes.
package com.google.mlkit.vision.pose;

public abstract class PoseDetectorOptionsBase {
    public static final int STREAM_MODE = 1;
}
