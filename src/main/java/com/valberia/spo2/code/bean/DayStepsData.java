/*
 * Serializable holder for one day's step summary: year, month, day, step count and calorie value.
 * Every field is a plain int set through a setter after the no-argument constructor. Nothing
 * checks ranges, so an unset field reads as 0.
 */
package com.valberia.spo2.code.bean;

import java.io.Serializable;

public class DayStepsData implements Serializable {
    private int year;
    private int month;
    private int day;
    private int stepCount;
    private int calorie;

    public DayStepsData() {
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

    public int getStepCount() {
        return this.stepCount;
    }

    public int getCalorie() {
        return this.calorie;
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

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }
}
