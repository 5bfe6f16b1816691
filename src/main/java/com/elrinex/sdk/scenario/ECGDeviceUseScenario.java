/*
 * Base for ECG measurement scenarios: it holds the device, config, storage, processor, service
 * strategy and measure info that subclasses share. measureStart builds these objects once and
 * picks the start time from SdkApp's saved time or the clock. dataHandle is the entry for each
 * packet: the first packet only starts the measurement, and later packets make sure the file
 * header is written before being passed to the subclass's ecgDataHandle. Subclasses decide how
 * packets become actions and how measureStop ends the session.
 */
package com.elrinex.sdk.scenario;

import android.util.Log;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

public abstract class ECGDeviceUseScenario implements DeviceUseScenario {
    protected BaseECGBluetoothDevice mDevice;
    protected EcgStorageInfo mEcgStorageInfo;
    protected ECGProcessor mProcessor;
    protected ECGServiceStrategy mServiceStrategy;
    protected ECGMeasureInfo mMeasureInfo;
    protected EcgConfig mConfig;

    public ECGDeviceUseScenario(BaseECGBluetoothDevice device, EcgConfig config) {
        mDevice = device;
        mConfig = config;
        // Setting -1 makes dataHandle's adUnit <= 0 test fail on the first real packet, so the
        // header is written with the packet's own ad unit unless measureStart sets a positive one
        // first.
        mConfig.setAdUnit(-1.0);
        mMeasureInfo = new ECGMeasureInfo();
    }

    public void measureStart() {
        // The storage info marks a started measurement, so repeated calls do nothing.
        if (mEcgStorageInfo != null) return;
        long currentTime = System.currentTimeMillis();
        // A nonzero saved time is reused as the start time. Example: saved 0 gives the clock time
        // and a new ECGResult row; saved T gives start T and no new row.
        long time = SdkApp.getMeasureTime();
        if (time != 0) {
            currentTime = time;
        }
        mEcgStorageInfo = new EcgStorageInfo(mDevice.getDeviceName(), currentTime, mConfig, mDevice.getUserId());
        mServiceStrategy = new ECGServiceStrategy(mDevice.getUserId(),mEcgStorageInfo);
        mMeasureInfo.setStartMeasureTime(currentTime);
        mProcessor = new ECGProcessor(SdkApp.OPEN_ALGORITHM, DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.filter, currentTime);
        mMeasureInfo.setFilePath(mEcgStorageInfo.getPath());
        mConfig.setStartTime(currentTime);
        // Only a fresh start records a new result row in the database.
        if (time == 0) {
            ECGResult ecgResult = new ECGResult();
            ecgResult.setMeasureStartTime(currentTime);
            ecgResult.setUserId(mDevice.getUserId());
            ecgResult.setLeaders(mConfig.getLeadCount());
            ecgResult.setPath(mMeasureInfo.getFilePath());
            ecgResult.setMacAddress(mDevice.getMacAddress());
            ecgResult.setLeaders(mConfig.getLeadCount());
            ecgResult.setTkbtnSnInner(SdkApp.getDeviceSN());
            ecgResult.setIsExperience(mDevice.getECGParamsConfig().getMeasureType().toString());
            ecgResult.setTimeZone(TimeUtils.getTimeZone());
            DfthSDKManager.getManager().getDatabase().saveECGResult(ecgResult);
        } else {
            // With a reused start time the header counts as written and a positive ad unit is set,
            // so dataHandle rewrites it only if checkHeaderFile fails.
            mConfig.setHeaderOK(true);
            mConfig.setAdUnit(81.24299621582031);
        }
        ECGFileUploadManager.getManager().pieceStart();
        // Persisting the start time is what a later measureStart reads back at the
        // SdkApp.getMeasureTime call.
        SdkApp.saveMeasureTime(currentTime);
    }

    public abstract ECGResultAction measureStop();

    /**
     * Forwards only the gain ratio and refry flag; before measureStart creates the processor the
     * call has no effect.
     */
    public void setECGAlgorithmPara(int gainRatio, boolean remove50leader, boolean removeFloatLeader, boolean useRefry, int good) {
        if(mProcessor != null) {
            mProcessor.setGainRatio(gainRatio, useRefry);
        }
    }

    public ECGDataProcessAction dataHandle(EcgDataTransmitted ecgData) {
        // The packet that triggers the start is dropped and the caller gets null.
        if (mEcgStorageInfo == null) {
            measureStart();
            return null;
        }
        // The header is rewritten when it is not marked OK, when the ad unit is unset (for example
        // the constructor's -1), or when the file check fails. Sampling and ad unit are taken from
        // this packet.
        if (!mConfig.isHeaderOK() || mConfig.getAdUnit() <= 0.0 || !ECGUtils.checkHeaderFile(mEcgStorageInfo.getPath())) {
            Log.e("com.elrinex.sdk", "file header write success");
            mConfig.setSampling(ecgData.getEcgData().sampling());
            mConfig.setAdUnit(ecgData.getAdunit());
            mEcgStorageInfo.initHeaderFile();
        }
        // The header flag is set under the scenario lock, which subclasses also take while
        // building actions.
        synchronized (this) {
            if (!mConfig.isHeaderOK() && ECGUtils.checkHeaderExists(mEcgStorageInfo.getPath())) {
                mConfig.setHeaderOK(true);
            }
        }
        return ecgDataHandle(ecgData);
    }

    /**
     * Called only after the storage info exists and the header step has run.
     */
    protected abstract ECGDataProcessAction ecgDataHandle(EcgDataTransmitted ecgData);

    /**
     * 资源的回收，如果设备有创建则实现该接口
     */
    public void destroy() {

    }
}
