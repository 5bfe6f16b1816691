/*
 * Holds the state of one device: name, MAC, signal strength, raw record bytes, ECG string,
 * battery, status, bind flag and the latest heart rate and SpO2 readings. The two reading setters
 * also keep rolling histories of up to 60 positive values. The list getters return those same
 * lists, so callers see later updates in them.
 */
package cn.quateza.patient.sport.entity.device;

import com.torsavel.android.utilslibrary.ListUtils;

import java.util.List;

public class DevicesInfoEntity {

    private String deviceName;
    private String deviceMac;
    private Integer rssi;
    private byte[] record;

    public byte[] getRecord() {
        return record;
    }

    public void setRecord(byte[] record) {
        this.record = record;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }
    private String deviceECG;

    public String getDeviceECG() {
        return deviceECG;
    }

    public void setDeviceECG(String deviceECG) {
        this.deviceECG = deviceECG;
    }

    private int batteryValue;

    public int getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public int getHeartValue() {
        return heartValue;
    }

    /**
     * A positive value is appended after the oldest entry is dropped once 60 are held, so the list
     * keeps the last 60 readings. A zero or negative value clears the whole history, so the
     * readings 72, 75 and 0 leave the list empty.
     */
    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
        if (heartValue > 0 ) {
            if (heartValues.size() >= 60) {
                heartValues.remove(0);
            }
            heartValues.add(heartValue);
        }else {
            heartValues.clear();
        }
    }

    /**
     * Returns the stored list itself, so any change a caller makes alters the history kept here.
     */
    public List<Integer> getHeartValues() {
        return heartValues;
    }


    private int heartValue;

    private List<Integer> heartValues = ListUtils.newArrayList();
    public int getSpo2Vale() {
        return spo2Vale;
    }

    /**
     * Works like setHeartValue for SpO2: it keeps up to 60 positive readings and clears them all
     * on any non-positive value.
     */
    public void setSpo2Value(int spo2Vale) {
        this.spo2Vale = spo2Vale;
        if (spo2Vale > 0 ) {
            if (spo2Values.size() >= 60) {
                spo2Values.remove(0);
            }
            spo2Values.add(spo2Vale);
        }else {
            spo2Values.clear();
        }

    }

    public List<Integer> getSpo2Values() {
        return spo2Values;
    }

    private int spo2Vale;

    private List<Integer> spo2Values = ListUtils.newArrayList();

    private boolean isBind;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
