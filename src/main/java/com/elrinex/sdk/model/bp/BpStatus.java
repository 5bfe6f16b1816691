package com.elrinex.sdk.model.bp;

import java.io.Serializable;

/**
 * The BP meter's plan state: its clock, the plan's measurements done and due, and the next one.
 */
public class BpStatus implements Serializable {
    private long mCurrentTime;
    private short mTotalCount;
    private short mCurrentCount;
    private long mNextRunTime;

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public short getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(short totalCount) {
        mTotalCount = totalCount;
    }

    public short getCurrentCount() {
        return mCurrentCount;
    }

    public void setCurrentCount(short currentCount) {
        mCurrentCount = currentCount;
    }

    public long getNextRunTime() {
        return mNextRunTime;
    }

    public void setNextRunTime(long nextRunTime) {
        mNextRunTime = nextRunTime;
    }
}
