/*
 * Reuses WSPWiFIInfo's fields and parcel format unchanged; the protected constructor hands the
 * Parcel to the parent to read.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;

import com.dravanex.scale.model.WSPWiFIInfo;

/**
 * Wi-Fi network, data server, firmware server and key sent to a height scale: the same as a WSP
 * scale's.
 */
public class HeightScaleWiFIInfo extends WSPWiFIInfo {

    protected HeightScaleWiFIInfo(Parcel in) {
        super(in);
    }

    /**
     * Parcel looks up CREATOR on the concrete class, so this one rebuilds a parcelled object as
     * HeightScaleWiFIInfo rather than WSPWiFIInfo.
     */
    public static final Creator<HeightScaleWiFIInfo> CREATOR = new Creator<HeightScaleWiFIInfo>() {
        @Override
        public HeightScaleWiFIInfo createFromParcel(Parcel in) {
            return new HeightScaleWiFIInfo(in);
        }

        @Override
        public HeightScaleWiFIInfo[] newArray(int size) {
            return new HeightScaleWiFIInfo[size];
        }
    };
}
