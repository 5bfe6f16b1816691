/*
 * Running int sums that nothing in this class resets, so one object counts one recording.
 */
package com.elrinex.sdk.model.ecg;

/**
 * Sums of the beats' QT and QTc over a recording; divided by the beat count they give the means.
 */
public class ECGOtherInfo {
    private int mQT;
    private int mQTC;

    public int getQT() {
        return mQT;
    }

    /**
     * Adds one beat's QT to the sum.
     */
    public void setQT(int qt) {
        mQT += qt;
    }

    public int getQTC() {
        return mQTC;
    }

    /**
     * Like setQT, this adds rather than replaces: calling setQTC(400) twice makes getQTC() return
     * 800.
     */
    public void setQTC(int qtc) {
        mQTC += qtc;
    }
}
