/*
 * Receives the stream started by spo2 ValberiaSdk.startRealtime. Samples and readings arrive until
 * onRealtimeEnd, or onFail on error.
 */
package com.valberia.spo2.code.callback;

/**
 * Live pulse wave and SpO2 values of the oximeter.
 */
public interface RealtimeCallback extends CommunicateFailCallback {
    void onRealtimeWaveData(int wave, int bar, int pulseBeat, int probeState, int searchState);

    void onSpo2Data(int state, int spo2, int pulseRate, int pi);

    void onRealtimeEnd();
}
