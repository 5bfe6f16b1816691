/*
 * Parcelable value object that TapeDecoder fills through its setters and puts in a broadcast
 * extra. Receivers get it back through CREATOR, with value, unit and save kept in that order.
 */
package com.dravanex.tape.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reading of the measuring tape: value, unit (0 cm, 1 inch) and whether it is the saved result.
 */
public class TapeMeasureResult implements Parcelable {
    /**
     * Already in whole units, e.g. 30.0, not the raw tenths that the tape sends.
     */
    private double value;
    private int unit;
    private boolean save;

    public TapeMeasureResult() {
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    protected TapeMeasureResult(Parcel in) {
        // The read order double, int, byte must match writeToParcel exactly. save travels as a
        // byte, and any nonzero value means true.
        value = in.readDouble();
        unit = in.readInt();
        save = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(value);
        dest.writeInt(unit);
        dest.writeByte((byte) (save ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TapeMeasureResult> CREATOR = new Creator<TapeMeasureResult>() {
        @Override
        public TapeMeasureResult createFromParcel(Parcel in) {
            return new TapeMeasureResult(in);
        }

        @Override
        public TapeMeasureResult[] newArray(int size) {
            return new TapeMeasureResult[size];
        }
    };
}
