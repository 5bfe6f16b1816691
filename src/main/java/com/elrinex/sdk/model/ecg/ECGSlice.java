/*
 * A SugarRecord row for one slice. Slice time is Unique, so two slices with the same slice time
 * cannot both be stored. Besides the byte range, the row keeps the user and device it came from,
 * the recording's start, lead count, heart rate and rhythm, the slice kind, disease and symptom
 * text, the AD unit, the time zone and an upload state. Every field is plain storage: getters and
 * setters copy values without checks, so it is up to the caller that offset plus size stays inside
 * the .ecg file.
 */
package com.elrinex.sdk.model.ecg;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Unique;

/**
 * A piece of a recording around an event, to be uploaded on its own: the byte range (offset,
 * size) of the .ecg file it covers and what it shows.
 */
public class ECGSlice extends SugarRecord {
    @Column(name = "userId")
    private String mUserId;
    @Column(name = "mac")
    private String mMac;
    /**
     * Held apart from mSliceTime, and only mSliceTime is unique, so many slices may share one
     * recording start.
     */
    @Column(name = "startTime")
    private long mStartTime;
    /**
     * The uniqueness key: saving a second row with a value already stored clashes with the first.
     */
    @Unique
    @Column(name = "slice_time")
    private long mSliceTime;
    @Column(name = "path")
    private String mPath;
    /**
     * The number of leads whose data the byte range holds, stored as given.
     */
    @Column(name = "leader_count")
    private int mLeaderCount;
    @Column(name = "heart_rate")
    private int mHeartRate;
    @Column(name = "rhythm")
    private int mRhythm;
    /** 1 abnormal event, 2 symptom, 3 template. */
    @Column(name = "type")
    private int mType;
    /**
     * Disease and symptom fields are free text, not parsed or checked here.
     */
    @Column(name = "diseases")
    private String mDiseases;
    @Column(name = "symptom")
    private String mSymptom;
    @Column(name = "symptom_last")
    private String mSymptomLast;
    /**
     * Kept as a float exactly as passed to setAdunit.
     */
    @Column(name = "adunit")
    private float mAdunit;
    /**
     * A String rather than a boolean; it holds whatever text callers store.
     */
    @Column(name = "is_experence")
    private String mIsExperence;
    @Column(name = "time_zone")
    private String mTimeZone;
    /**
     * Offset and size are longs, so ranges past the int limit of a large file can still be
     * addressed.
     */
    @Column(name = "offset")
    private long mOffset;
    @Column(name = "size")
    private long mSize;
    /** 2 once uploaded. */
    @Column(name = "uploaded")
    private int mUploaded;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getSliceTime() {
        return mSliceTime;
    }

    /**
     * Changing this on a row that is already stored changes its uniqueness key, which must not
     * match another row's value when saved.
     */
    public void setSliceTime(long sliceTime) {
        mSliceTime = sliceTime;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public int getLeaderCount() {
        return mLeaderCount;
    }

    public void setLeaderCount(int leaderCount) {
        mLeaderCount = leaderCount;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public void setHeartRate(int heartRate) {
        mHeartRate = heartRate;
    }

    public int getRhythm() {
        return mRhythm;
    }

    public void setRhythm(int rhythm) {
        mRhythm = rhythm;
    }

    public int getType() {
        return mType;
    }

    /**
     * Stored as any int; this class does not limit it to the kinds listed above.
     */
    public void setType(int type) {
        mType = type;
    }

    public String getDiseases() {
        return mDiseases;
    }

    public void setDiseases(String diseases) {
        mDiseases = diseases;
    }

    public String getSymptom() {
        return mSymptom;
    }

    public void setSymptom(String symptom) {
        mSymptom = symptom;
    }

    public String getSymptomLast() {
        return mSymptomLast;
    }

    public void setSymptomLast(String symptomLast) {
        mSymptomLast = symptomLast;
    }

    public float getAdunit() {
        return mAdunit;
    }

    public void setAdunit(float adunit) {
        mAdunit = adunit;
    }

    public String getIsExperence() {
        return mIsExperence;
    }

    public void setIsExperence(String isExperence) {
        mIsExperence = isExperence;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public long getOffset() {
        return mOffset;
    }

    /**
     * Counted in bytes from the start of the .ecg file, as is size.
     */
    public void setOffset(long offset) {
        mOffset = offset;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public void setUploaded(int uploaded) {
        mUploaded = uploaded;
    }
}
