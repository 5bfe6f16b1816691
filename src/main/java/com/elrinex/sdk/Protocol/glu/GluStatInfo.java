package com.elrinex.sdk.Protocol.glu;

/**
 * Statistics over glucose readings: the highest, lowest and mean with their times and meal states.
 */
public class GluStatInfo {
    private int mTotalCount;
    private float mMaxValue;
    private long mMaxValueTime;
    private float mMinValue;
    private long mMinValueTime;
    private float mAverValue;
    private int mMaxStatus;
    private int mMinStatus;

    public void setTotalCount(int value) {
        mTotalCount = value;
    }

    public void setMaxValue(float value) {
        mMaxValue = value;
    }

    public void setMaxValueTime(long value) {
        mMaxValueTime = value;
    }

    public void setMinValue(float value) {
        mMinValue = value;
    }

    public void setMinValueTime(long value) {
        mMinValueTime = value;
    }

    public void setAverValue(float value) {
        mAverValue = value;
    }

    public void setMaxStatus(int value) {
        mMaxStatus = value;
    }

    public void setMinStatus(int value) {
        mMinStatus = value;
    }
}
