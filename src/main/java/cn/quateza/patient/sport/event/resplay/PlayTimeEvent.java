/*
 * Immutable single-value event; since time cannot change, every tick posts a new instance.
 */
package cn.quateza.patient.sport.event.resplay;

/**
 * The time elapsed in the view that is playing, sent on every timer tick.
 */
public class PlayTimeEvent {
    private long time;

    public PlayTimeEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
