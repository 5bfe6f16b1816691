/*
 * Immutable event holding only the resource id, fixed at construction and read by the receiver.
 */
package cn.quateza.patient.sport.event.resplay;

/**
 * Asks for the audio resource with this id to be played.
 */
public class PlayResEvent {
    private String resId;

    public PlayResEvent(String resId) {
        this.resId = resId;
    }

    public String getResId() {
        return resId;
    }
}
