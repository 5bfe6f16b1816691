/*
 * Carries per-frame detection statistics: input image width and height, frames per second, and
 * frame and detector latencies in milliseconds. The constructor copies each argument into the
 * public field of the same name, and the field stays writable afterwards.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

public class DetectorInfoEvent {

    public int inputImageWidth;
    public int inputImageHeight;
    public int framesPerSecond;
    public long currentFrameLatencyMs;
    public long currentDetectorLatencyMs;

    public DetectorInfoEvent(int inputImageWidth, int inputImageHeight, int framesPerSecond, long currentFrameLatencyMs, long currentDetectorLatencyMs){
        this.inputImageWidth = inputImageWidth;
        this.inputImageHeight = inputImageHeight;
        this.framesPerSecond = framesPerSecond;
        this.currentFrameLatencyMs = currentFrameLatencyMs;
        this.currentDetectorLatencyMs = currentDetectorLatencyMs;
    }
}
