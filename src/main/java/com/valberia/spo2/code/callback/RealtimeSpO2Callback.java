/*
 * Receives the stream started by startRealtimeSpO2, which ends with onRealtimeSpo2End.
 */
package com.valberia.spo2.code.callback;

/**
 * Live SpO2 values of the oximeter, without the wave.
 */
public interface RealtimeSpO2Callback extends CommunicateFailCallback {
    void onRealtimeSpo2Data(int spo2, int pulseRate, int pi);

    void onRealtimeSpo2End();
}
