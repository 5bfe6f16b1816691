/*
 * A Serializable value object for one plan, set and read through plain getters and setters that
 * store values without checks.
 */
package com.elrinex.sdk.model.device;

import java.io.Serializable;

/**
 * A recording plan kept on the storing ECG device: start (seconds), length (seconds), a flag and
 * the organisation and record the recording belongs to, as hex ids.
 */
public class ECGMeasurePlan implements Serializable {
    /**
     * The length and start are held as int seconds exactly as given; nothing checks their order or
     * sign.
     */
    private int mIntervalTime;
    private int mStartTime;
    /**
     * Held as a byte: setFlag takes an int and keeps only its low 8 bits, so 0x1FF is stored as
     * 0xFF and getFlag returns it as -1.
     */
    private byte mFlag;
    private String mOrgId;
    private String mEid;

    public int getIntervalTime() {
        return mIntervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        mIntervalTime = intervalTime;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    public byte getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = (byte) flag;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public void setOrgId(String orgId) {
        mOrgId = orgId;
    }

    public String getEid() {
        return mEid;
    }

    public void setEid(String eid) {
        mEid = eid;
    }
}
