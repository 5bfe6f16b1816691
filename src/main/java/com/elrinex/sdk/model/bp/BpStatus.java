/*
 * Holds the meter's plan state, filled field by field through setters and Serializable so it can
 * be passed on or stored as a whole.
 */
package com.elrinex.sdk.model.bp;

import java.io.Serializable;

/**
 * The BP meter's plan state: its clock, the plan's measurements done and due, and the next one.
 */
public class BpStatus implements Serializable {
    private long mCurrentTime;
    /**
     * The counts are shorts, so callers must narrow int values to short before calling the
     * setters.
     */
    private short mTotalCount;
    private short mCurrentCount;
    private long mNextRunTime;

    public void setCurrentTime(long currentTime) {
        mCurrentTime = currentTime;
    }

    public void setTotalCount(short totalCount) {
        mTotalCount = totalCount;
    }

    public void setCurrentCount(short currentCount) {
        mCurrentCount = currentCount;
    }

    public void setNextRunTime(long nextRunTime) {
        mNextRunTime = nextRunTime;
    }
}
