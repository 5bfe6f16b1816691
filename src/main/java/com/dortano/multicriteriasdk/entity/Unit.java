/*
 * Maps a two-character unit code to a display string such as mmol/L, and the pair can travel in an
 * Android Parcel. The value constructor runs initUnit, whose switch writes both value and desc
 * back through init. Unknown codes reset both fields to empty strings. The Parcel constructor
 * restores desc and value directly, without the lookup.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.multicriteriasdk.utils.NoProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 单位定义
 */
public class Unit implements Parcelable, NoProguard {
    /**
     * The empty code has no case of its own and lands in the default branch, giving "" for both
     * fields.
     */
    public static final String INDEX_EMPTY = "";
    public static final String INDEX_1_MMOL_L = "00";//mmol/L
    public static final String INDEX_2_UMOL_L = "11";//μmol/L
    public static final String INDEX_3_MG_DL = "55";//mg/dL
    public static final String INDEX_4_MMOL_MOL = "77";//mmol/mol
    public static final String INDEX_5_PERCENT = "FF";//%
    public static final String INDEX_6_MM_HG = "88";//mmHg
    public static final String INDEX_7_G_L = "22";//g/L
    public static final String INDEX_8_MG_L = "33";//mg/L
    public static final String INDEX_9_MG_G = "99";//mg/g
    public static final String INDEX_10_MG_MOL = "66";//mg/mol
    public static final String INDEX_11_MG_ML = "EE";//mg/ml
    public static final String INDEX_12_G_DL = "AA";//g/dL

    public String desc;
    /** 值 */
    public String value;


    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitEnum {
    }

    /**
     * value must not be null, because switching on a null String throws NullPointerException.
     */
    public Unit(@UnitEnum String value) {
        this.value = value;
        initUnit();
    }

    /**
     * Public, so callers can set any value and desc pair directly, bypassing the code table.
     */
    public void init(String value, String desc) {
        this.desc = desc;
        this.value = value;
    }

    /**
     * 单位
     * 00 mmol/L 11 μmol/L 55 mg/dL 77 mmol/mol FF % 88 mmHg 22 g/L 33 mg/L 99 mg/g 66 mg/mol EE mg/ml AA g/dL
     */
    public void initUnit() {
        // Each case rewrites value with the same literal it matched, so a known code stays as it
        // was. For example, "55" stays "55" and desc becomes mg/dL.
        switch (value) {
            case INDEX_1_MMOL_L:
                init("00", "mmol/L");
                break;
            case INDEX_2_UMOL_L:
                init("11", "μmol/L");
                break;
            case INDEX_3_MG_DL:
                init("55", "mg/dL");
                break;
            case INDEX_4_MMOL_MOL:
                init("77", "mmol/mol");
                break;
            case INDEX_5_PERCENT:
                init("FF", "%");
                break;
            case INDEX_6_MM_HG:
                init("88", "mmHg");
                break;
            case INDEX_7_G_L:
                init("22", "g/L");
                break;
            case INDEX_8_MG_L:
                init("33", "mg/L");
                break;
            case INDEX_9_MG_G:
                init("99", "mg/g");
                break;
            case INDEX_10_MG_MOL:
                init("66", "mg/mol");
                break;
            case INDEX_11_MG_ML:
                init("EE", "mg/ml");
                break;
            case INDEX_12_G_DL:
                init("AA", "g/dL");
                break;
            // Unknown codes are cleared rather than kept: new Unit("12") ends with value "" and
            // desc "".
            default:
                init("", "");
                break;
        }
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Does not rerun initUnit; call initUnit afterwards if desc should follow the new code.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Unit{" +
                "desc='" + desc + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // desc is written first, then value, matching the read order in the Parcel constructor.
        dest.writeString(this.desc);
        dest.writeString(this.value);
    }

    public Unit(Parcel in) {
        this.desc = in.readString();
        this.value = in.readString();
    }

    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel source) {
            return new Unit(source);
        }

        @Override
        public Unit[] newArray(int size) {
            return new Unit[size];
        }
    };
}
