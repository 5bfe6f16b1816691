/*
 * ECG scenario keyed by a measure plan's eid that writes through ECGSyncStorageInfo. measureStart
 * looks up an existing ECGResult by that eid: if one exists, its start time and user id are
 * reused; otherwise a new result is saved under the eid. Packets become ECGDataProcessAction
 * objects stamped with the measurement start time.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSyncStorageInfo;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public class ECGStoreUseScenario extends ECGDeviceUseScenario {

    /**
     * Supplies the eid that links this session to its ECGResult row.
     */
    private ECGMeasurePlan mPlan;

    public ECGStoreUseScenario(BaseECGBluetoothDevice device, EcgConfig config, ECGMeasurePlan plan) {
        super(device, config);
        mPlan = plan;
    }

    @Override
    protected ECGDataProcessAction ecgDataHandle(EcgDataTransmitted ecgData) {
        // Each packet is stamped with the stored start time under the same lock the base class
        // uses for the header flag.
        synchronized (this) {
            ecgData.setStartTime(mEcgStorageInfo.getMeasureStartTime());
            return new ECGDataProcessAction(mDevice.getECGParamsConfig(), mConfig, mProcessor, mEcgStorageInfo, mServiceStrategy, ecgData, mDevice);
        }
    }

    @Override
    public ECGResultAction measureStop() {
        // The strategy is stopped and storage closed before the end time is recorded and the
        // result action is built from the storage info.
        mServiceStrategy.stop();
        mEcgStorageInfo.close();
        mMeasureInfo.setEndMeasureTime(System.currentTimeMillis());
        return new ECGResultAction(mDevice.getECGParamsConfig(), mMeasureInfo, mProcessor, mEcgStorageInfo.getInfo(), mDevice.getUserId());
    }

    /**
     * Replaces the base start entirely, without its already-started guard or saved-time lookup.
     */
    public void measureStart() {
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResultByEid(mPlan.getEid());
        // Example: a stored result starting at T gives T; with no result the config's start time
        // is used.
        long measureStartTime = result == null ? mConfig.getStartTime() : result.getMeasureStartTime();
        mEcgStorageInfo = new ECGSyncStorageInfo(mDevice.getDeviceName(), measureStartTime, mConfig, mDevice.getUserId());
        mServiceStrategy = new ECGServiceStrategy(mDevice.getUserId(), mEcgStorageInfo);
        mMeasureInfo.setStartMeasureTime(measureStartTime);
        mProcessor = new ECGProcessor(SdkApp.OPEN_ALGORITHM, DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.filter, measureStartTime);
        mMeasureInfo.setFilePath(mEcgStorageInfo.getPath());
        if (result != null) {
            ((InnerDfthEcgDevice) mDevice).setUserId(result.getUserId());
            mConfig.setStartTime(result.getMeasureStartTime());
            SdkApp.saveMeasureTime(measureStartTime);
        } else {
            ECGResult ecgResult = new ECGResult();
            ecgResult.setMeasureStartTime(measureStartTime);
            SdkApp.saveMeasureTime(measureStartTime);
            // Saving the plan eid lets a later measureStart find this row by eid.
            ecgResult.setEid(mPlan.getEid());
            ecgResult.setUserId(mDevice.getUserId());
            ecgResult.setLeaders(mConfig.getLeadCount());
            ecgResult.setPath(mMeasureInfo.getFilePath());
            ecgResult.setMacAddress(mDevice.getMacAddress());
            ecgResult.setLeaders(mConfig.getLeadCount());
            ecgResult.setIsExperience(mDevice.getECGParamsConfig().getMeasureType().toString());
            ecgResult.setTimeZone(TimeUtils.getTimeZone());
            DfthSDKManager.getManager().getDatabase().saveECGResult(ecgResult);
        }
        ECGFileUploadManager.getManager().pieceStart();
    }


}
