/*
 * Serializable holder for one day's five-minute step series: year, month, day, a length and the
 * sample array. Nothing checks the stored length against the array size. The setter keeps the
 * caller's array reference and the getter returns that same array, so the caller and this object
 * share it.
 */
package com.valberia.spo2.code.bean;

import java.io.Serializable;

public class FiveMinStepsData implements Serializable {
    private int year;
    private int month;
    private int day;
    private int length;
    private short[] stepData;

    public FiveMinStepsData() {
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    public int getLength() {
        return this.length;
    }

    public short[] getStepFiveDataBean() {
        return this.stepData;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStepFiveDataBean(short[] stepData) {
        this.stepData = stepData;
    }
}
