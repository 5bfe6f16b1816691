/*
 * An ECG listener that reports lead contact as one flag, plus the resting heart rate.
 */
package com.elrinex.sdk.listener;

public interface DfthSingleDeviceDataListener extends DfthECGDeviceDataListener {
    void onLeaderOut(boolean leaderOut);

    /**
     * The resting heart rate once it is known.
     */
    void onPaceHeartRate(int heartRate);
}
