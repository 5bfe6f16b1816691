/*
 * Holds one ECG measurement's summary as a persistable record: heart-rate figures, ectopic beat
 * counts, the doctor's or organisation's analysis, and PDF report state, with each field mapped to
 * a column by its @Column annotation. A record is filled in one of two ways: from a server group
 * response through transform, which overwrites the receiver and returns it, or from another local
 * record through copyOf. Both paths treat the PDF status more cautiously than the other fields, so
 * a known status is never replaced by -1. The nested DoctorResultStatus enum turns the stored
 * status code string into a constant and then into display text taken from the app's string
 * resources.
 */
package com.elrinex.sdk.model.ecg;

import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.R;
import com.elrinex.sdk.device.MeasureType;
import com.elrinex.sdk.listener.ResponseTransformLocalModel;
import com.elrinex.sdk.model.result.DfthDataResult;
import com.elrinex.sdk.network.response.GetECGGroupResponse;
import com.orm.dsl.Column;

import java.util.Locale;

/**
 * Implementing ResponseTransformLocalModel lets a GetECGGroupResponse be turned into this local
 * model; transform and copyOf also set inherited fields such as the user id and the measure start
 * and end times.
 */
public class ECGResult extends DfthDataResult implements ResponseTransformLocalModel<GetECGGroupResponse, ECGResult> {
    public static final int CREATE_TASK_SUCCESS = 3;
    public static final int UPLOAD_DAT_DATA_SUCCESS = 1;
    public static final int UPLOAD_ECG_DATA_SUCCESS = 1;
    public static final int UPLOAD_RESULT_SUCCESS = 2;

    @Column(name = "aver_hr")
    private int mAverHr;

    @Column(name = "beat_count")
    private int mBeatCount;

    @Column(name = "status")
    private String mDoctorAnalysisStatus;

    @Column(name = "doctor_id")
    private String mDoctorId;

    @Column(name = "doctor_name")
    private String mDoctorName;

    @Column(name = "doctor_pic")
    private String mDoctorPicture;

    @Column(name = "doctor_result")
    private String mDoctorResult;

    @Column(name = "doctor_result_en")
    private String mDoctorResultEN;

    @Column(name = "ecg_eval")
    private String mECGEval;

    @Column(name = "ecg_index")
    private int mECGIndex;

    @Column(name = "eid")
    private String mEid;

    @Column(name = "lastModifyTime")
    private long mLastNodifyTime;

    @Column(name = "leaders")
    private int mLeaders;

    @Column(name = "mac_address")
    private String mMacAddress;

    @Column(name = "max_hr")
    private int mMaxHr;

    @Column(name = "min_hr")
    private int mMinHr;

    @Column(name = "path")
    private String mPath;

    @Column(name = "pdfShow")
    private int mPdfShow;

    @Column(name = "post")
    private int mPost;

    @Column(name = "pvc_count")
    private int mPvcCount;

    @Column(name = "qt")
    private int mQT;

    @Column(name = "qtc")
    private int mQTC;

    @Column(name = "service_time")
    private long mServiceTime;

    @Column(name = "sp_count")
    private int mSpCount;

    @Column(name = "peakOffset")
    private int peakOffset;

    /**
     * Defaults to the text of MeasureType.SAVE_DATA, but transform replaces it with whatever the
     * response carries, null included.
     */
    @Column(name = "isExperience")
    private String mIsExperience = MeasureType.SAVE_DATA.toString(); // 是否是体验数据

    /**
     * Starts empty rather than null, yet transform and copyOf overwrite it with the source value,
     * which may be null.
     */
    @Column(name = "timeZone")
    private String mTimeZone = ""; // 时区

    /**
     * -1 marks a PDF status not yet known: transform never writes -1 over it and copyOf ignores a
     * -1 source, so once set, these two methods never put it back to -1.
     */
    @Column(name = "statusPdf")
    private int mStatusPdf = -1;

    /**
     * Also starts at -1, but unlike mStatusPdf it is copied unconditionally by transform and
     * copyOf, so a -1 from the source does reset it.
     */
    @Column(name = "statusPdfTask")
    private int mStatusPdfTask = -1;

