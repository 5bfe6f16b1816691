/*
 * Lead count and points per packet are final and set at construction. The other fields start at
 * zero or false and change through setters as a recording goes on, so anything read before the
 * setters run is zero or false.
 */
package com.elrinex.sdk.model.ecg;

/**
 * The recording in progress on one ECG device: its leads, sampling, AD unit and start, whether
 * the file header is written, and the time left to keep it going through a drop.
 */
public class EcgConfig {
    private final int mLeadCount;
    /** Samples per lead in one data packet. */
    private final int mPackagePoints;
    /**
     * Zero until setSampling runs.
     */
    private int mSampling;
    private double mAdUnit;
    private long mStartTime;
    /**
     * Stored as given; this class does not set its unit, and it starts at zero.
     */
    private long mContinueTime;
    /**
     * Starts false and stays so until setHeaderOK(true) is called.
     */
    private boolean mHeaderOK;
    /**
     * Starts false; only setStop changes it.
     */
    private boolean mStop;

    public EcgConfig(int leadCount, int packagePoints) {
        mLeadCount = leadCount;
        mPackagePoints = packagePoints;
    }

    public int getLeadCount() {
        return mLeadCount;
    }

    public int getSampling() {
        return mSampling;
    }

    public void setSampling(int sampling) {
        mSampling = sampling;
    }

    public double getAdUnit() {
        return mAdUnit;
    }

    public void setAdUnit(double adUnit) {
        mAdUnit = adUnit;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getContinueTime() {
        return mContinueTime;
    }

    public void setContinueTime(long continueTime) {
        mContinueTime = continueTime;
    }

    public boolean isHeaderOK() {
        return mHeaderOK;
    }

    public void setHeaderOK(boolean headerOK) {
        mHeaderOK = headerOK;
    }

    public boolean isStop() {
        return mStop;
    }

    public void setStop(boolean stop) {
        mStop = stop;
    }
}
