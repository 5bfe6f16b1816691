/*
 * The stored summary of an oximeter session, kept as a DfthDataResult row. Its columns hold the
 * latest SpO2 and pulse, their highest and lowest values with the times they were seen, their
 * means, an upload flag, the device address and the time zone. The setters only store what they
 * are given; nothing in this class works out the extremes or means from the samples. The sample
 * list beside them is working memory only: Ignore keeps it out of the table, transient keeps it
 * out of Java serialization, and getDatas recreates it whenever it is found null.
 */
package com.elrinex.sdk.model.bo;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

/**
 * An oximeter session: the latest, highest, lowest and mean SpO2 and pulse rate with their times.
 */
public class BoResult extends DfthDataResult {
    @Column(name = "eid")
    private String mEid;
    /**
     * Unlike the other columns this one is public, so code can write it directly without going
     * through setBoValue.
     */
    @Column(name = "bo_value")
    public int mBoValue;
    @Column(name = "pr_value")
    private int mPrValue;
    @Column(name = "max_bo_value")
    private int mMaxBoValue;
    /**
     * Stored apart from mMaxBoValue, and no code here keeps the value and its time in step.
     */
    @Column(name = "max_bo_value_time")
    private long mMaxBoValueTime;
    @Column(name = "min_bo_value")
    private int mMinBoValue;
    @Column(name = "min_bo_value_time")
    private long mMinBoValueTime;
    @Column(name = "aver_bo_value")
    private int mAverBoValue;
    @Column(name = "max_pr_value")
    private int mMaxPrValue;
    @Column(name = "max_pr_value_time")
    private long mMaxPrValueTime;
    @Column(name = "min_pr_value")
    private int mMinPrValue;
    @Column(name = "min_pr_value_time")
    private long mMinPrValueTime;
    @Column(name = "aver_pr_value")
    private int mAverPrValue;
    /**
     * The upload state is an int with only a setter here.
     */
    @Column(name = "is_upload")
    private int mIsUpload;
    @Column(name = "mac_address")
    private String mMacAddress;
    /**
     * Time zone text exactly as given to setTimeZone; it is not parsed here.
     */
    @Column(name = "time_zone")
    private String mTimeZone;

    /** Samples of the window being gathered; not stored. */
    @Ignore
    private transient List<BoData> mDatas = new ArrayList<>();

    public List<BoData> getDatas() {
        // The list is recreated when null, which covers any path that builds the object without
        // running the field initializer. The live list is returned, not a copy, so a caller's
        // changes change the window itself.
        if (mDatas == null) mDatas = new ArrayList<>();
        return mDatas;
    }

    public void addData(BoData data) {
        // This goes through getDatas so adding works even when the field was null.
        getDatas().add(data);
    }

    public void clearData() {
        // This empties the same list object, so any reference taken earlier from getDatas now sees
        // it empty.
        getDatas().clear();
    }

    public void setEid(String eid) {
        mEid = eid;
    }

    public int getBoValue() {
        return mBoValue;
    }

    public void setBoValue(int boValue) {
        mBoValue = boValue;
    }

    public int getPrValue() {
        return mPrValue;
    }

    public void setPrValue(int prValue) {
        mPrValue = prValue;
    }

    public int getMaxBoValue() {
        return mMaxBoValue;
    }

    /**
     * No check ties the highest value to the lowest or to the samples; each setter stores whatever
     * it gets.
     */
    public void setMaxBoValue(int value) {
        mMaxBoValue = value;
    }

    public long getMaxBoValueTime() {
        return mMaxBoValueTime;
    }

    public void setMaxBoValueTime(long time) {
        mMaxBoValueTime = time;
    }

    public int getMinBoValue() {
        return mMinBoValue;
    }

    public void setMinBoValue(int value) {
        mMinBoValue = value;
    }

    public long getMinBoValueTime() {
        return mMinBoValueTime;
    }

    public void setMinBoValueTime(long time) {
        mMinBoValueTime = time;
    }

    public int getAverBoValue() {
        return mAverBoValue;
    }

    public void setAverBoValue(int value) {
        mAverBoValue = value;
    }

    public int getMaxPrValue() {
        return mMaxPrValue;
    }

    public void setMaxPrValue(int value) {
        mMaxPrValue = value;
    }

    public long getMaxPrValueTime() {
        return mMaxPrValueTime;
    }

    public void setMaxPrValueTime(long time) {
        mMaxPrValueTime = time;
    }

    public int getMinPrValue() {
        return mMinPrValue;
    }

    public void setMinPrValue(int value) {
        mMinPrValue = value;
    }

    public long getMinPrValueTime() {
        return mMinPrValueTime;
    }

    public void setMinPrValueTime(long time) {
        mMinPrValueTime = time;
    }

    public int getAverPrValue() {
        return mAverPrValue;
    }

    public void setAverPrValue(int value) {
        mAverPrValue = value;
    }

    public void setIsUpload(int isUpload) {
        mIsUpload = isUpload;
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
}
