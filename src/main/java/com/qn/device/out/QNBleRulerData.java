/*
 * Value and unit of one tape reading, set and read through plain accessors; the unit is null until
 * setUnit is called.
 */
package com.qn.device.out;

import com.qn.device.constant.QNBleRulerUnit;

/**
 * A reading of the measuring tape.
 */
public class QNBleRulerData {
    private double value;
    private QNBleRulerUnit unit;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public QNBleRulerUnit getUnit() {
        return unit;
    }

    public void setUnit(QNBleRulerUnit unit) {
        this.unit = unit;
    }
}
