/*
 * Holds one blood-pressure measurement as a persisted row whose fields map to named columns. It is
 * filled through setters, from a downloaded server response via transform, or from another record
 * via copyOf. Records built locally start as not uploaded, while transform marks them as uploaded.
 * Three range checks classify the systolic, diastolic and pulse values with different bounds, so
 * callers must pick the check that matches their purpose.
 */
package com.elrinex.sdk.model.bp;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.listener.ResponseTransformLocalModel;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.orm.dsl.Column;

public class BpResult extends DfthDataResult implements ResponseTransformLocalModel<DownloadBpDataResponse, BpResult> {

    /**
     * Values stored in mIsUpload: the constructor sets NOT_UPLOAD and transform sets UPLOADED.
     */
    public static final int BP_RESULT_NOT_UPLOAD = 0;
    public static final int BP_RESULT_UPLOADED = 1;

    @Column(name = "result_id")
    private String mResultId;

    @Column(name = "sbp")
    private int mSbp;

    @Column(name = "dbp")
    private int mDbp;

    @Column(name = "measure_time")
    private long mMeasureTime;

    @Column(name = "pulse_rate")
    private int mPulseRate;

    @Column(name = "type")
    private long mType;

    @Column(name = "plan_id")
    private String mPlanId;

    @Column(name = "is_upload")
    private int mIsUpload;         //表示是否已上传服务器

    @Column(name = "mac_address")
    private String mMacAddress;

    @Column(name = "time_zone")
    private String mTimeZone;

    public BpResult() {
        // Sets the inherited mProcessDone to 1 for every new record; copyOf later overwrites it
        // with the source's value.
        mProcessDone = 1;
        mIsUpload = BP_RESULT_NOT_UPLOAD;
    }

    public String getResultId() {
        return mResultId;
    }

    public void setResultId(String mResultId) {
        this.mResultId = mResultId;
    }

    public int getSbp() {
        return mSbp;
    }

    public void setSbp(int sbp) {
        this.mSbp = sbp;
    }

    public int getDbp() {
        return mDbp;
    }

    public void setDbp(int dbp) {
        this.mDbp = dbp;
    }

    public long getMeasureTime() {
        return mMeasureTime;
    }

    public void setMeasureTime(long measureTime) {
        // Writes both the inherited start time and this measure time so the two stay equal, just
        // as transform does; setting only mMeasureTime would leave the start time behind.
        this.mMeasureStartTime = measureTime;
        this.mMeasureTime = measureTime;
    }

    public int getPulseRate() {
        return mPulseRate;
    }

    public void setPulseRate(int mPulseRate) {
        this.mPulseRate = mPulseRate;
    }

    public long getType() {
        return mType;
    }

    public void setType(long mType) {
        this.mType = mType;
    }

    public String getPlanId() {
        return mPlanId;
    }

    public void setPlanId(String mPlanId) {
        this.mPlanId = mPlanId;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String mMacAddress) {
        this.mMacAddress = mMacAddress;
    }

    public int getIsUpload() {
        return mIsUpload;
    }

    public void setIsUpload(int isUpload) {
        this.mIsUpload = isUpload;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

    @Override
    public String toString() {
        // Formats the time with TimeUtils using the given pattern; type, plan, MAC and upload
        // state are left out of the text.
        return "mSbp = " + mSbp + "\n"
                + "  mDbp = " + mDbp + "\n"
                + "  mPulseRate = " + mPulseRate + "\n"
                + "  mMeasureTime = " + TimeUtils.getTimeStr(mMeasureTime, "yyyy/MM/dd HH:mm:ss") + "\n"
                + "  mUserId = " + mUserId + "\n\n";
    }

    public boolean isCorrectData() {
        // All bounds are exclusive: systolic above diastolic, systolic 51–259, diastolic 21–199
        // and pulse 31–199. For example, 120/80 with pulse 70 passes, but 120/80 with pulse 0
        // fails because pulse is checked here.
        return !(mSbp <= mDbp) && (mSbp > 50 && mSbp < 260) && (mDbp > 20 && mDbp < 200) && (mPulseRate > 30 && mPulseRate < 200);
    }

    /**
     * 是否为有效数据
     */
    public boolean isValidData() {
        // Unlike isCorrectData, this ignores pulse and uses inclusive bounds of 70–260 and 40–150.
        // For example, 260/150 passes here but fails isCorrectData, while 60/30 fails both.
        return !(mSbp <= mDbp) && (mSbp >= 70 && mSbp <= 260 && mDbp >= 40 && mDbp <= 150);
    }


    /**
     * 返回的测量结果是否在正常范围内
     *
     * @return true 表示当前测量数据是异常数据
     */
    public boolean isUnnormalData() {

        // A single value at or beyond its bound flags the reading. For example, 140/100 is flagged
        // because diastolic reaches 100, while 120/80 is not; the order of systolic and diastolic
        // is not checked here.
        return mSbp <= 80 || mSbp >= 160 || mDbp <= 50 || mDbp >= 100;
    }

    @Override
    public BpResult transform(DownloadBpDataResponse downloadBpDataResponse) {
        // Overwrites the fields of this instance and returns it, so the caller gets the same
        // object back, now marked uploaded.
        mResultId = downloadBpDataResponse.id;
        mUserId = downloadBpDataResponse.mId;
        mSbp = downloadBpDataResponse.systolic;
        mDbp = downloadBpDataResponse.diastolic;
        mPulseRate = downloadBpDataResponse.pulseRate;
        mIsUpload = BP_RESULT_UPLOADED;
        mMacAddress = downloadBpDataResponse.mac;
        // This value is replaced by the isExperience check below.
        mType = downloadBpDataResponse.measureMode;
        // Start and measure time both take measuringTime, keeping the same pairing that
        // setMeasureTime keeps.
        mMeasureStartTime = downloadBpDataResponse.measuringTime;
        mMeasureTime = downloadBpDataResponse.measuringTime;
        mTimeZone = downloadBpDataResponse.timeZone;

        //"isExperience": "1"
        mType = downloadBpDataResponse.isExperience.equals("1") ? 100L : downloadBpDataResponse.measureMode;

        return this;
    }

    /**
     * Copies every field, including the inherited user id, start and end times and process flag,
     * so the copy also keeps the source's upload state.
     */
    public void copyOf(BpResult bpResult) {
        this.mResultId = bpResult.mResultId;
        this.mSbp = bpResult.mSbp;
        this.mDbp = bpResult.mDbp;
        this.mPulseRate = bpResult.mPulseRate;
        this.mMeasureTime = bpResult.mMeasureTime;
        this.mType = bpResult.mType;
        this.mPlanId = bpResult.mPlanId;
        this.mMacAddress = bpResult.mMacAddress;
        this.mIsUpload = bpResult.mIsUpload;
        this.mMeasureStartTime = bpResult.mMeasureStartTime;
        this.mMeasureEndTime = bpResult.mMeasureEndTime;
        this.mUserId = bpResult.mUserId;
        this.mProcessDone = bpResult.mProcessDone;
        this.mTimeZone = bpResult.mTimeZone;

    }

}
