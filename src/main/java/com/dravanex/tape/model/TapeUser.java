/*
 * Parcelable description of the tape and its user, passed as an intent extra by
 * TapeBleService.start. The service reads only the MAC and the internal model from it. userId and
 * bluetoothName travel in the parcel but have no getter.
 */
package com.dravanex.tape.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tape to connect and who measures with it.
 */
public class TapeUser implements Parcelable {
    private String userId;
    private String mac;
    private String internalModel;
    private String bluetoothName;

    /**
     * Empty instance to be filled through the setters; a mac must be set before start, or the
     * service reads no target.
     */
    public TapeUser() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    /**
     * Four strings in the fixed order userId, mac, internalModel, bluetoothName, the same order
     * writeToParcel uses. A null string comes back as null.
     */
    protected TapeUser(Parcel in) {
        userId = in.readString();
        mac = in.readString();
        internalModel = in.readString();
        bluetoothName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(mac);
        dest.writeString(internalModel);
        dest.writeString(bluetoothName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TapeUser> CREATOR = new Creator<TapeUser>() {
        @Override
        public TapeUser createFromParcel(Parcel in) {
            return new TapeUser(in);
        }

        @Override
        public TapeUser[] newArray(int size) {
            return new TapeUser[size];
        }
    };
}
