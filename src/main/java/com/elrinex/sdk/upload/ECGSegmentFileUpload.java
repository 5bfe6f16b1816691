/*
 * Drives periodic uploads of a live ECG recording. process is called with each batch of device
 * data. It resets per-recording state when the storage info changes, keeps the latest heart-rate
 * peaks and posts a CPU wake-up event at a configured interval. Once the upload interval has
 * passed and the network is available, it queues an ECGSegmentUploadTask that shares the same
 * UploadInfo. run is the consumer loop: it waits on this object until executeUpload or stopProcess
 * notifies it, can check the server once per session, and then runs each task on its own thread.
 */
package com.elrinex.sdk.upload;

import android.text.TextUtils;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.WakeLockUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.FileUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 实时文件上传模块
 */
public class ECGSegmentFileUpload extends ECGFileUpload {
    private UploadInfo mInfo;
    private long mLastTime;
    private final DeviceConnect mConnect;
    private DfthLocalDatabase mDatabase;

    public ECGSegmentFileUpload(DfthLocalDatabase database) {
        mDatabase = database;
        mConnect = new DeviceConnect();
    }

    public void process(EcgStorageInfo ecgStorageInfo, DeviceWarnInfo warnInfo, EcgDataTransmitted ecgDataTransmitted) {
        // The check uses equals on the storage info. A new recording starts fresh: index 0, no id,
        // and a last upload time equal to the measure start.
        if (mInfo == null || !mInfo.mInfo.equals(ecgStorageInfo)) {
            initInfo(ecgStorageInfo);
        }

        if (mLastTime == 0) mLastTime = System.currentTimeMillis();

        long currentTime = System.currentTimeMillis();
        // Example: with WakeUpCountTime 60000 and a batch arriving 61 s after the last event,
        // wake_up_cpu is posted and the timer restarts.
        if ((currentTime - mLastTime) >= DfthConfig.getConfig().deviceConfig.WakeUpCountTime) {
            EventBus.getDefault().post(DfthMessageEvent.create("wake_up_cpu"));
            mLastTime = System.currentTimeMillis();
        }

        if (ecgDataTransmitted.getDatData() != null) {
            for (ECGStroageResult temp : ecgDataTransmitted.getDatData()) {
                HeartRate rate = new HeartRate();
                rate.peak = temp._Peak;
                rate.heartRate = temp._hr;
                // Drops the oldest entry, so mRates keeps at most the 500 most recent beats.
                if (mInfo.mRates.size() == 500) {
                    mInfo.mRates.remove(0);
                }
                mInfo.mRates.add(rate);
            }
        }
        long time = System.currentTimeMillis();
        // The interval comes from ArrayUtils.getTime, using the number of uploads queued so far
        // (mIndex) and the configured segment time.
        long sleepTime = ArrayUtils.getTime(mInfo.mIndex, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgSegmentTime);
        // A set UPLOAD_FREQ, in seconds, overrides that interval and holds a wake lock; for
        // example 5 gives 5000 ms. When it is -1 the wake lock is released instead.
        if (SdkApp.UPLOAD_FREQ != -1) {
            sleepTime = 1000L * SdkApp.UPLOAD_FREQ;
            WakeLockUtils.acquireRealWakeLock();
        } else {
            WakeLockUtils.relaseRealWakeLock();
        }

        // The first upload waits until the interval has passed since the measure start. Without
        // network no task is queued and the index does not advance, so the next batch tries again.
        if ((time - mInfo.mLastUploadTime) > sleepTime && NetworkUtils.isNetworkAvailable()) {
            mInfo.mLastUploadTime = time;
            mInfo.mIndex++;
            ECGResult result = mDatabase.getECGResult(mInfo.mInfo.getMeasureStartTime());
            executeUpload(new ECGSegmentUploadTask(result, warnInfo, mInfo));
        }
    }

    @Override
    public void executeUpload(ECGFileUploadTask task) {
        // Tasks offered before startProcess or after stopProcess are dropped.
        if (!mStart) {
            return;
        }

        synchronized (mTasks) {
            mTasks.addObject(task);
        }

        // Wakes the run loop, which waits on this same object.
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void run() {
        while (mStart) {
            try {
                ECGFileUploadTask uploadTask = getNextTask();
                if (uploadTask == null) {
                    synchronized (this) {
                        // Rechecks inside the lock so that a task added between the first check
                        // and wait is not missed. After waking, the loop goes round again and
                        // fetches it.
                        if (getNextTask() == null) wait();
                    }
                }

                if (uploadTask != null && checkConnect()) {
                    // The task runs on this loop thread, and mUpload lets it release itself back
                    // to this uploader.
                    uploadTask.mRunner = true;
                    uploadTask.mUpload = this;
                    uploadTask.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean checkConnect() {
        // With checking turned off in config, every task runs. Otherwise one successful probe is
        // cached in connect until stopProcess.
        if (!mConnect.needCheck) return true;

        if (mConnect.connect) return true;

        // With no network the loop is held for one second and the task is not run.
        if (!NetworkUtils.isNetworkAvailable()) {
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return false;
        }

        // Without an organisation id, a config request serves as the probe. With one, the bed
        // status for the organisation, user and device is updated instead.
        if (TextUtils.isEmpty(mInfo.mOrgId)) {
            DfthServiceResult serviceResult = DfthSDKManager.getManager().getDfthService().getConfig().syncExecute();
            if (serviceResult.mResult == 0) {
                mConnect.connect = true;
                return true;
            }
        } else {
            DfthServiceResult serviceResult = DfthSDKManager.getManager().getDfthService().updateBedStatus(mInfo.mOrgId, mInfo.mUserId, mInfo.mDeviceNo).syncExecute();
            if (serviceResult.mResult == 0) {
                mConnect.connect = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopProcess() {
        mStart = false;
        mTasks.clear();
        WakeLockUtils.relaseRealWakeLock();
        // Clearing the cached probe makes the next session check the server again. notifyAll lets
        // a waiting loop see mStart false and exit.
        mConnect.connect = false;
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void startProcess() {
        super.startProcess();
    }

    private void initInfo(EcgStorageInfo info) {
        mInfo = new UploadInfo();
        mInfo.mInfo = info;
        mInfo.mLastUploadTime = mInfo.mInfo.getMeasureStartTime();
        mInfo.mEcgId = null;
        mInfo.mIndex = 0;
        mInfo.mUserId = info.getUserId();

        // A current file user must exist for this user id, because its org id and device number
        // are read from it directly.
        FileUser user = DfthSDKManager.getManager().getInterfaction().getCurrentFileUser(info.getUserId());
        mInfo.mOrgId = user.getOrgId();
        mInfo.mDeviceNo = user.getDeviceNo();
    }

    private final class DeviceConnect {
        boolean connect;
        /**
         * Read from config once, when the uploader is built.
         */
        boolean needCheck = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG;
    }

    /**
     * State for one recording, shared between this uploader and its segment tasks. offset is
     * written by ECGSegmentUploadTask with the server's byte count.
     */
    public final static class UploadInfo {
        EcgStorageInfo mInfo;
        long mLastUploadTime;
        long offset;
        String mEcgId;
        int mIndex;
        public List<HeartRate> mRates = new ArrayList<>();
        String mUserId;
        String mOrgId;
        String mDeviceNo;
    }

    public static final class HeartRate {
        public int peak;
        public int heartRate;
    }
}
