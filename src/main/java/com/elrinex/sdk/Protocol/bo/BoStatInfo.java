package com.elrinex.sdk.Protocol.bo;

/**
 * Statistics over oximeter results: the highest, lowest and mean SpO2 and pulse with their times and levels.
 */
public class BoStatInfo {
    private int mTotalCount;
    private int mMaxBoValue;
    private long mMaxBoValueTime;
    private int mMinBoValue;
    private long mMinBoValueTime;
    private int mAverBoValue;
    private int mMaxBoStatus;
    private int mMinBoStatus;
    private int mMaxPRValue;
    private long mMaxPRValueTime;
    private int mMinPRValue;
    private long mMinPRValueTime;
    private int mAverPRValue;
    private int mMaxPRStatus;
    private int mMinPRStatus;

    public void setTotalCount(int value) {
        mTotalCount = value;
    }

    public void setMaxBoValue(int value) {
        mMaxBoValue = value;
    }

    public void setMaxBoValueTime(long value) {
        mMaxBoValueTime = value;
    }

    public void setMinBoValue(int value) {
        mMinBoValue = value;
    }

    public void setMinBoValueTime(long value) {
        mMinBoValueTime = value;
    }

    public void setAverBoValue(int value) {
        mAverBoValue = value;
    }

    public void setMaxBoStatus(int value) {
        mMaxBoStatus = value;
    }

    public void setMinBoStatus(int value) {
        mMinBoStatus = value;
    }

    public void setMaxPRValue(int value) {
        mMaxPRValue = value;
    }

    public void setMaxPRValueTime(long value) {
        mMaxPRValueTime = value;
    }

    public void setMinPRValue(int value) {
        mMinPRValue = value;
    }

    public void setMinPRValueTime(long value) {
        mMinPRValueTime = value;
    }

    public void setAverPRValue(int value) {
        mAverPRValue = value;
    }

    public void setMaxPRStatus(int value) {
        mMaxPRStatus = value;
    }

    public void setMinPRStatus(int value) {
        mMinPRStatus = value;
    }
}
