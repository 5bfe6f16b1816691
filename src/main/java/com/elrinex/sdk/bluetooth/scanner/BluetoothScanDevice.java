/*
 * Wraps a found BluetoothDevice with its signal strength and a display name that callers may
 * overwrite.
 */
package com.elrinex.sdk.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * A device found by a scan, with the name it advertised.
 */
public class BluetoothScanDevice {
    private final BluetoothDevice mDevice;
    private final int mRssi;
    private String mDeviceName;

    public BluetoothScanDevice(BluetoothDevice device, int rssi) {
        mDevice = device;
        mRssi = rssi;
        // The system's cached name is the starting value and may be null.
        mDeviceName = device.getName();
    }

    public BluetoothScanDevice(ScanResult result) {
        this(result.getDevice(), result.getRssi());
        // A name in the scan record's advertisement wins over the cached one; without one, the
        // cached name stays.
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            mDeviceName = result.getScanRecord().getDeviceName();
        }
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }
}
