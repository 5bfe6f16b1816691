/*
 * Carries a device detection status together with a Bundle of extra values across Android process
 * or component boundaries as a Parcelable. The status is written as its enum ordinal, or -1 for
 * null, and is read back through DetectionStateEnum.values(), so the wire form depends on the
 * order of the constants, not on their numeric codes. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order: the int first, then the Bundle.
 */
package com.dortano.multicriteriasdk.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备检测状态
 */
public class DeviceDetectionState implements Parcelable {

    /**
     * Null when built with the no-argument constructor, which is why writeToParcel encodes a null
     * case.
     */
    public DetectionStateEnum status;

    /**
     * Starts as an empty Bundle, but setExtraData can replace it with any value, including null.
     */
    public Bundle extraData = new Bundle();
    public static final String DEVICE_CORRECTION_CODE_KEY = "device_correction_code";


    public DeviceDetectionState(DetectionStateEnum status) {
        this.status = status;

    }

    public DeviceDetectionState() {
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public DetectionStateEnum getStatus() {
        return status;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    public void setStatus(DetectionStateEnum status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DeviceDetectionState{" +
                "status=" + status +
                ", extraData=" + extraData +
                '}';
    }


    /**
     * 是检测状态对象DetectionStateEnum
     * 指示的内容为：
     * STATE_BLOOD_SPARKLING(1, "滴血闪烁")
     * STATE_START_TEST(2, "开始检测"),
     * STATE_CONNECTION_SUCCESS(3, "连接正常"),
     * STATE_TIME_SET_SUCCESS(4,"时间设置成功"),
     * STATE_CLEAN_HISTORY_DATA_SUCCESS(5,"清除历史数据成功"),
     * STATE_CLEAN_HISTORY_DATA_FAIL(6, "清除历史数据失败"),
     * GET_DEVICE_TIME(7, "获取时间"),
     * STATE_TIME_SET_FAI(16, "时间设置失败")
     * STATE_DEVICE_ERROR(17,"仪器错误")
     * DEVICE_TEPY_ERROR(18,"设备类型选择错误，请重新选择")
     * TESTING_HEART_RATE(19,"正在测试心率")
     */

    public enum DetectionStateEnum {
        /**
         * Codes run from 1 to 19 without gaps, but each ordinal is one lower
         * (STATE_BLOOD_SPARKLING is ordinal 0, TESTING_HEART_RATE ordinal 18); parcels use the
         * ordinal, so inserting or reordering constants changes how earlier parcels decode.
         */
        STATE_BLOOD_SPARKLING(1, "滴血闪烁"),
        STATE_START_TEST(2, "开始检测"),
        STATE_CONNECTION_SUCCESS(3, "连接正常"),
        STATE_TIME_SET_SUCCESS(4, "时间设置成功"),
        STATE_CLEAN_HISTORY_DATA_SUCCESS(5, "清除历史数据成功"),
        STATE_CLEAN_HISTORY_DATA_FAIL(6, "清除历史数据失败"),

        GET_DEVICE_TIME(7, "获取时间"),
        STATE_SHUTDOWN(8, "仪器关机"),
        DEVICEINFO_UPDATE(9, "设备信息更新"),
        DEVICEINFO_SN(10, "获取SN号"),
        DEVICEINFO_UP(11, "升级中..."),
        DEVICEINFO_UPSUCCESS(12, "升级成功"),
        DEVICEINFO_UPFAIL(13, "升级失败"),
        DEVICEINFO_STOP_UP(14, "中止升级"),
        STATE_NO_HISTORY_DATA_FAIL(15, "获取历史数据失败"),
        STATE_TIME_SET_FAI(16, "时间设置失败"),
        STATE_DEVICE_ERROR(17, "仪器错误"),
        DEVICE_TEPY_ERROR(18, "设备类型选择错误，请重新选择"),
        TESTING_HEART_RATE(19, "正在测试心率");
        /**
         * The device-level numeric code, separate from the ordinal used for parceling.
         */
        public final int status;

        /**
         * Not final, and enum constants are shared, so assigning it changes the description for
         * every user of that constant.
         */
        public String statusDes;

        DetectionStateEnum(int status, String statusDes) {
            this.status = status;
            this.statusDes = statusDes;
        }

        @Override
        public String toString() {
            return "DetectionStateEnum{" +
                    "status=" + status +
                    ", statusDes='" + statusDes + '\'' +
                    '}';
        }
    }

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 cannot be a valid ordinal, so it marks a null status.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeBundle(this.extraData);
    }

    public DeviceDetectionState(Parcel in) {
        int tmpStatus = in.readInt();
        // An ordinal outside 0 to 18 makes the values() lookup throw
        // ArrayIndexOutOfBoundsException.
        this.status = tmpStatus == -1 ? null : DetectionStateEnum.values()[tmpStatus];
        this.extraData = in.readBundle();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<DeviceDetectionState> CREATOR = new Parcelable.Creator<DeviceDetectionState>() {
        @Override
        public DeviceDetectionState createFromParcel(Parcel source) {
            return new DeviceDetectionState(source);
        }

        @Override
        public DeviceDetectionState[] newArray(int size) {
            return new DeviceDetectionState[size];
        }
    };
}