    /**
     * Neither transform nor copyOf touches this field or the two interval heart-rate fields below,
     * so they keep whatever this instance already held.
     */
    @Column(name = "interval")
    private int mInterval = 60;

    @Column(name = "intervalHeartRate")
    private int mIntervalHeartRate = -1;

    @Column(name = "intervalHeartRateTime")
    private long mIntervalHeartRateTime = -1;

    @Column(name = "disease")
    private String mDisease = "";

    public String getDoctorResultEN() {
        return mDoctorResultEN;
    }

    public void setDoctorResultEN(String mDoctorResultEN) {
        this.mDoctorResultEN = mDoctorResultEN;
    }

    public String getIsExperience() {
        return mIsExperience;
    }

    public void setIsExperience(String mIsExperience) {
        this.mIsExperience = mIsExperience;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

    public int getAverHr() {
        return mAverHr;
    }

    public void setAverHr(int mAverHr) {
        this.mAverHr = mAverHr;
    }

    public int getSpCount() {
        return mSpCount;
    }

    public void setSpCount(int mSpCount) {
        this.mSpCount = mSpCount;
    }

    public int getPvcCount() {
        return mPvcCount;
    }

    public void setPvcCount(int mPvcCount) {
        this.mPvcCount = mPvcCount;
    }

    public int getMinHr() {
        return mMinHr;
    }

    public void setMinHr(int mMinHr) {
        this.mMinHr = mMinHr;
    }

    public int getMaxHr() {
        return mMaxHr;
    }

    public void setMaxHr(int mMaxHr) {
        this.mMaxHr = mMaxHr;
    }

    public int getBeatCount() {
        return mBeatCount;
    }

    public void setBeatCount(int mBeatCount) {
        this.mBeatCount = mBeatCount;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public int getLeaders() {
        return mLeaders;
    }

    public void setLeaders(int mLeaders) {
        this.mLeaders = mLeaders;
    }

    public int getECGIndex() {
        return mECGIndex;
    }

    public void setECGIndex(int mECGIndex) {
        this.mECGIndex = mECGIndex;
    }

    public String getECGEval() {
        return mECGEval;
    }

    public void setECGEval(String mECGEval) {
        this.mECGEval = mECGEval;
    }

    public int getPost() {
        return mPost;
    }

    public void setPost(int mPost) {
        this.mPost = mPost;
    }

    public String getDoctorResult() {
        return mDoctorResult;
    }

    public void setDoctorResult(String mDoctorResult) {
        this.mDoctorResult = mDoctorResult;
    }

    public String getDoctorName() {
        return mDoctorName;
    }

    public void setDoctorName(String mDoctorName) {
        this.mDoctorName = mDoctorName;
    }

    public String getDoctorPicture() {
        return mDoctorPicture;
    }

    public void setDoctorPicture(String mDoctorPicture) {
        this.mDoctorPicture = mDoctorPicture;
    }

    public long getServiceTime() {
        return mServiceTime;
    }

    public void setServiceTime(long mServiceTime) {
        this.mServiceTime = mServiceTime;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String mMacAddress) {
        this.mMacAddress = mMacAddress;
    }

    public String getDisease() {
        return mDisease;
    }

    public void setDisease(String mDisease) {
        this.mDisease = mDisease;
    }

    public String getEid() {
        return mEid;
    }

    public void setEid(String mEid) {
        this.mEid = mEid;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public void setDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    public String getDoctorAnalysisStatus() {
        return mDoctorAnalysisStatus;
    }

    public void setDoctorAnalysisStatus(String mDoctorAnalysisStatus) {
        this.mDoctorAnalysisStatus = mDoctorAnalysisStatus;
    }

    public int getQT() {
        return mQT;
    }

    public void setQT(int mQT) {
        this.mQT = mQT;
    }

    public int getQTC() {
        return mQTC;
    }

    public void setQTC(int mQTC) {
        this.mQTC = mQTC;
    }

    public long getLastNodifyTime() {
        return mLastNodifyTime;
    }

    public void setLastNodifyTime(long mLastNodifyTime) {
        this.mLastNodifyTime = mLastNodifyTime;
    }

    public int getStatusPdf() {
        return mStatusPdf;
    }

    public void setStatusPdf(int mStatusPdf) {
        this.mStatusPdf = mStatusPdf;
    }

    public int getPdfShow() {
        return mPdfShow;
    }

    public void setPdfShow(int mPdfShow) {
        this.mPdfShow = mPdfShow;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public int getIntervalHeartRate() {
        return mIntervalHeartRate;
    }

    public void setIntervalHeartRate(int mIntervalHeartRate) {
        this.mIntervalHeartRate = mIntervalHeartRate;
    }

    public long getIntervalHeartRateTime() {
        return mIntervalHeartRateTime;
    }

    public void setIntervalHeartRateTime(long mIntervalHeartRateTime) {
        this.mIntervalHeartRateTime = mIntervalHeartRateTime;
    }

    public int getPeakOffset() {
        return peakOffset;
    }

    public void setPeakOffset(int peakOffset) {
        this.peakOffset = peakOffset;
    }

    public int getStatusPdfTask() {
        return mStatusPdfTask;
    }

    public void setStatusPdfTask(int mStatusPdfTask) {
        this.mStatusPdfTask = mStatusPdfTask;
    }

    /**
     * Reports only the six heart-rate and beat-count figures; the fixed Locale keeps the %d output
     * independent of the device's default locale.
     */
    @Override
    public String toString() {
        return String.format(Locale.CHINESE,
                "maxHr = %d,minHr = %d, averHr = %d, spCount= %d, pvcCount= %d,beatCount = %d",
                mMaxHr, mMinHr, mAverHr, mSpCount, mPvcCount, mBeatCount);
    }

    public String getTkbtnSnInner() {
        return null;
    }

    public void setTkbtnSnInner(String tkbtnSnInner) {

    }

    /**
     * Mutates and returns this instance rather than building a new one. Fields the response does
     * not carry, such as mDoctorPicture, mDoctorResultEN, mQT, mQTC, mPost, mECGEval, mPath and
     * peakOffset, keep their earlier values. For the doctor result, TextUtils.isEmpty treats null
     * and empty alike, so a non-empty organisation analysis wins; otherwise the doctor's analysis
     * is used even if it is null too.
     */
    @Override
    public ECGResult transform(GetECGGroupResponse response) {
        mEid = response.id;
        mUserId = response.mId;
        mLeaders = response.line; // 导联数
        mMeasureStartTime = response.measuringBegin; // 测量开始时间
        mMeasureEndTime = response.measuringEnd; // 测量结束时间
        mSpCount = response.spCount; // SP异位搏动的个数
        mPvcCount = response.pvcCount; // PVC异位搏动的个数
        mBeatCount = response.heartBeatCount; // 搏动总数
        mMinHr = response.heartRateMin; //心率最小值
        mMaxHr = response.heartRateMax; // 心率最大值
        mAverHr = response.heartRateAvg; // 心率平均值
        mDisease = response.diseases;
        mECGIndex = response.score; // 医生评分
        mDoctorId = response.w_no; // 医生工号
        mDoctorName = response.wName; // 医生姓名
        mServiceTime = response.analysisTime;//医生接单时间
        // 医生分析结果, o_analysis 机构分析结果, analysis 医生分析结果
        mDoctorResult = TextUtils.isEmpty(response.oAnalysis) ? response.analysis : response.oAnalysis;
        mMacAddress = response.mac;
        mDoctorAnalysisStatus = response.status; // 医生状态
        mLastNodifyTime = response.lastModifyTime;
        mIsExperience = response.isExperience;
        mTimeZone = response.timeZone;
        mPdfShow = response.pdfShow;
        // Only -1 is skipped; any other value replaces the stored status even if it is lower. For
        // example, stored 2 with response -1 stays 2, while stored 2 with response 1 becomes 1.
        if (response.statusPdf != -1) {
            mStatusPdf = response.statusPdf;
        }
        mStatusPdfTask = response.statusPdfTask;
        return this;
    }

    /**
     * Copies another record's analysis and measurement fields into this one. mPath, peakOffset and
     * the three interval fields are not copied, so this record keeps its own values for them; a
     * null argument throws NullPointerException at the first read.
     */
    public void copyOf(ECGResult ecgResult) {
        mDoctorId = ecgResult.mDoctorId;
        mDoctorName = ecgResult.mDoctorName;
        mDoctorPicture = ecgResult.mDoctorPicture;
        mDoctorResult = ecgResult.mDoctorResult;
        mDoctorAnalysisStatus = ecgResult.mDoctorAnalysisStatus;
        mUserId = ecgResult.mUserId;
        mAverHr = ecgResult.mAverHr;
        mBeatCount = ecgResult.mBeatCount;
        mDisease = ecgResult.mDisease;
        mECGEval = ecgResult.mECGEval;
        mECGIndex = ecgResult.mECGIndex;
        mEid = ecgResult.mEid;
        mLeaders = ecgResult.mLeaders;
        mMacAddress = ecgResult.mMacAddress;
        mMaxHr = ecgResult.mMaxHr;
        mMinHr = ecgResult.mMinHr;
        mPvcCount = ecgResult.mPvcCount;
        mPost = ecgResult.mPost;
        mDoctorResultEN = ecgResult.mDoctorResultEN;
        mServiceTime = ecgResult.mServiceTime;
        mSpCount = ecgResult.mSpCount;
        mMeasureStartTime = ecgResult.mMeasureStartTime;
        mMeasureEndTime = ecgResult.mMeasureEndTime;
        mLastNodifyTime = ecgResult.mLastNodifyTime;
        mIsExperience = ecgResult.mIsExperience;
        mTimeZone = ecgResult.mTimeZone;
        mQTC = ecgResult.mQTC;
        mQT = ecgResult.mQT;
        mPdfShow = ecgResult.mPdfShow;
        // Unlike transform, the PDF status here only moves forward: a source of -1 or one below
        // the current value is ignored. For example, current 1 and source 2 gives 2, and current 2
        // and source 1 stays 2.
        if (ecgResult.mStatusPdf != -1 && ecgResult.mStatusPdf >= mStatusPdf) {
            mStatusPdf = ecgResult.mStatusPdf;
        }
        mStatusPdfTask = ecgResult.mStatusPdfTask;
    }

    /**
     * Server status codes for a record's doctor analysis, each paired with its string code; create
     * maps a code back to a constant, and the other methods classify a constant or build its
     * display text.
     */
    public enum DoctorResultStatus {
        ECG_DATA_NOT_YET_UPLOAD("0"),              //数据还未上传
        ECG_DATA_UPLOADED("1"),                    //数据已经上传
        ECG_DOCTOR_ANALYSIS_NORMAL("2"),           //正常
        ECG_DOCTOR_ANALYSIS_EXCEPTION("3"),        //无心电图
        ECG_DOCTOR_OAUTH_EXCEPTION("4"),           //手动干预
        ECG_DOCTOR_WARN("5"),                      //系统预警
        ECG_DOCTOR_INVALID("9"),                   //无效测量
        ECG_ORGANIZATION_OVER("101"),              //机构无服务，余额为0或者过期
        ECG_SERVICE_OVER("102"),                   //接单服务过期
        ECG_TIME_LESS_THAN_ANALYSIS_TIME("103"),   //测量时间太短
        ECG_SERVICE_ANALYSISING("201");            //分析中

        private String mCode;

        DoctorResultStatus(String code) {
            mCode = code;
        }

        public String getCode() {
            return mCode;
        }

        /**
         * Codes not listed, such as "7" or "200", fall back to ECG_DATA_NOT_YET_UPLOAD. A null
         * code throws NullPointerException, because a switch on a String dereferences it.
         */
        public static DoctorResultStatus create(String code) {
            DoctorResultStatus status;
            switch (code) {
                case "0":
                    status = ECG_DATA_NOT_YET_UPLOAD;
                    break;
                case "1":
                    status = ECG_DATA_UPLOADED;
                    break;
                case "2":
                    status = ECG_DOCTOR_ANALYSIS_NORMAL;
                    break;
                case "3":
                    status = ECG_DOCTOR_ANALYSIS_EXCEPTION;
                    break;
                case "4":
                    status = ECG_DOCTOR_OAUTH_EXCEPTION;
                    break;
                case "5":
                    status = ECG_DOCTOR_WARN;
                    break;
                case "9":
                    status = ECG_DOCTOR_INVALID;
                    break;
                case "101":
                    status = ECG_ORGANIZATION_OVER;
                    break;
                case "102":
                    status = ECG_SERVICE_OVER;
                    break;
                case "103":
                    status = ECG_TIME_LESS_THAN_ANALYSIS_TIME;
                    break;
                case "201":
                    status = ECG_SERVICE_ANALYSISING;
                    break;
                default:
                    status = ECG_DATA_NOT_YET_UPLOAD;
                    break;
            }
            return status;
        }

        /**
         * True only for the four doctor-analysed outcomes, codes 2 to 5; upload, expiry, invalid,
         * too-short and in-progress states all give false.
         */
        public boolean hasDoctorService() {
            boolean hasService = false;
            switch (this) {
                case ECG_DOCTOR_ANALYSIS_NORMAL:           //正常
                case ECG_DOCTOR_ANALYSIS_EXCEPTION:        //无心电图
                case ECG_DOCTOR_OAUTH_EXCEPTION:           //手动干预
                case ECG_DOCTOR_WARN:                      //系统预警
                    hasService = true;
                    break;
            }
            return hasService;
        }

        /**
         * Wider than hasDoctorService: also true for codes 9, 103 and 201, and false only for
         * codes 0, 1, 101 and 102.
         */
        public boolean hasService() {
            boolean hasService = false;
            switch (this) {
                case ECG_DOCTOR_ANALYSIS_NORMAL:           //正常
                case ECG_DOCTOR_ANALYSIS_EXCEPTION:        //无心电图
                case ECG_DOCTOR_OAUTH_EXCEPTION:           //手动干预
                case ECG_DOCTOR_WARN:                      //系统预警
                case ECG_DOCTOR_INVALID:                   //无效测量
                case ECG_TIME_LESS_THAN_ANALYSIS_TIME:     //测量时间太短
                case ECG_SERVICE_ANALYSISING:              //分析中
                    hasService = true;
                    break;
            }
            return hasService;
        }

        /**
         * Doctor-analysed outcomes return doctorResult unchanged, an invalid measurement prefixes
         * it with a resource string, and every other status ignores it and returns a resource
         * string alone. Any branch that reads a resource needs SdkApp.getContext() to return a
         * context.
         */
        public String getDoctorAnalysis(String doctorResult) {
            String result;
            switch (this) {
                case ECG_DOCTOR_INVALID:
                    // String concatenation turns a null doctorResult into the text "null" after
                    // the prefix, whereas the pass-through branch below returns null itself.
                    result = SdkApp.getContext().getString(R.string.ecg_result_7) + doctorResult;
                    break;
                case ECG_DOCTOR_ANALYSIS_NORMAL:
                case ECG_DOCTOR_ANALYSIS_EXCEPTION:
                case ECG_DOCTOR_OAUTH_EXCEPTION:
                case ECG_DOCTOR_WARN:
                    result = doctorResult;
                    break;
                case ECG_DATA_UPLOADED:
                    result = SdkApp.getContext().getString(R.string.ecg_result_4);
                    break;
                case ECG_TIME_LESS_THAN_ANALYSIS_TIME:
                    result = SdkApp.getContext().getString(R.string.ecg_result_2);
                    break;
                case ECG_SERVICE_OVER:
                case ECG_ORGANIZATION_OVER:
                    result = SdkApp.getContext().getString(R.string.ecg_result_6);
                    break;
                case ECG_DATA_NOT_YET_UPLOAD:
                    result = SdkApp.getContext().getString(R.string.ecg_result_1);
                    break;
                // Only ECG_SERVICE_ANALYSISING reaches this branch, because every other constant
                // has its own case above.
                default:
                    result = SdkApp.getContext().getString(R.string.ecg_result_5);
            }
            return result;
        }
    }
}
