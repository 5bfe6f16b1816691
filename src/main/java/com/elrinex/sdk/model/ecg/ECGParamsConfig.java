/*
 * Holds per-device ECG measurement state keyed by MAC address: symptoms, upload and stop flags,
 * battery, a private config and two heart-rate accumulators. addHr gathers rates until
 * calcPaceRate averages them into a resting rate; after that, further addHr calls clear the list
 * instead. addBufferHr keeps a rolling window of up to ten rates that is reset on a large gap
 * between peaks, and getBufferHr averages it only once it is full. setSymptom notifies observers
 * only when a value actually changes.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.config.EmergencyPrivateConfig;
import com.elrinex.sdk.model.DeviceParamsConfig;

import java.util.ArrayList;
import java.util.List;

public class ECGParamsConfig extends DeviceParamsConfig {
    public static final int CONTROL_STOP = 1;
    public static final int DEVICE_STOP = 0;

    /**
     * 心电的症状
     */
    private String mSymptom;
    /**
     * 是否实时上传
     */
    private boolean mRealUpload;

    /**
     * 上一次的症状
     */
    private String mSymptomLast;

    private boolean mDirectEnd;
    private long mFileSize;
    private long mDivideTime = -1;

    /**
     * 停止的类型
     */
    private int mStopType = 0;
    private boolean mDestroy;

    /**
     * 用于计算平均心率的心率列表
     */
    private List<Integer> mHeartRates = new ArrayList<>();

    /**
     * 心电测量预警
     */
    private long mWarnTime;


    /**
     * 缓存最近10个心率值
     */
    private List<Integer> mBufferHr = new ArrayList<>();

    /**
     * -1 means no previous peak, so the first addBufferHr call never triggers the gap reset.
     */
    private int mBufferLastPeak = -1;

    private int mStartPeak = -1;

    /**
     * 静息心率
     */
    private int mCalcPace = 0;


    /**
     * 设备能够执行的最长时间
     */
    private int mMeasurableDuration = Integer.MAX_VALUE;

    /**
     * 设备录制的时间
     */
    private int mMeasuredDuration = 0;


    /**
     * 是否正在测量
     */
    private boolean mMeasuring = false;

    private int mBattery = -2;

    private EmergencyPrivateConfig mPrivateConfig;

    public ECGParamsConfig(String macAddress) {
        super(macAddress);

        // Both symptom fields start non-null, so the first equals calls in setSymptom have a
        // receiver.
        mSymptom = "-1";
        mSymptomLast = "";
    }

    public String getSymptom() {
        return mSymptom;
    }

    public void setSymptom(String symptom, String symptomsLast) {

        // Observers are notified only when either string differs from the stored pair; repeating
        // the same values does nothing.
        if (!mSymptom.equals(symptom) || !mSymptomLast.equals(symptomsLast)) {
            mSymptom = symptom;
            mSymptomLast = symptomsLast;

            setChanged();
            notifyObservers();
        }

    }

    public String getSymptomLast() {
        return mSymptomLast;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    @Override
    public void setDeviceType(int deviceType) {
        super.setDeviceType(deviceType);
        // Type 7 devices get -100 as their stored battery value in place of the -2 default.
        if (deviceType == 7) {
            mBattery = -100;
        }
    }

    /**
     * 获取电量，设备不支持电量检测时，类型为7的设备返回-100，其余返回-2
     */
    public int getBattery() {
        // A supported device returns the stored value, which stays at the -2 or -100 default until
        // setBattery is called. An unsupported type 7 device returns -100, and any other
        // unsupported device returns -2.
        if (SupportedDevice.supportBatteryCheck(mDeviceType, mSoftVersion)) {
            return mBattery;
        } else if (mDeviceType == 7) {
            return -100;
        }

        return -2;
    }

    /**
     * 获取设备的实际电量
     *
     * @return 返回设备的实际电量
     */
    public int getWatchBattery() {
        return mBattery;

    }

    public void setBattery(int battery) {
        mBattery = battery;
    }

    public EmergencyPrivateConfig getPrivateConfig() {
        return mPrivateConfig;
    }

    public void setPrivateConfig(EmergencyPrivateConfig privateConfig) {
        // The first non-null config is always accepted; after that, only a config whose time is
        // equal or later replaces it. A null or older config is ignored.
        if (null != privateConfig && (//第一次，直接成功
                mPrivateConfig == null
                        || //新数据的时间不早于原来的数据才能修改
                        (null != mPrivateConfig
                                &&
                                mPrivateConfig.time <= privateConfig.time))) {
            mPrivateConfig = privateConfig;
        }
    }

    public boolean isRealUpload() {
        return mRealUpload;
    }

    public void setRealUpload(boolean realUpload) {
        mRealUpload = realUpload;
    }

    public boolean isDirectEnd() {
        return mDirectEnd;
    }

    public void setDirectEnd(boolean directEnd) {
        mDirectEnd = directEnd;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public long getDivideTime() {
        return mDivideTime;
    }

    public void setDivideTime(long divideTime) {
        mDivideTime = divideTime;
    }


    public int getStopType() {
        return mStopType;
    }

    public void setStopType(int stopType) {
        mStopType = stopType;
    }

    public boolean isDestroy() {
        return mDestroy;
    }

    public void setDestroy(boolean destroy) {
        mDestroy = destroy;
    }

    public int getStartPeak() {
        return mStartPeak;
    }

    public void setStartPeak(int startPeak) {
        mStartPeak = startPeak;
    }


    public void addHr(int hr) {
        // Rates are collected only while no resting rate is set (0); once one is calculated, each
        // call clears the list instead.
        if (mCalcPace == 0) {
            mHeartRates.add(hr);
        } else {
            mHeartRates.clear();
        }
    }

    public void clear() {
        mHeartRates.clear();
    }

    public void calcPaceRate() {
        int count = 0;

        for (Integer hr : mHeartRates) {
            count += hr;
        }

        // An empty list leaves mCalcPace unchanged. For example, 60, 62 and 64 average to 62 by
        // integer division.
        if (mHeartRates.size() != 0) {
            mCalcPace = count / mHeartRates.size();
        }

        // An average below 30 resets the resting rate to 0, so addHr starts collecting again.
        if (mCalcPace < 30) {
            mCalcPace = 0;
        }

        // The list is cleared whether or not a new value was set.
        clear();
    }

    public int getCalcPace() {
        return mCalcPace;
    }

    public long getWarnTime() {
        return mWarnTime;
    }

    public void setWarnTime(long warnTime) {
        mWarnTime = warnTime;
    }

    public int getMeasurableDuration() {
        return mMeasurableDuration;
    }

    public void setMeasurableDuration(int measurableDuration) {
        mMeasurableDuration = measurableDuration;
    }

    public int getMeasuredDuration() {
        return mMeasuredDuration;
    }

    public void setMeasuredDuration(int measuredDuration) {
        mMeasuredDuration = measuredDuration;
    }

    public void addBufferHr(int hr, int peak) {
        // After the first peak, a peak more than 1250 past the previous one clears the window and
        // drops this rate. Otherwise the oldest value is evicted at ten, so only the latest ten
        // are kept.
        if ((peak - mBufferLastPeak) > 1250
                && mBufferLastPeak != -1) {
            mBufferHr.clear();
        } else {
            if (mBufferHr.size() == 10) {
                mBufferHr.remove(0);
            }
            mBufferHr.add(hr);
        }
        // The peak is recorded in both branches, so a reset measures the next gap from this peak.
        mBufferLastPeak = peak;
    }

    public int getBufferHr() {
        // Returns -1 until ten values exist; for example, ten rates summing to 725 give 72.
        if (mBufferHr.size() < 10) {
            return -1;
        }

        int count = 0;
        for (Integer integer : mBufferHr) {
            count += integer;
        }

        return count / mBufferHr.size();
    }

    public boolean isMeasuring() {
        return mMeasuring;
    }

    public void setMeasuring(boolean measuring) {
        mMeasuring = measuring;
    }
}
