package com.qn.device.out;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNBleOTAListener;
import com.qn.device.listener.QNResultCallback;
import java.lang.ref.WeakReference;

import config.ConfigHolder;
import scan.BleScanner;
import support.AlgorithmMapper;
import support.AppConfig;
import support.AsyncTaskBase;
import support.BleHelper;
import support.SdkLog;

public class QNBleApi implements QNUnit {
    private static final String TAG = "QNBleApi-qnsdkX-2.25.0";
    /**
     * Static, so this flag and checkStatus are shared by all instances. checkStatus holds the
     * result of the most recent call that set it.
     */
    static boolean sdkInitialized;
    static CheckStatus checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;

    /**
     * 扫描到广播时的监听器
     */
    private QNBleDeviceDiscoveryListener discoveryListener;
    private QNUser currentUser;
    private QNBleDevice bleDevice;
    private QNBleKitchenDevice kitchenDevice;
    private QNResultCallback pendingCallback;
    private BleScanner bleScanner;
    private OtaEventReceiver otaEventReceiver;
    private final Context context;
    private final BleHelper bleHelper;

    private static class SafeHandler extends Handler {
        /**
         * Holds only a weak reference so a queued message does not keep the context alive.
         */
        private final WeakReference<Context> contextRef;

        public SafeHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
        }
    }

    // ==================== 单例 ====================
    private static class InstanceHolder {
        private static QNBleApi instance;

        /**
         * Not synchronized, so two threads calling at once may each create an instance. The first
         * context passed is kept for the life of the instance.
         */
        private static void ensureInstance(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    private static class InitFileTask extends AsyncTaskBase<String, Integer, Void, QNBleApi> {

        public InitFileTask(QNBleApi api) {
            super(api);
        }

        @Override
        protected Void doInBackground(QNBleApi api, String... stringArr) {
            String str = stringArr[0];
            // Stops when the path is empty or no callback is pending. onPostExecute still clears
            // pendingCallback afterwards.
            if (TextUtils.isEmpty(str) || api.pendingCallback == null) {
                SdkLog.error("QNAsyncTask", "doInBackground中数据异常:" + str);
                return null;
            }
            String str2 = stringArr[0];
            api.initFromFile(str2, false, api.pendingCallback);
            return null;
        }

        @Override
        protected void onPreExecute(QNBleApi api) {
        }

        @Override
        protected void onPostExecute(QNBleApi api, Void result) {
            // Cleared after each run, so a pending callback is used by at most one file
            // initialisation.
            api.pendingCallback = null;
        }
    }

    public void setQNBleOTAListener(QNBleOTAListener listener) {
        if (!BleUtils.isSupportBLE(context)) {
            SdkLog.error(TAG, "setQNBleOTAListener--手机设备不支持蓝牙BLE");
            return;
        }
        // A null listener unregisters the current receiver and clears it. Without BLE support the
        // method returns before this, leaving any receiver registered.
        if (listener == null) {
            SdkLog.info(TAG, "setQNBleOTAListener--listener==null");
            if (otaEventReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(otaEventReceiver);
                otaEventReceiver = null;
            }
            return;
        }
        SdkLog.info(TAG, "setQNBleOTAListener--设置蓝牙数据监听");
        // Any earlier receiver is not unregistered here, so calling this twice with non-null
        // listeners leaves both registered.
        otaEventReceiver = new OtaEventReceiver(listener);
        IntentFilter localFilter = new IntentFilter("action_ota_start");
        localFilter.addAction("action_ota_upgrading");
        localFilter.addAction("action_ota_completed");
        localFilter.addAction("action_ota_failed");
        localFilter.addAction("action_ota_progress");
        localFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        LocalBroadcastManager.getInstance(context).registerReceiver(otaEventReceiver,
                localFilter);
    }


    /**
     * Does nothing when the callback is null. Otherwise the callback is called exactly once, with
     * an error or with OK after the scan starts.
     */
    public void startBleDeviceDiscovery(QNResultCallback callback) {
        if (callback == null) {
            SdkLog.error(TAG, "startBleDeviceDiscovery--callback为null");
            return;
        }
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLog.error(TAG, "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Scanning needs both a discovery listener and a scanner. Each failure path writes the
        // shared static checkStatus before reporting it.
        if (discoveryListener == null
                || bleScanner == null) {
            checkStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            SdkLog.error(TAG, "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }
        if (!checkBle(callback)) {
            SdkLog.error(TAG, "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }
        boolean isNotCheckGps = false;
        QNConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            isNotCheckGps = config.isNotCheckGPS();
            // Advertising starts before the scan and only when enhanced broadcast is on.
            // stopBleDeviceDiscovery stops it under the same config flag.
            if (config.isEnhanceBleBroadcast()) {
                startAdvertise(config);
            }
        }
        // When the app runs in Android 12 mode, GPS is never checked, whatever the config says.
        if (BleUtils.isRunOnAndroid12Mode(context)) {
            isNotCheckGps = true;
        }
        BleScanService.startScan(context, "qn-sdk-scan", isNotCheckGps);
        SdkLog.info(TAG, "startBleDeviceDiscovery--开始蓝牙扫描");
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        SdkLog.info(TAG, "进入stopBleDeviceDiscovery");
        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        if (qnConfig != null && qnConfig.isEnhanceBleBroadcast()) {
            stopAdvertise();
        }
        // For device types 124, 121, 120 and 123 only the listener's onStopScan is called and the
        // scanner is left running. The callback receives the last stored checkStatus, not a fresh
        // one.
        if (bleDevice != null && discoveryListener != null
                && (bleDevice.getDeviceType() == 124
                || bleDevice.getDeviceType() == 121
                || bleDevice.getDeviceType() == 120
                || bleDevice.getDeviceType() == 123)) {
            discoveryListener.onStopScan();
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            SdkLog.info(TAG, "是广播秤 return");
            return;
        }
        if (bleScanner != null) {
            bleScanner.stopScan();
            SdkLog.info(TAG, "stopBleDeviceDiscovery--停止蓝牙扫描");
        }
        // The scan is stopped before this check, so a null callback still stops scanning.
        if (callback == null) {
            SdkLog.info(TAG, "stopBleDeviceDiscovery--callback==null");
            return;
        }
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * Needs a non-null user and callback. With no device the result is ERROR_DEVICE_TYPE, and a
     * switch the service refuses is reported the same way.
     */
    public void switchUserScaleUser(QNUser scaleUser, QNResultCallback callback) {
        CheckStatus status;
        if (bleDevice != null) {
            BleUser scaleUserTemp = scaleUser.toBleUser(scaleUser, bleDevice.isUserScale());
            int tempAlgorithm = AlgorithmMapper.fromShapeAndGoal(scaleUser.getUserShape(), scaleUser.getUserGoal());
            // A return of -1 means the shape and goal pair has no algorithm; the call stops before
            // any switch is sent and reports ERROR_USER_SHAPE_GOAL_TYPE.
            if (tempAlgorithm == -1) {
                checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                SdkLog.error(TAG, "connectUserScaleDevice--匹配算法失败:" + checkStatus.getMsg());
                return;
            }
            // The selfhood check below runs after this default substitution, so a valid selfhood
            // value replaces both the mapped and the device-default algorithm.
            if (tempAlgorithm == 0 || tempAlgorithm == 10) { // 0 或 10 时使用设备默认算法
                tempAlgorithm = bleDevice.getDefaultAlgorithm();
            }
            if (scaleUser.isSelfhoodValid()) { // 用户设置了个性化算法时优先使用
                tempAlgorithm = scaleUser.getSelfhood();
            }
            // Runs after the shape/goal mapping and the selfhood override, so a device whose
            // default algorithm is 1 always gets algorithm 1, whatever the user chose.
            if (bleDevice.getDefaultAlgorithm() == 1) {
                tempAlgorithm = 1;
            }
            SdkLog.debug(TAG, "切换到用户 " + scaleUser);
            SdkLog.debug(TAG, "fmf: " + AppConfig.fmf);
            SdkLog.debug(TAG, "switchUserScaleUser--秤类型:" + bleDevice.getDeviceType());
            SdkLog.debug(TAG, "switchUserScaleUser--DecoderDeviceType:" + bleDevice.getDecoderDeviceType());
            int finalAlgorithm = AlgorithmMapper.toUserScaleAlgorithm(scaleUserTemp.getAthleteType(), tempAlgorithm);
            scaleUserTemp.setAlgorithm(finalAlgorithm);
            SdkLog.debug(TAG, "switchUserScaleUser--使用算法:" + tempAlgorithm + ", 转化后的用户管理秤算法：" + scaleUserTemp.getAlgorithm());
            // Set after the mapped algorithm and after the debug log, so an eight-electrode device
            // always receives algorithm 7 and the logged value is not what is sent.
            if (bleDevice.isSupportEightElectrodes()) {
                scaleUserTemp.setAlgorithm(7);
            }
            status = ScaleVAManagerService.getInstance(context).switchUser(scaleUserTemp) ? CheckStatus.OK : CheckStatus.ERROR_DEVICE_TYPE;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }
        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * Needs both a current user and a device. Only VA, old WSP and new WSP scales are handled; any
     * other type, or a false result, reports ERROR_DEVICE_TYPE.
     */
    public void updateUserScaleIdentifyWeight(double weight, QNResultCallback callback) {
        CheckStatus status;
        if (currentUser != null && bleDevice != null) {
            boolean identifyResult = false;
            if (bleDevice.isVaScale()) {
                identifyResult = ScaleVAManagerService.getInstance(context).identifyWeight(weight);
            } else if (bleDevice.isOldWspScale()) {
                identifyResult = ScaleWspBleService.identifyWeight(context, weight);
            } else if (bleDevice.isNewWspScale()) {
                identifyResult = ScaleNewWspService.identifyWeight(context, weight);
            }
            status = identifyResult ? CheckStatus.OK : CheckStatus.ERROR_DEVICE_TYPE;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }
        callback.onResult(status.getCode(), status.getMsg());
    }
}
