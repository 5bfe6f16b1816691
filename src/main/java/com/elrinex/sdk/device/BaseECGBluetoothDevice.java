/*
 * Lets a scenario read the device's identity, handle and ECG settings, and push data, lead status
 * and warning parameters back to it; each implementation decides what a push does.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

/**
 * What a recording scenario needs of the ECG device it records.
 */
public interface BaseECGBluetoothDevice {
    String getDeviceName();

    String getMacAddress();

    String getUserId();

    DeviceActionHandle getHandle();

    ECGParamsConfig getECGParamsConfig();

    void onDataChanged(EcgDataTransmitted data);

    void onLeaderStatusChanged(boolean[] status);

    void warnParameter(WarnParameter params);
}
