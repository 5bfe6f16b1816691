/*
 * Holds a measurement the scale stored. build copies weight, time, both resistances and heart rate
 * out of decoded data and keeps that data, while the setters let other code fill the same fields
 * one by one. generateScaleData rebuilds a fresh BleScaleData from these fields, initialises it
 * with the user set by setUser, and converts it into a QNScaleData. setUser therefore has to come
 * before generateScaleData for the user to count.
 */
package com.qn.device.out;

import com.dravanex.scale.model.BleScaleData;

import java.util.Date;

/**
 * A measurement the scale stored while no phone was connected. It keeps the raw values; with a
 * user it can be worked out into a QNScaleData.
 */
public class QNScaleStoreData {
    private QNBleDevice device;
    private QNUser user;
    private boolean hasUser;
    private double weight;
    private Date measureTime;
    private int innerResistance50;
    private int innerResistance500;
    private int heartRate;
    private int category;
    private int userScaleFlag;
    private int protocolType;
    private BleScaleData scaleData;

    public QNScaleStoreData build(BleScaleData data, QNBleDevice device) {
        this.scaleData = data;
        this.device = device;
        this.weight = data.getWeight();
        this.measureTime = data.getMeasureTime();
        this.innerResistance50 = data.getResistance50();
        this.innerResistance500 = data.getResistance500();
        this.heartRate = data.getHeartRate();
        return this;
    }

    /**
     * The measurement worked out for the user. Without a user only weight and BMI are known,
     * and without a height no BMI.
     */
    public QNScaleData generateScaleData() {
        BleScaleData data = new BleScaleData();
        // A missing device leaves the MAC null instead of failing.
        data.setMac(device == null ? null : device.getMac());
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setResistance50(innerResistance50);
        data.setResistance500(innerResistance500);
        // The stored raw resistances are used as both the raw and the true values.
        data.setTrueResistance50(innerResistance50);
        data.setTrueResistance500(innerResistance500);
        data.setHeartRate(heartRate);
        if (scaleData != null) {
            data.setHeight(scaleData.getHeight());
        }
        // The method of the kept decoded data is reused; without kept data, method 2 is used.
        int method = scaleData != null ? scaleData.getMethod() : 2;
        // isUserScale is passed as false, so slot and secret are never sent; a user whose gender
        // is neither "male" nor "female" also gives null here, just like no user.
        data.init(method, user == null ? null : user.toBleUser(user, false), BleScaleData.getAdjustProtein());
        // The kept BMI fills in only when recalculation gave 0 and a positive BMI was kept:
        // recalculated 0 with kept 22.9 gives 22.9, while a recalculated 23.1 stays.
        if (scaleData != null && scaleData.getBmi() > 0 && data.getBmi() == 0) {
            data.setBmi(scaleData.getBmi());
        }
        // Each call builds new objects and leaves the stored fields untouched, so it can be
        // repeated after changing the user.
        return new QNScaleData().convertData(device, data, user);
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    public void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void setInnerResistance50(int innerResistance50) {
        this.innerResistance50 = innerResistance50;
    }

    public void setInnerResistance500(int innerResistance500) {
        this.innerResistance500 = innerResistance500;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setUserScaleFlag(int userScaleFlag) {
        this.userScaleFlag = userScaleFlag;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public String toString() {
        return "QNScaleStoreData{mac=" + (device == null ? null : device.getMac()) + ", weight=" + weight
                + ", measureTime=" + measureTime + ", hasUser=" + hasUser + "}";
    }
}
