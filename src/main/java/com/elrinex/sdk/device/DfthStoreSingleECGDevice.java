package com.elrinex.sdk.device;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

import java.util.List;

/**
 * 可以测量并存储数据
 */

public interface DfthStoreSingleECGDevice extends DfthSingleECGDevice {

    /**
     * 发送同步数据请求
     */
    DfthCall<Boolean> syncData(SyncDataProgress listener);

    /**
     * 获取设备中计划数据
     */
    DfthCall<ECGMeasurePlan> queryPlan();

    /**
     * 下发并修改计划
     */
    DfthCall<Boolean> orderPlan(ECGMeasurePlan plan);

    /**
     * 标记存储设备中数据为已上传
     */
    DfthCall<Boolean> markUploaded();

    /**
     * 停止同步数据
     */
    DfthCall<Boolean> stopSync();

    /**
     * 数据同步结束后，获取设备中所有未上传数据
     * @param start 存储头部偏移量
     * @param size 结果条数
     */
    DfthCall<String> getHealthData(SyncDataProgress listener, int start, int size);

    /**
     * 数据同步结束后，获取设备中所有未上传数据
     * @param start 存储头部偏移量
     * @param size 结果条数
     */
    DfthCall<List<ECGStroageResult>> getData(SyncDataProgress listener, int start, int size);
}
