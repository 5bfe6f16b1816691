/*
 * Callbacks of a measurement session: unsteady weights while the reading settles, the final data
 * and stored records, and device reports such as charge, battery, state, events, BLE version and
 * serial number.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleStoreData;

import java.util.List;

/**
 * Measurement data and scale events, delivered by ScaleDataEventReceiver and ScaleEventReceiver.
 */
public interface QNScaleDataListener {
    void onGetUnsteadyWeight(QNBleDevice device, double weight);

    void onGetScaleData(QNBleDevice device, QNScaleData data);

    void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList);

    void onGetElectric(QNBleDevice device, int electric);

    void onScaleStateChange(QNBleDevice device, int status);

    void onScaleEventChange(QNBleDevice device, int scaleEvent);

    /**
     * isLowLevel flags a low battery alongside the level itself.
     */
    void onGetBatteryLevel(QNBleDevice device, int batteryLevel, boolean isLowLevel);

    void onGetBleVer(QNBleDevice device, int bleVer);

    void readSnComplete(QNBleDevice device, String sn);
}
