/*
 * Pairs one BleScaleData with the BleUser it was measured for and passes both between components
 * as a Parcelable. generate recomputes the body composition in place on the held data, using the
 * user and the shared adjust-protein setting from BleScaleData. The Parcel carries the two nested
 * Parcelables first, then the two ints, then the serialized HeightModeStatus. The reading
 * constructor must mirror that order.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.heightscale.model.HeightModeStatus;

/**
 * A measurement with the user it was taken for, as the services broadcast it.
 */
public class ScaleMeasuredBean implements Parcelable {
    private BleScaleData data;
    private BleUser user;
    /**
     * 0 for plain scales; 1 and 2 for the user-management protocols, whose stored records carry
     * the user slot.
     */
    private int scaleProtocolType;
    private int bleScaleVersion;
    private HeightModeStatus heightModeStatus;

    public ScaleMeasuredBean(BleScaleData data, BleUser user) {
        this.data = data;
        this.user = user;
    }

    /**
     * Works the body composition out again with the data's current method. With
     * useTrueResistance the resistances the scale measured replace any adjusted ones first.
     */
    public void generate(boolean useTrueResistance) {
        // Without data nothing is recomputed; a null user is passed on to init as it is.
        if (data == null) {
            return;
        }
        // Puts the measured resistances back before init so the recomputation starts from the
        // scale's raw values; without the flag, init sees whatever resistances the data holds now.
        if (useTrueResistance) {
            data.setResistance50(data.getTrueResistance50());
            data.setResistance500(data.getTrueResistance500());
        }
        // Recomputes in place with the method the data already carries, rather than choosing a new
        // one.
        data.init(data.getMethod(), user, BleScaleData.getAdjustProtein());
    }

    public BleScaleData getData() {
        return data;
    }

    public BleUser getUser() {
        return user;
    }

    public int getScaleProtocolType() {
        return scaleProtocolType;
    }

    public int getBleScaleVersion() {
        return bleScaleVersion;
    }

    public void setBleScaleVersion(int bleScaleVersion) {
        this.bleScaleVersion = bleScaleVersion;
    }

    public void setHeightModeStatus(HeightModeStatus heightModeStatus) {
        this.heightModeStatus = heightModeStatus;
    }

    protected ScaleMeasuredBean(Parcel in) {
        // The class loaders let the nested Parcelables be rebuilt; either one comes back null if
        // it was written as null.
        data = in.readParcelable(BleScaleData.class.getClassLoader());
        user = in.readParcelable(BleUser.class.getClassLoader());
        // scaleProtocolType has no setter, so this constructor is the only place it gets a value
        // other than 0.
        scaleProtocolType = in.readInt();
        bleScaleVersion = in.readInt();
        heightModeStatus = (HeightModeStatus) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
        dest.writeParcelable(user, flags);
        dest.writeInt(scaleProtocolType);
        dest.writeInt(bleScaleVersion);
        dest.writeSerializable(heightModeStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScaleMeasuredBean> CREATOR = new Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel in) {
            return new ScaleMeasuredBean(in);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };
}
