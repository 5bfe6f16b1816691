/*
 * A holder with a getter and setter for each value. The lead list starts empty rather than null,
 * so a new object can be iterated at once.
 */
package com.elrinex.sdk.model.ecg;

import java.util.ArrayList;
import java.util.List;

/**
 * The state sent along with an uploaded segment: batteries, lead flags and the Bluetooth link.
 */
public class DeviceWarnInfo {
    private int mDeviceBattery;
    private int mMpblieBattery;
    /**
     * getLeaderInfo returns this list itself, so adding to it changes the object. setLeaderInfo
     * replaces it without copying and may store null.
     */
    private List<Boolean> mLeaderInfo = new ArrayList<>();
    /**
     * A single link flag, false until it is set.
     */
    private boolean mBluetoothStatus;

    public int getDeviceBattery() {
        return mDeviceBattery;
    }

    public void setDeviceBattery(int deviceBattery) {
        mDeviceBattery = deviceBattery;
    }

    public int getMpblieBattery() {
        return mMpblieBattery;
    }

    public void setMpblieBattery(int mobileBattery) {
        mMpblieBattery = mobileBattery;
    }

    public List<Boolean> getLeaderInfo() {
        return mLeaderInfo;
    }

    public void setLeaderInfo(List<Boolean> leaderInfo) {
        mLeaderInfo = leaderInfo;
    }

    public boolean isBluetoothStatus() {
        return mBluetoothStatus;
    }

    public void setBluetoothStatus(boolean bluetoothStatus) {
        mBluetoothStatus = bluetoothStatus;
    }
}
