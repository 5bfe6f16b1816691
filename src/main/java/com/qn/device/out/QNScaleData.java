/*
 * Turns decoded scale data into a named list of indicators. Both convert methods refill the same
 * list through fill, which clears it first, so a reused instance holds only the last measurement.
 * convertData also records the device and user, while the physique variant keeps whatever device
 * and user were already there.
 */
package com.qn.device.out;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A measurement as the app gets it: the user, the device and the list of indicators. A scale
 * without electrodes gives weight and BMI only.
 */
public class QNScaleData {
    private QNBleDevice device;
    private QNUser user;
    private Date measureTime;
    private double weight;
    private int protocolType;
    private String cur_origin_resistances;
    private final List<QNScaleItemData> items = new ArrayList<>();

    public QNScaleData convertData(QNBleDevice device, BleScaleData data, QNUser user) {
        this.device = device;
        this.user = user;
        fill(data);
        return this;
    }

    /**
     * A measurement worked out from weight and height alone.
     */
    public QNScaleData convertDataWithPhysiqueCalculation(BleScaleData data) {
        fill(data);
        return this;
    }

    private void fill(BleScaleData data) {
        measureTime = data.getMeasureTime();
        weight = data.getWeight();
        // Clearing first stops a second conversion from appending to the items of the first.
        items.clear();
        items.add(new QNScaleItemData("weight", data.getWeight()));
        items.add(new QNScaleItemData("BMI", data.getBmi()));
        // The body composition items are added only when body fat is above 0; otherwise the list
        // has weight and BMI, plus any height, heart rate or resistance entries added below.
        if (data.getBodyFat() > 0) {
            items.add(new QNScaleItemData("body fat rate", data.getBodyFat()));
            items.add(new QNScaleItemData("body water rate", data.getWater()));
            items.add(new QNScaleItemData("muscle mass", data.getMuscleMass()));
            items.add(new QNScaleItemData("bone mass", data.getBone()));
            items.add(new QNScaleItemData("protein", data.getProtein()));
            items.add(new QNScaleItemData("lean body weight", data.getLeanBodyWeight()));
            items.add(new QNScaleItemData("BMR", data.getBmr()));
        }
        if (data.getHeight() > 0) {
            items.add(new QNScaleItemData("height", data.getHeight()));
        }
        if (data.getHeartRate() > 0) {
            items.add(new QNScaleItemData("heart rate", data.getHeartRate()));
        }
        // Both resistances are listed whenever the 50 kHz value is positive, even if the 500 kHz
        // value is 0.
        if (data.getResistance50() > 0) {
            items.add(new QNScaleItemData("resistance 50khz", data.getResistance50()));
            items.add(new QNScaleItemData("resistance 500khz", data.getResistance500()));
        }
    }

    public List<QNScaleItemData> getAllItem() {
        // A copy is returned so callers cannot change the stored list.
        return new ArrayList<>(items);
    }

    public double getWeight() {
        return weight;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setCur_origin_resistances(String cur_origin_resistances) {
        this.cur_origin_resistances = cur_origin_resistances;
    }
}
