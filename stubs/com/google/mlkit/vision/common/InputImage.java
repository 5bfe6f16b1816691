// Stand-in for ML Kit (com.google.mlkit): one camera frame handed to a detector.
package com.google.mlkit.vision.common;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;

    private InputImage() {
    }

    /**
     * Only NV21 is taken and the frame is not kept, while ML Kit also takes YV12.
     */
    public static InputImage fromByteArray(byte[] data, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21) {
            throw new IllegalArgumentException("Only NV21 frames are supported");
        }
        return new InputImage();
    }
}
