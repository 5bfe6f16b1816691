/*
 * Holds one ECG packet reported by a device: raw samples, stored analysis results, three-axis
 * motion samples and RR data. It also carries hardware values such as heart rate, rhythm, lead-off
 * flag and sport figures, plus flags for empty, supplementary or discarded packets. create()
 * always builds a new instance. release() clears part of the state and hands the object to a
 * static pool built with a size of 30.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.base.ObjectPool;
import com.elrinex.sdk.model.rr.RRMeasureData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EcgDataTransmitted implements Serializable{

    // 设备上报的数据包ID
    private int mPackageId;
    private int mPeak;
    private int[] mQT;
    private int[] mQTC;
    private int mHeartRate;//硬件检测出来的心率,初始的
    private int mHeartRate2;//本地算法算出来的瞬时心率
    private int mRRate;// 硬件检测出来的RR间期
    private int mSportStatus;// 硬件检测出来的运动状态
    private String mSportBpm;// 硬件检测出来的运动步频
    private int mSportStrength;//硬件检测出来的运动强度
    private int mRhythm;//硬件检测出来的心律
    private int mLeadOffFlag;// 是否掉线的标识
    private long mStartTime;// 部分修补数据会有此时间
    private boolean mIsEmptyData;// 是否为无效数据
    private boolean mIsSupplyData;// 是否为补偿数据
    private ECGMeasureData mEcgData;
    private ECGStroageResult[] mDatData;
    private List<EcgSportData> mSportData;
    private List<Boolean> mLeadersInfo;// 导联信息

    private short mSeq;// 包序号
    private RRMeasureData mRRData;
    private boolean mDiscard;// 是否丢弃

    /**
     * The list starts empty, so the fill changes nothing. Lead entries only appear through
     * setLeadersInfo or by adding to the returned list.
     */
    private EcgDataTransmitted() {
        mLeadersInfo = new ArrayList<Boolean>();
        Collections.fill(mLeadersInfo, false);
    }

    /**
     * This never takes an object from the pool; each call uses the private constructor.
     */
    public static EcgDataTransmitted create() {
        EcgDataTransmitted data = new EcgDataTransmitted();
        return data;
    }

    /**
     * Clears the ECG, stored-result and sport references and zeroes both heart rates, rhythm,
     * lead-off flag and start time. QT, QTc, peak, sequence, RR data, package id, sport figures
     * and the flags keep their values. The object then goes to the pool, so the caller should stop
     * using it.
     */
    public void release() {
        mEcgData = null;
        mDatData = null;
        mSportData = null;
        mHeartRate = mLeadOffFlag = mRhythm = mHeartRate2 = 0;
        mStartTime = 0;
        EcgDataTransmittedPool.getInstance().releaseObject(this);
    }



    public void setEcgData(ECGMeasureData ecgData) {
        this.mEcgData = ecgData;
    }

    public ECGMeasureData getEcgData() {
        return mEcgData;
    }

    public ECGStroageResult[] getDatData() {
        return mDatData;
    }

    public void setDatData(ECGStroageResult[] datData) {
        this.mDatData = datData;
    }

    public List<EcgSportData> getSportData() {
        return mSportData;
    }

    /**
     * Reads the array as x,y,z triples and appends one EcgSportData per full triple to any
     * existing list. For example, length 7 gives i = 2 and 5, so triples at offsets 0 and 3, and
     * element 6 is ignored. Null input leaves the list unchanged.
     */
    public void setSportData(short[] data) {
        if (data == null)
            return;
        if (mSportData == null) {
            mSportData = new ArrayList<EcgSportData>();
        }
        int len = data.length;
        for (int i = 2; i < len; i += 3) {
            EcgSportData sportData = new EcgSportData(data, i - 2);
            mSportData.add(sportData);
        }
    }

    /**
     * This replaces the list outright, unlike the array overload, which appends.
     */
    public void setSportData(List<EcgSportData> sportData) {
        this.mSportData = sportData;
    }

    public void setHeartRate(int heartRate) {
        this.mHeartRate = heartRate;
    }

    public void setHeartRate2(int heartRate2) {
        this.mHeartRate2 = heartRate2;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public int getHeartRate2() {
        return mHeartRate2;
    }

    public int getRhythm() {
        return mRhythm;
    }

    public void setRhythm(int rhythm) {
        this.mRhythm = rhythm;
    }

    public int getLeadOffFlag() {
        return mLeadOffFlag;
    }

    /**
     * Any nonzero flag counts as lead-off.
     */
    public boolean isLeadOff() {
        return mLeadOffFlag != 0;
    }

    public void setLeadOffFlag(int leadOffFlag) {
        this.mLeadOffFlag = leadOffFlag;
    }

    /**
     * Throws a NullPointerException when no ECG data is set, for example after release().
     */
    public float getAdunit(){
        return mEcgData.adunit();
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public boolean isEmptyData() {
        return mIsEmptyData;
    }

    public boolean isSupplyData() {
        return mIsSupplyData;
    }

    public void setSupplyData(boolean isSupplyData) {
        this.mIsSupplyData = isSupplyData;
    }

    public void setEmptyData(boolean isEmptyData) {
        this.mIsEmptyData = isEmptyData;
    }

    public int[] getQTC() {
        return mQTC;
    }

    public void setQTC(int[] QTC) {
        mQTC = QTC;
    }

    public int[] getQT() {
        return mQT;
    }

    public void setQT(int[] QT) {
        mQT = QT;
    }

    public int getPeak() {
        return mPeak;
    }

    public void setPeak(int peak) {
        mPeak = peak;
    }

    public List<Boolean> getLeadersInfo() {
        return mLeadersInfo;
    }

    public void setLeadersInfo(List<Boolean> leadersInfo) {
        mLeadersInfo = leadersInfo;
    }

    public short getSeq() {
        return mSeq;
    }

    public void setSeq(short mSeq) {
        this.mSeq = mSeq;
    }

    public boolean isDiscard() {
        return mDiscard;
    }

    public void setDiscard(boolean mDiscard) {
        this.mDiscard = mDiscard;
    }

    public RRMeasureData getRRData() {
        return mRRData;
    }

    public void setRRData(RRMeasureData mRRData) {
        this.mRRData = mRRData;
    }

    public int getRRate() {
        return mRRate;
    }

    public void setRRate(int rRate) {
        this.mRRate = rRate;
    }

    public int getSportStatus() {
        return mSportStatus;
    }

    public void setSportStatus(int sportStatus) {
        this.mSportStatus = sportStatus;
    }

    public String getSportBpm() {
        return mSportBpm;
    }

    public void setSportBpm(String sportBpm) {
        this.mSportBpm = sportBpm;
    }

    public int getSportStrength() {
        return mSportStrength;
    }

    public void setSportStrength(int sportStrength) {
        this.mSportStrength = sportStrength;
    }

    public int getPackageId() {
        return mPackageId;
    }

    public void setPackageId(int packageId) {
        this.mPackageId = packageId;
    }

    // 对象池，最多缓存30个对象
    private static class EcgDataTransmittedPool extends ObjectPool<EcgDataTransmitted> {
        private static EcgDataTransmittedPool sInstance;

        static EcgDataTransmittedPool getInstance() {
            if (sInstance == null) {
                sInstance = new EcgDataTransmittedPool();
            }
            return sInstance;
        }

        public EcgDataTransmittedPool() {
            super(30);
        }

        @Override
        protected EcgDataTransmitted createBaseObject() {
            return new EcgDataTransmitted();
        }
    }
}
