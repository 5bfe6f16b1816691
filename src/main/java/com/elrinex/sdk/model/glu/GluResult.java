/*
 * A stored glucose reading as a DfthDataResult row: value, the meter's sequence number, sample
 * type and location, sensor status, meal state, unit, device address, time zone and upload flag.
 * The unit column starts at mmol/L and has no setter, so stored values are taken to be in that
 * unit. getLevel hands the whole object to GluProcess.calcLevel on each call, so the level
 * reflects the fields as they stand at that moment.
 */
package com.elrinex.sdk.model.glu;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.orm.dsl.Column;

/**
 * A blood glucose reading in mmol/L, with the meter's record number, sample type and location.
 */
public class GluResult extends DfthDataResult {
    @Column(name = "eid")
    private String mEid;
    @Column(name = "glu_data")
    private float mGluData;
    /**
     * A short, so an int sequence number must be cast before setSeqNumber.
     */
    @Column(name = "seq_number")
    private short mSeqNumber;
    @Column(name = "type")
    private int mType;
    @Column(name = "location")
    private int mLocation;
    /**
     * Stored as given; nothing in this class checks it.
     */
    @Column(name = "sensor_status")
    private int mSensorStatus;
    /** When the blood was taken: 1 fasting, 2 after a meal, 3 other. */
    @Column(name = "pre_status")
    private int mPreStatus;
    /**
     * Set by the initializer for each new object and never changed by this class.
     */
    @Column(name = "unit")
    private String mUnit = "mmol/L";
    @Column(name = "mac_address")
    private String mMacAddress;
    @Column(name = "time_zone")
    private String mTimeZone;
    /**
     * The upload flag is an int with only a setter here.
     */
    @Column(name = "is_upload")
    private int mIsUpload;

    public void setEid(String eid) {
        mEid = eid;
    }

    public float getGluData() {
        return mGluData;
    }

    public void setGluData(float gluData) {
        mGluData = gluData;
    }

    public short getSeqNumber() {
        return mSeqNumber;
    }

    public void setSeqNumber(short seqNumber) {
        mSeqNumber = seqNumber;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getLocation() {
        return mLocation;
    }

    public void setLocation(int location) {
        mLocation = location;
    }

    public int getSensorStatus() {
        return mSensorStatus;
    }

    public void setSensorStatus(int sensorStatus) {
        mSensorStatus = sensorStatus;
    }

    public int getPreStatus() {
        return mPreStatus;
    }

    public void setPreStatus(int preStatus) {
        mPreStatus = preStatus;
    }

    public String getUnit() {
        return mUnit;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public void setIsUpload(int isUpload) {
        mIsUpload = isUpload;
    }

    /**
     * 1 below, 2 within and 3 above the normal band for the reading's time.
     */
    public int getLevel() {
        // Worked out anew on each call and not cached here, so setting a field changes the next
        // result.
        return com.elrinex.sdk.Protocol.glu.GluProcess.calcLevel(this);
    }
}
