/*
 * ECG scenario that can keep a measurement going after a stop request. When the config's continue
 * time is positive, measureStop leaves the session open and starts a timer. Each tick the timer
 * feeds empty 200 ms packets to the device and periodically pads the file up to wall-clock time. A
 * later measureStart, or measureStop with continue time <= 0, stops the timer, pads the remaining
 * gap, and then resumes or finishes. The scenario's monitor guards the timer swap and the padding.
 */
package com.elrinex.sdk.scenario;

import android.util.Log;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.ThreadTimer;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.BaseECGBluetoothDevice;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public class ECGTimerUseScenario extends ECGDeviceUseScenario {

    /**
     * Largest chunk of padding, in milliseconds, produced in one action.
     */
    private static final int SUPPLEDATAMAXTIME = 10 * 1000;
    /**
     * Non-null while the session is being padded; while set, ecgDataHandle drops real packets.
     */
    private ThreadTimer mTimer;

    public ECGTimerUseScenario(BaseECGBluetoothDevice device, EcgConfig config) {
        super(device, config);
    }

    public void measureStart() {
        // While the timer runs, a start stops it and pads the gap so real data resumes in the same
        // file; otherwise a normal start is done.
        synchronized (this) {
            if (mTimer != null) {
                mTimer.stop();
                supplementData();
                mTimer = null;
            } else {
                super.measureStart();
            }
        }
    }

    public ECGResultAction measureStop() {
        // A continue time of zero or less ends the session for real, padding first if the timer
        // was running.
        if (mConfig.getContinueTime() <= 0L) {
            if (mTimer != null) {
                mTimer.stop();
                supplementData();
                mTimer = null;
            }
            mServiceStrategy.stop();
            mEcgStorageInfo.close();
            mMeasureInfo.setEndMeasureTime(System.currentTimeMillis());
            return new ECGResultAction(mDevice.getECGParamsConfig(), mMeasureInfo, mProcessor, mEcgStorageInfo.getInfo(), mDevice.getUserId());
        } else {
            // A second stop request while padding does not create a second timer.
            if (mTimer == null) {
                mTimer = new ThreadTimer(200L, true) {

                    private int innerCount = 0;

                    @Override
                    public void onTick() {
                        // Ticks after the timer was cleared by start, stop or destroy do nothing.
                        if (ECGTimerUseScenario.this.mTimer != null) {
                            ++innerCount;
                            if (SdkApp.UPLOAD_FREQ != -1) {
                                // Example: UPLOAD_FREQ 5 pads every 10 ticks. The -1 case uses the
                                // configured supplementData divided by 200, for example 6000 gives
                                // 30 ticks.
                                if (innerCount >= SdkApp.UPLOAD_FREQ * 2) {
                                    supplementData();
                                    innerCount = 0;
                                }
                            } else {
                                if (innerCount >= DfthConfig.getConfig().ecgConfig.ecgMeasureConfig.supplementData / 200L) {
                                    supplementData();
                                    innerCount = 0;
                                }
                            }
                            // Each tick sends the device an empty, non-supply 200 ms packet, which
                            // ecgDataHandle lets through while real packets are dropped.
                            EcgDataTransmitted data = ECGUtils.createData(mConfig, 200L);
                            data.setEmptyData(true);
                            data.setSupplyData(false);
                            mDevice.onDataChanged(data);
                        }
                    }
                };
                // Reports a lead status array of ten false values before the timer starts.
                mDevice.onLeaderStatusChanged(new boolean[10]);
                mTimer.start();
            }
        }
        // A continued session returns no result action.
        return null;
    }

    @Override
    public ECGDataProcessAction ecgDataHandle(EcgDataTransmitted ecgData) {
        if (mTimer != null && !ecgData.isEmptyData()) return null;
        synchronized (this) {
            ecgData.setStartTime(mEcgStorageInfo.getMeasureStartTime());
            return new ECGDataProcessAction(mDevice.getECGParamsConfig(), mConfig, mProcessor, mEcgStorageInfo, mServiceStrategy, ecgData, mDevice);
        }

    }

    /**
     * 建议在锁内方法
     */
    private void supplementData() {
        synchronized (this) {
            try {
                ECGFormat ecgFormat = new ECGFormat(mEcgStorageInfo.getPath() + ECGFileFormat.ECG.toString());
                // The gap is elapsed time since start minus the length already in the file.
                // Example: 25,000 gives num 2 and chunks of 10,000, 10,000 and 5,000. Exactly
                // 20,000 leaves a last chunk of 0, which is skipped, and a negative gap adds
                // nothing.
                long time = System.currentTimeMillis() - mMeasureInfo.getStartMeasureTime() - ecgFormat.timeLength();
                ecgFormat.close();
                int num = (int) (time / SUPPLEDATAMAXTIME);
                for (int i = 0; i <= num; i++) {
                    long sampleTime = Math.min(SUPPLEDATAMAXTIME, (time - (i * SUPPLEDATAMAXTIME)));
                    if (sampleTime > 0L) {
                        EcgDataTransmitted data = ECGUtils.createData(mConfig, sampleTime);
                        Log.e("com.elrinex.sdk", "开始补充数据->" + data.getEcgData().pts());
                        data.setEmptyData(true);
                        data.setSupplyData(true);
                        // Each chunk runs synchronously, so it is written before the lock is
                        // released.
                        DispatchUtils.perfromSyncAction(new ECGDataProcessAction(mDevice.getECGParamsConfig(), mConfig, mProcessor, mEcgStorageInfo, mServiceStrategy, data, mDevice));
                    }
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
    }


    /**
     * 资源的回收，如果设备有创建则实现该接口
     */
    @Override
    public void destroy() {
        // Destroy stops the timer without padding the gap.
        if (mTimer != null) {
            mTimer.stop();
        }
        mTimer = null;
    }
}
