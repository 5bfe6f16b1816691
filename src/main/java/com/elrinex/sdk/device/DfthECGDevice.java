package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

/**
 * 心电设备
 */
public interface DfthECGDevice<T extends DfthDeviceDataListener> extends DfthDevice<T, ECGParamsConfig> {

    /**
     * 判断是否是重连后的设备
     */
    boolean isReconnect();

    /**
     * 开始倒计时后测量
     */
    DfthCall<Boolean> startMeasure(long millis);

    /**
     * 开始倒计时后停止测量
     */
    DfthCall<Boolean> stopAfterStart();

    /**
     * 获取当前的心率
     */
    int getHeartRate();

    /**
     * 设置心电算法参数
     */
    void setECGAlgorithmPara(int sampleRate, boolean aFib, boolean axisPosition, boolean arrhythmia, int gainCoefficient);
}
