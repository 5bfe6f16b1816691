/*
 * Immutable event holding one auto-skip flag, fixed at construction because no setter exists.
 */
package cn.quateza.patient.sport.event;

public class AutoSkipRoundEvent {
    private boolean isAutoSkip;

    public AutoSkipRoundEvent(boolean autoSkip) {
        isAutoSkip = autoSkip;
    }

    public boolean isAutoSkip() {
        return isAutoSkip;
    }
}
