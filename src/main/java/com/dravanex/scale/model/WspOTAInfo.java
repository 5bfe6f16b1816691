/*
 * Holds the firmware bytes and their version and passes them between components as a Parcelable.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Firmware image and its version for a WSP scale upgrade.
 */
public class WspOTAInfo implements Parcelable {
    private byte[] OTAData;
    private int OTAVer;

    public WspOTAInfo() {
    }

    public void setOTAData(byte[] OTAData) {
        this.OTAData = OTAData;
    }

    public void setOTAVer(int OTAVer) {
        this.OTAVer = OTAVer;
    }

    protected WspOTAInfo(Parcel in) {
        // createByteArray pairs with writeByteArray and reads the length first, so a null array
        // comes back as null and an empty one as empty.
        OTAData = in.createByteArray();
        OTAVer = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole image is copied into the Parcel, so its size counts toward the Binder
        // transaction limit when the object is sent across processes.
        dest.writeByteArray(OTAData);
        dest.writeInt(OTAVer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WspOTAInfo> CREATOR = new Creator<WspOTAInfo>() {
        @Override
        public WspOTAInfo createFromParcel(Parcel in) {
            return new WspOTAInfo(in);
        }

        @Override
        public WspOTAInfo[] newArray(int size) {
            return new WspOTAInfo[size];
        }
    };
}
