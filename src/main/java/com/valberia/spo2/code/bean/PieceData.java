/*
 * Abstract base holding a downloaded series' header and value arrays. It has only setters, so
 * toString is the only way to read a piece back. Subclasses add no fields and differ only in their
 * type.
 */
package com.valberia.spo2.code.bean;

import java.util.Arrays;

/**
 * A downloaded series of the oximeter: when it started, how many values, and the values of SpO2,
 * pulse rate and, when supported, perfusion index.
 */
public abstract class PieceData {
    private int dataType;
    private int totalNumber;
    private int caseCount;
    private int supportPI;
    private int length;
    private String startTime;
    private int[] spo2Data;
    private int[] prData;
    /**
     * Stays null unless setPiData is called, for example when the device reports no PI support.
     */
    private int[] piData;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public void setSupportPI(int supportPI) {
        this.supportPI = supportPI;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSpo2Data(int[] spo2Data) {
        this.spo2Data = spo2Data;
    }

    public void setPrData(int[] prData) {
        this.prData = prData;
    }

    public void setPiData(int[] piData) {
        this.piData = piData;
    }

    @Override
    public String toString() {
        // getClass().getSimpleName() names the concrete subclass, so a PieceSpo2Data prints
        // "PieceSpo2Data{dataType=...". Any unset array prints "null".
        return getClass().getSimpleName() + "{dataType=" + dataType + ", totalNumber=" + totalNumber + ", caseCount=" + caseCount
                + ", supportPI=" + supportPI + ", length=" + length + ", startTime='" + startTime + "', spo2="
                + Arrays.toString(spo2Data) + ", pr=" + Arrays.toString(prData) + ", pi=" + Arrays.toString(piData) + "}";
    }
}
