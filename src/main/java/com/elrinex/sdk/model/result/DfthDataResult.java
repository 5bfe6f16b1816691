/*
 * Keeps the four shared columns in protected fields with plain getters and setters, so a subclass
 * inherits both the column mapping and the accessors. Because it is Serializable, a whole result
 * can be passed around as one object.
 */
package com.elrinex.sdk.model.result;

import com.orm.dsl.Column;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 * The columns every stored measurement shares: whose it is, when it ran and whether its
 * processing is done (1) or not (0). Sugar stores the subclasses as plain classes, by their
 * fields, so they keep methods of their own such as BpPlan.update().
 */
public class DfthDataResult implements Serializable {

    @Column(name = "userId")
    protected String mUserId;

    /**
     * The key of a stored measurement: Sugar updates the row with the same start time.
     */
    @Unique
    @Column(name = "measure_start_time")
    protected long mMeasureStartTime;

    /**
     * Not part of the key, and never checked against the start time; any value is kept as given.
     */
    @Column(name = "measure_end_time")
    protected long mMeasureEndTime;

    /**
     * The setter stores any int unchanged; nothing here limits it to 0 or 1.
     */
    @Column(name = "done")
    protected int mProcessDone;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public long getMeasureStartTime() {
        return mMeasureStartTime;
    }

    /**
     * Changing the start time changes which stored row a later save replaces, because this is the
     * unique column.
     */
    public void setMeasureStartTime(long measureStartTime) {
        mMeasureStartTime = measureStartTime;
    }

    public long getMeasureEndTime() {
        return mMeasureEndTime;
    }

    public void setMeasureEndTime(long measureEndTime) {
        mMeasureEndTime = measureEndTime;
    }

    public int getProcessDone() {
        return mProcessDone;
    }

    public void setProcessDone(int processDone) {
        mProcessDone = processDone;
    }
}
