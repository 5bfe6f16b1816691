/*
 * Immutable live wave sample whose constructor takes its values in the same order as
 * RealtimeCallback.onRealtimeWaveData's parameters.
 */
package com.valberia.spo2.code.bean;

/**
 * One live pulse-wave sample: the wave and bar values and the beat, probe and search flags.
 */
public class RealtimeWaveData {
    private final int wave;
    private final int bar;
    private final int pulseBeat;
    private final int probeState;
    private final int searchState;

    /**
     * The values are stored as given, without any range check.
     */
    public RealtimeWaveData(int wave, int bar, int pulseBeat, int probeState, int searchState) {
        this.wave = wave;
        this.bar = bar;
        this.pulseBeat = pulseBeat;
        this.probeState = probeState;
        this.searchState = searchState;
    }

    public int getWave() {
        return wave;
    }

    public int getBar() {
        return bar;
    }

    public int getPulseBeat() {
        return pulseBeat;
    }

    public int getProbeState() {
        return probeState;
    }

    public int getSearchState() {
        return searchState;
    }
}
