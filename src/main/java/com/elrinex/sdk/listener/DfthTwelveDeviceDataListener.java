/*
 * An ECG listener that reports lead contact per electrode, plus the SOS state.
 */
package com.elrinex.sdk.listener;

public interface DfthTwelveDeviceDataListener extends DfthECGDeviceDataListener {
    /**
     * One flag per electrode, true when it is off.
     */
    void onLeaderStatusChanged(boolean[] status);

    void onSosStatus(boolean status);
}
