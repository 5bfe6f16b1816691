/*
 * One public mutable long in milliseconds: 60000 means one minute counted in the zone.
 */
package cn.quateza.patient.sport.event.sport;

/**
 * The effective exercise time so far (ms in the target heart-rate zone).
 */
public class EffectTimeChangeEvent {
    public long value;

    public EffectTimeChangeEvent(long value) {
        this.value = value;
    }
}
