/*
 * Wraps a single int connection state so that it can be parcelled and kept per device address in
 * MulticriteriaSDKManager.stateHashMap.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Connection state of a device: 0 disconnected, 2 connected.
 */
public class BoothDeviceConnectState implements Parcelable {
    /**
     * Any int is accepted; nothing here limits it to 0 or 2.
     */
    public int mState;

    public BoothDeviceConnectState(int state) {
        this.mState = state;
    }

    public int getmState() {
        return mState;
    }

    @Override
    public String toString() {
        return "BoothDeviceConnectState{mState=" + mState + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the int is written, and CREATOR reads it back through the constructor. A state of 2
        // written here comes back as 2.
        dest.writeInt(mState);
    }

    public static final Creator<BoothDeviceConnectState> CREATOR = new Creator<BoothDeviceConnectState>() {
        @Override
        public BoothDeviceConnectState createFromParcel(Parcel source) {
            return new BoothDeviceConnectState(source.readInt());
        }

        @Override
        public BoothDeviceConnectState[] newArray(int size) {
            return new BoothDeviceConnectState[size];
        }
    };
}
