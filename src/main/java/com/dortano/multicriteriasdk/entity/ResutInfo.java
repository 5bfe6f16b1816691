/*
 * Holds an indicator's value, unit and raw reading as strings. setResult is a second name for
 * writing the value.
 */
package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;
import com.dortano.multicriteriasdk.utils.NoProguard;

/**
 * One indicator value: the number or H/L text, its unit and, where the meter gives one, the value
 * as it was read.
 */
public class ResutInfo implements JsonInterface, NoProguard {
    public String value;
    public String unit;
    public String indicatorOriginalResult;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Same as setValue.
     */
    public void setResult(String result) {
        // Both setters write value, so the last call wins. For example, setValue("5.6") followed
        // by setResult("H") leaves "H".
        this.value = result;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIndicatorOriginalResult() {
        return indicatorOriginalResult;
    }

    public void setIndicatorOriginalResult(String indicatorOriginalResult) {
        this.indicatorOriginalResult = indicatorOriginalResult;
    }

    @Override
    public String toString() {
        // indicatorOriginalResult is left out, so logs show only the value and the unit.
        return "ResutInfo{value='" + value + "', unit='" + unit + "'}";
    }
}
