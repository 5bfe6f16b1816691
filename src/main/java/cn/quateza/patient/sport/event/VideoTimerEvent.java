/*
 * Carries one manual-skip flag, set in the constructor and left as a public field.
 */
package cn.quateza.patient.sport.event;

public class VideoTimerEvent {
    public VideoTimerEvent(boolean isManualSkip) {
        this.isManualSkip = isManualSkip;
    }

    public boolean isManualSkip;
}
