/*
 * Extends the scale callbacks with WSP steps: user registration, location sync, serial number
 * reading and factory reset, each reporting its outcome.
 */
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

/**
 * Data listener of WSP (Wi-Fi and Bluetooth) scales.
 */
public interface QNWspScaleDataListener extends QNScaleDataListener {
    void wspRegisterUserComplete(QNBleDevice device, QNUser user);

    void wspLocationSyncStatus(QNBleDevice device, boolean success);

    void wspReadSnComplete(QNBleDevice device, String sn);

    void wspRestoreFactorySettings(QNBleDevice device, boolean success);
}
