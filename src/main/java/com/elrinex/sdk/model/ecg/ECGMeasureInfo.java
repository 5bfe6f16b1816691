/*
 * A mutable record of a recording's file path and its start and end times. The end time has a
 * setter but no getter in this class.
 */
package com.elrinex.sdk.model.ecg;

/**
 * Where a recording is stored and when it ran.
 */
public class ECGMeasureInfo {
    private long mStartMeasureTime;
    private long mEndMeasureTime;
    /**
     * The path is kept as given and is not checked to exist.
     */
    private String mFilePath;

    public long getStartMeasureTime() {
        return mStartMeasureTime;
    }

    public void setStartMeasureTime(long startMeasureTime) {
        mStartMeasureTime = startMeasureTime;
    }

    public void setEndMeasureTime(long endMeasureTime) {
        mEndMeasureTime = endMeasureTime;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }
}
