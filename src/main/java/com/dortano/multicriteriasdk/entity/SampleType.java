/*
 * Pairs a four-digit sample-type code with a Chinese description, and the pair can travel in an
 * Android Parcel. The value constructor looks the code up in a switch and sets desc. The Parcel
 * constructor does no lookup and reads desc and value back in the order writeToParcel wrote them.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 标本类型定义
public class SampleType implements Parcelable {
    /**
     * Codes are compared as exact strings, so "1" does not match "0001".
     */
    public static final String INDEX_1_BLOOD = "0001";
    public static final String INDEX_2_SUGER_SIMULATED_FLUID = "0002";
    public static final String INDEX_3__KETONE_BLOOD = "0003";
    public static final String INDEX_4__KETONE_SIMULATED_FLUID = "0004";
    public static final String INDEX_5_URIC_ACID_BLOOD = "0005";
    public static final String INDEX_6_URIC_ACID_SIMULATED_FLUID = "0006";
    public static final String INDEX_7_GLYCOSYLATED_HEMOGLOBIN = "0007";
    public static final String INDEX_8_GLYCOSYLATED_HEMOGLOBIN = "0008";
    public static final String INDEX_9_URINE = "0009";
    public static final String INDEX_10_CREATINE_BLOOD = "0010";
    public static final String INDEX_11_CREATINE_SIMULATED_FLUID = "0011";
    public static final String INDEX_9999_Other = "9999";

    public String desc;
    /** 值 */
    public String value;


    @Retention(RetentionPolicy.SOURCE)
    public @interface SampleTypeEnum {
    }

    /**
     * value must not be null, because a Java switch on a null String throws NullPointerException.
     * An unknown code such as "0012" matches no case, so desc stays null.
     */
    public SampleType(@SampleTypeEnum String value) {
        this.value = value;
        initSampleType();
    }

    private void init(String desc) {
        this.desc = desc;
    }

    private void initSampleType() {
        switch (value) {
            case INDEX_1_BLOOD:
                init("血糖");
                break;
            case INDEX_2_SUGER_SIMULATED_FLUID:
                init("血糖质控液");
                break;
            case INDEX_3__KETONE_BLOOD:
                init("血酮");
                break;
            case INDEX_4__KETONE_SIMULATED_FLUID:
                init("血酮质控液");
                break;
            case INDEX_5_URIC_ACID_BLOOD:
                init("尿酸");
                break;
            case INDEX_6_URIC_ACID_SIMULATED_FLUID:
                init("尿酸质控液");
                break;
            case INDEX_7_GLYCOSYLATED_HEMOGLOBIN:
                init("糖化血红蛋白");
                break;
            case INDEX_8_GLYCOSYLATED_HEMOGLOBIN:
                init("糖化血红蛋白质控液");
                break;
            case INDEX_9_URINE:
                init("尿液");
                break;
            case INDEX_10_CREATINE_BLOOD:
                init("肌酐");
                break;
            case INDEX_11_CREATINE_SIMULATED_FLUID:
                init("肌酐质控液");
                break;
            case INDEX_9999_Other:
                init("其他");
                break;
            // Unknown codes leave desc untouched, which after the value constructor means it stays
            // null.
            default:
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
     * Changing value does not rerun the lookup, so desc keeps describing the old code.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SampleType{" +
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
        // desc is written first, then value; the Parcel constructor must read in this same order
        // or the two fields swap.
        dest.writeString(this.desc);
        dest.writeString(this.value);
    }

    public SampleType(Parcel in) {
        this.desc = in.readString();
        this.value = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<SampleType> CREATOR = new Creator<SampleType>() {
        @Override
        public SampleType createFromParcel(Parcel source) {
            return new SampleType(source);
        }

        @Override
        public SampleType[] newArray(int size) {
            return new SampleType[size];
        }
    };
}
