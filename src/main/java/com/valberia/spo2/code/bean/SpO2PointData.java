/*
 * Serializable record of one SpO2 reading: a date string, an SpO2 value and a pulse rate. The
 * Parcel constructor reads the date first, then spo2Data, then prData. Any code that writes a
 * Parcel for this class must use that same order.
 */
package com.valberia.spo2.code.bean;

import android.os.Parcel;

import java.io.Serializable;

public class SpO2PointData implements Serializable {
    private String date;
    private int spo2Data;
    private int prData;

    public SpO2PointData() {
    }

    public SpO2PointData(Parcel in) {
        this.date = in.readString();
        this.spo2Data = in.readInt();
        this.prData = in.readInt();
    }

    public String getDate() {
        return this.date;
    }

    public int getSpo2Data() {
        return this.spo2Data;
    }

    public int getPrData() {
        return this.prData;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSpo2Data(int spo2Data) {
        this.spo2Data = spo2Data;
    }

    public void setPrData(int prData) {
        this.prData = prData;
    }
}
