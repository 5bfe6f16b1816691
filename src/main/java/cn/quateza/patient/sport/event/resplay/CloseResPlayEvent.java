/*
 * Immutable event with two independent flags: both, either or neither may be true, and the
 * receiver acts on each one it finds set.
 */
package cn.quateza.patient.sport.event.resplay;

/**
 * Asks the audio player to cut the sound now (cutRes) or to reset its queue (restRes).
 */
public class CloseResPlayEvent {
    private boolean isCutRes;
    private boolean isRestRes;

    public CloseResPlayEvent(boolean cutRes, boolean restRes) {
        isCutRes = cutRes;
        isRestRes = restRes;
    }

    public boolean isCutRes() {
        return isCutRes;
    }

    public boolean isRestRes() {
        return isRestRes;
    }
}
