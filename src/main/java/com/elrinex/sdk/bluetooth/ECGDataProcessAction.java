/*
 * Processes one received ECG packet. The processor runs first, then storage info takes the
 * packet's extra data, sport intensity is derived, and the packet is delivered through
 * callBackData. Only once the ECG header is ready are the data files written and the params config
 * updated, tracking the resting start peak and buffered heart rates. For a device whose user id is
 * not "-1", the packet is also passed to the upload manager, turned into warning parameters and
 * handed to the service strategy.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Constant.BpmConstant;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.Protocol.WorkThread.EcgFilesWriter;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.interfaction.DfthInterfaction;
import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.receiver.BatteryReceiver;
import com.elrinex.sdk.user.FileUser;
import com.elrinex.tts.TTSMode;
import com.elrinex.tts.TTSService;

public class ECGDataProcessAction extends Action<EcgDataTransmitted, EcgDataTransmitted> {
    private ECGProcessor mProcessor;
    private EcgStorageInfo mInfo;
    private ECGServiceStrategy mServiceStrategy;
    private EcgConfig mECGConfig;
    private ECGParamsConfig mECGParamsConfig;
    private BaseECGBluetoothDevice mDevice;

    public ECGDataProcessAction(ECGParamsConfig ecgParamsConfig,EcgConfig ecgConfig,ECGProcessor processor, EcgStorageInfo storageInfo, ECGServiceStrategy strategy, EcgDataTransmitted ecgData, BaseECGBluetoothDevice device) {
        super("心电数据处理", 100000,ecgData);
        mProcessor = processor;
        mInfo = storageInfo;
        mServiceStrategy = strategy;
        mECGParamsConfig= ecgParamsConfig;
        mECGConfig= ecgConfig;
        this.mDevice= device;
    }

    @Override
    protected void destroy() {
        mProcessor = null;
    }

    @Override
    protected void perform() {
        mProcessor.process(mInputData);
        mInfo.setECGOtherInfo(mInputData);
        doSportBpm();
        // The packet is delivered before the header check, so callers receive processed data even
        // while nothing is written.
        callBackData(mInputData, "");
        if (mECGConfig.isHeaderOK()) {
            EcgFilesWriter writer= new EcgFilesWriter(mInputData, mInfo);
            if (mInputData.getRRData() != null) {
                mInfo.writeRR(mInputData.getRRData());
            }
            // The recorded file size grows by twice the point count, so 250 points add 500.
            mECGParamsConfig.setFileSize(mECGParamsConfig.getFileSize() + mInputData.getEcgData().pts() * 2);
            // run is invoked directly, so writing happens on this action's thread before the
            // config updates below.
            writer.run();
            // A start peak of -1 means unset. The first resting packet (sport status 0) records
            // its peak.
            if (mInputData.getSportStatus()==0 && mECGParamsConfig.getStartPeak()==-1){
                mECGParamsConfig.setStartPeak(mInputData.getPeak());
            }
            // Any non-resting packet clears the start peak and the config's collected data, so
            // tracking restarts at the next resting packet.
            if (mInputData.getSportStatus()!=0) {
                mECGParamsConfig.setStartPeak(-1);
                mECGParamsConfig.clear();
            }else {
                mECGParamsConfig.addHr(mInputData.getHeartRate());
            }
            if (mECGParamsConfig.getStartPeak()!=-1){
                // Once the current peak is at least 30000 past the start, calcPaceRate runs for
                // each later resting packet. For example, start 1000 and peak 31000 qualifies.
                if (mInputData.getPeak() - mECGParamsConfig.getStartPeak()>=30*1000){
                    mECGParamsConfig.calcPaceRate();
                }
            }
            DeviceWarnInfo info= new DeviceWarnInfo();
            info.setDeviceBattery(mECGParamsConfig.getBattery());
            info.setMpblieBattery(BatteryReceiver.sPerent);
            info.setLeaderInfo(mInputData.getLeadersInfo());
            // Bluetooth status is reported as true whenever the packet carries data.
            info.setBluetoothStatus(!mInputData.isEmptyData());
            // A user id of "-1" skips upload, warnings and service-strategy work.
            if (!mDevice.getUserId().equals("-1")) {
                ECGFileUploadManager.getManager().processECGFile(mInfo, info,mInputData);
                boolean leaderConnect = false;
                // Lead connection is read only for a single-lead config with lead info present. In
                // every other case it stays false.
                if (mECGConfig.getLeadCount()==1 && info.getLeaderInfo().size()>0){
                    leaderConnect= info.getLeaderInfo().get(0);
                }
                // RSSI falls back to 0 when the device has no handle.
                int rssi=0;
                if (mDevice.getHandle()!=null){
                    rssi= mDevice.getHandle().getRssi();
                }
                WarnParameter warnParameter= new WarnParameter(rssi, leaderConnect, mECGParamsConfig.getBattery(), BatteryReceiver.sPerent);
                mDevice.warnParameter(warnParameter);
                mServiceStrategy.processTask(mInputData,mECGParamsConfig,mProcessor);
            }
        }
    }

    private void doSportBpm() {
        DfthInterfaction interfaction=DfthSDKManager.getManager().getInterfaction();
        int hr= mInputData.getHeartRate();
        ECGStroageResult[] resuls= mInputData.getDatData();
        // Runs only with SPORT_BPM on, an interaction set and a positive heart rate, when results
        // are absent or the first result's beat type is not -1. A non-null empty results array
        // matches neither branch.
        if (SdkApp.SPORT_BPM && interfaction!=null && hr>0 &&((resuls!=null && resuls.length>0 && resuls[0]._beat_type!=-1) || resuls==null)) {
            mECGParamsConfig.addBufferHr(hr, mInputData.getPeak());
            int bufferhr = mECGParamsConfig.getBufferHr();
            // A non-positive buffered rate stops vibration and skips the strength update.
            if (bufferhr <=0){
                SdkApp.stopVibrator();
                return;
            }
            FileUser user= interfaction.getCurrentFileUser(mDevice.getUserId());
            int strength= BpmConstant.getStrength(user.getUserId(),user.getBirth(),bufferhr);
            String str= BpmConstant.getStrengStr(user.getUserId(),user.getBirth(),bufferhr);
            mInputData.setSportStrength(strength);
            mInputData.setSportBpm(str);
            // A strength of 80 or more vibrates, with an optional tone, at most once per 5
            // seconds, measured from the stored warn time.
            if (strength>=80) {
                if (System.currentTimeMillis() - mECGParamsConfig.getWarnTime() >= 5 * 1000) {
                    SdkApp.startVibrator();
                    if (PreferenceHandle.getBoolean("warn_tone",false))
                        TTSService.speak(TTSMode.SPORT_HIGH);
                    mECGParamsConfig.setWarnTime(System.currentTimeMillis());
                }
            }else {
                SdkApp.stopVibrator();
                // Below 80, a warning less than 5 s old keeps its time, while an older one resets
                // to 0, so the next high reading alerts at once. For example, a warning 3 s ago is
                // kept and one 6 s ago becomes 0.
                mECGParamsConfig.setWarnTime((System.currentTimeMillis()-mECGParamsConfig.getWarnTime())<5*1000 ? mECGParamsConfig.getWarnTime() : 0);
            }
        }else if (SdkApp.SPORT_BPM && hr<=0){
            SdkApp.stopVibrator();
        }
    }

}
