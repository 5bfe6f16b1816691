/*
 * Immutable live reading whose constructor takes its values in the same order as
 * RealtimeCallback.onSpo2Data's parameters.
 */
package com.valberia.spo2.code.bean;

/**
 * One live reading: the state (0 normal), SpO2 in percent, pulse rate per minute and perfusion
 * index.
 */
public class Spo2ResultData {
    private final int state;
    private final int spo2;
    private final int pulseRate;
    private final int pi;

    /**
     * The values are kept unchecked.
     */
    public Spo2ResultData(int state, int spo2, int pulseRate, int pi) {
        this.state = state;
        this.spo2 = spo2;
        this.pulseRate = pulseRate;
        this.pi = pi;
    }

    public int getState() {
        return state;
    }

    public int getSpo2() {
        return spo2;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    public int getPi() {
        return pi;
    }
}
