/*
 * Carries one scan request to the scanner and the device factory. Address, type, connect method
 * and the long-scan flag can change afterwards, while radio and scan time are fixed at
 * construction.
 */
package com.elrinex.sdk.device.factory;

/**
 * What to scan for: a device address (empty for any supported device), the device type, the
 * radio (1 classic, 2 BLE, 3 both), how long in ms, and the scanner to use.
 */
public class ScanDeviceInfo {
    private String mMacAddress;
    private int mDeviceType;
    private final int mDeviceBtType;
    private final long mScanTime;
    /**
     * 0 unless given to the five-argument constructor or set later.
     */
    private int mConnectMethod;
    /** Set while an automatic reconnect scans at length for the device. */
    private boolean mMaxScan;

    public ScanDeviceInfo(String macAddress, int deviceType, int deviceBtType, long scanTime) {
        this(macAddress, deviceType, deviceBtType, scanTime, 0);
    }

    public ScanDeviceInfo(String macAddress, int deviceType, int deviceBtType, long scanTime, int connectMethod) {
        mMacAddress = macAddress;
        mDeviceType = deviceType;
        mDeviceBtType = deviceBtType;
        mScanTime = scanTime;
        mConnectMethod = connectMethod;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    /**
     * Changing the type changes which class DfthDevice.Factoty.createDeviceByType builds from this
     * info.
     */
    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public int getDeviceBtType() {
        return mDeviceBtType;
    }

    public long getScanTime() {
        return mScanTime;
    }

    public int getConnectMethod() {
        return mConnectMethod;
    }

    public void setConnectMethod(int connectMethod) {
        mConnectMethod = connectMethod;
    }

    /**
     * Only a setter exists here; the flag starts false.
     */
    public void setMaxScan(boolean maxScan) {
        mMaxScan = maxScan;
    }
}
