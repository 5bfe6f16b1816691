// Stand-in for ML Kit pose detection (com.google.mlkit): the options of the base pose model.
package com.google.mlkit.vision.pose;

public class PoseDetectorOptions extends PoseDetectorOptionsBase {

    private PoseDetectorOptions(int detectorMode) {
        super(detectorMode);
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public PoseDetectorOptions build() {
            return new PoseDetectorOptions(detectorMode);
        }
    }
}
