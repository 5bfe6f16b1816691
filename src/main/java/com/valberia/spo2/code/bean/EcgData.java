/*
 * Holds one ECG record: its start time and size, fixed at construction, plus counters and values
 * set afterwards. toString is its only full readout.
 */
package com.valberia.spo2.code.bean;

import java.util.Arrays;

/**
 * A downloaded ECG record: its number of RR values and the values.
 */
public class EcgData {
    private int size;
    private String startTime;
    private int uploadCount;
    private int currentCount;
    private int[] ecgData;

    /**
     * uploadCount, currentCount and ecgData stay 0, 0 and null until their setters are called.
     */
    public EcgData(String startTime, int size) {
        this.startTime = startTime;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setEcgData(int[] ecgData) {
        this.ecgData = ecgData;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" while no values are set.
        return "EcgData{startTime='" + startTime + "', size=" + size + ", uploadCount=" + uploadCount + ", currentCount="
                + currentCount + ", ecgData=" + Arrays.toString(ecgData) + "}";
    }
}
