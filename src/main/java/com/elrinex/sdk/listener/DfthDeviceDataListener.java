/*
 * A common callback set that each device's listener narrows by choosing D and R.
 */
package com.elrinex.sdk.listener;

/**
 * What a measuring device reports: its live data D, its results R and its battery level.
 */
public interface DfthDeviceDataListener<D, R> {
    void onDataChanged(D data);

    void onResultData(R result);

    void onBatteryChanged(float battery);
}
