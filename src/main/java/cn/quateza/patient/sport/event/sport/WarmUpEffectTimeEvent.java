/*
 * Same shape as EffectTimeChangeEvent, but counting warm-up time only, in ms.
 */
package cn.quateza.patient.sport.event.sport;

/**
 * The effective time of the warm-up so far (ms).
 */
public class WarmUpEffectTimeEvent {
    public long value;

    public WarmUpEffectTimeEvent(long value) {
        this.value = value;
    }
}
