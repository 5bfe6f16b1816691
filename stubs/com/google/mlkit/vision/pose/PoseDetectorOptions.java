// Stand-in for ML Kit pose detection (com.google.mlkit): the options of the base pose model.
package com.google.mlkit.vision.pose;

public class PoseDetectorOptions extends PoseDetectorOptionsBase {

    private PoseDetectorOptions() {
    }

    public static class Builder {

        /** The stand-in's detector works the same in every mode. */
        public Builder setDetectorMode(int detectorMode) {
            return this;
        }

        public PoseDetectorOptions build() {
            return new PoseDetectorOptions();
        }
    }
}
