/*
 * Carries one device message as three strings and can pass between components as a Parcel. All
 * fields are public and may be null; none is checked.
 */
package com.dortano.multicriteriasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortano.multicriteriasdk.utils.JsonInterface;

/**
 * One message from a device: a DataStatus code and text, and the reading as DeviceDetectionData
 * JSON (or null when there is none).
 */
public class BaseDetectionData implements Parcelable, JsonInterface {
    public String code;
    public String msg;
    public String data;

    public BaseDetectionData() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseDetectionData{code='" + code + "', msg='" + msg + "', data=" + data + '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of code, msg and data must match the read order in the Parcel
        // constructor. Swapping any pair would put values into the wrong field.
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(data);
    }

    /**
     * Reads back in the same order writeToParcel wrote. For example, a message written as "04",
     * its text and its JSON comes back with the same three fields.
     */
    public BaseDetectionData(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.readString();
    }

    /**
     * Parcelable requires this, so the framework can rebuild single instances and arrays of this
     * type.
     */
    public static final Creator<BaseDetectionData> CREATOR = new Creator<BaseDetectionData>() {
        @Override
        public BaseDetectionData createFromParcel(Parcel source) {
            return new BaseDetectionData(source);
        }

        @Override
        public BaseDetectionData[] newArray(int size) {
            return new BaseDetectionData[size];
        }
    };
}
