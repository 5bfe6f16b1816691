/*
 * Immutable name and value pair for one indicator; toString joins them with an equals sign, e.g.
 * BMI=22.9.
 */
package com.qn.device.out;

/**
 * One indicator of a measurement, for example "BMI" 22.9.
 */
public class QNScaleItemData {
    private final String name;
    private final double value;

    public QNScaleItemData(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
