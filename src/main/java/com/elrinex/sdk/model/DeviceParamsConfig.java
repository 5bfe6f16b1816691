/*
 * Holds a device's address, type, firmware text and measure mode. The mode starts as SAVE_DATA and
 * has no setter here, so only a subclass can change it.
 */
package com.elrinex.sdk.model;

import com.elrinex.sdk.device.MeasureType;

import java.util.Observable;

/**
 * What is known about one connected device; observers hear of changes the subclasses announce.
 */
public class DeviceParamsConfig extends Observable {
    protected String mMacAddress;
    protected int mDeviceType;
    protected String mSoftVersion;
    protected MeasureType mMeasureType = MeasureType.SAVE_DATA;

    public DeviceParamsConfig(String macAddress) {
        mMacAddress = macAddress;
    }

    /**
     * None of these setters calls setChanged or notifyObservers, so they do not alert observers on
     * their own.
     */
    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public String getSoftVersion() {
        return mSoftVersion;
    }

    public void setSoftVersion(String softVersion) {
        mSoftVersion = softVersion;
    }

    public MeasureType getMeasureType() {
        return mMeasureType;
    }
}
