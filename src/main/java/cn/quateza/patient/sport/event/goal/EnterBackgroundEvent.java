/*
 * Holds one background flag, false by default, with a setter that returns this for chaining.
 */
package cn.quateza.patient.sport.event.goal;

public class EnterBackgroundEvent {
    private boolean isBackground;

    public boolean isBackground() {
        return isBackground;
    }

    public EnterBackgroundEvent setBackground(boolean background) {
        isBackground = background;
        return this;
    }
}
