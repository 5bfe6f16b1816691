package com.qn.device.out;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ble.receiver.DeviceStateListener;
import app.ble.receiver.RulerReceiver;
import app.ble.receiver.ScanReceiver;
import app.ble.receiver.StateReceiver;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;
import com.dravanex.scale.ota.jieli.OtaListener;
import com.qn.device.bean.FileData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNResultCallback;
import com.yl.pack.YLPacker;
import config.ConfigHolder;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import util.AppConfig;
import util.FileDataParser;
import util.FileHelper;
import util.HttpHelper;
import util.PreferenceStore;
import util.SdkLogger;

public class QNBleApi implements QNUnit {

    public static final String SCAN_ID = "qn-sdk-scan";
    static boolean initSuccess;
    static CheckStatus checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    private final SafeHandler handler;

    private static class SafeHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public SafeHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
        }
    }

    private final Context context;
    private KitchenDataReceiver kitchenDataReceiver;
    private MeasureReceiver measureReceiver;
    private StateReceiver bluetoothStateReceiver;
    private UserEventReceiver userEventReceiver;
    private RulerReceiver rulerReceiver;
    private ScanReceiver bleScanner;
    private OtaEventReceiver otaEventReceiver;
    private DeviceStateListener connectionListener;

    private static class InstanceHolder {
        private static QNBleApi instance;

        private static void ensureInstance(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    private QNBleDevice bleDevice;
    private QNBleKitchenDevice kitchenDevice;
    private QNBleRulerDevice rulerDevice;
    private BleScale bleScale;
    private BleUser bleUser;
    private QNUser user;
    private QNResultCallback resultCallback;
    private final PreferenceStore bleHelper;
    private String appId;
    private final List<String> packageNames = new ArrayList<>();
    private QNBleDeviceDiscoveryListener discoveryListener;
    private WSPWiFIInfo wifiInfo;
    /**
     * Events are forwarded only when the scale's MAC matches the current bleDevice and an app
     * listener is registered, so OTA events from other scales are dropped.
     */
    private final OtaListener otaListener = new OtaListener() {
        @Override
        public void onOtaStart(BleScale bleScale) {
            if (bleDevice != null && bleScale != null &&
                    bleDevice.getMac().equals(bleScale.getMac()) &&
                    otaEventReceiver != null && otaEventReceiver.getOtaListener() != null) {
                otaEventReceiver.getOtaListener().onOTAStart(bleDevice);
            }
        }

        @Override
        public void onOtaEnd(BleScale bleScale) {
            if (bleDevice != null && bleScale != null &&
                    bleDevice.getMac().equals(bleScale.getMac()) &&
                    otaEventReceiver != null && otaEventReceiver.getOtaListener() != null) {
                otaEventReceiver.getOtaListener().onOTACompleted(bleDevice);
            }
        }

        @Override
        public void onOtaFail(BleScale bleScale, int errorCode) {
            // When the failing scale is not given, the MAC of the stored bleScale is used. If that
            // is also null, the MAC stays empty and matches no device.
            String scaleMac = "";
            if (bleScale == null) {
                if (QNBleApi.this.bleScale != null) {
                    scaleMac = QNBleApi.this.bleScale.getMac();
                }
            } else {
                scaleMac = bleScale.getMac();
            }
            if (bleDevice != null && bleDevice.getMac().equals(scaleMac) &&
                    otaEventReceiver != null && otaEventReceiver.getOtaListener() != null) {
                otaEventReceiver.getOtaListener().onOTAFailed(bleDevice, errorCode);
            }
        }

        @Override
        public void onOtaProgress(BleScale bleScale, int progress, JieLiOtaStep step) {
            if (bleDevice != null && bleScale != null &&
                    bleDevice.getMac().equals(bleScale.getMac()) &&
                    otaEventReceiver != null && otaEventReceiver.getOtaListener() != null) {
                // A FIRST step maps to stage 1 and every other step, including null, to stage 2.
                int stage = 0;
                if (step == JieLiOtaStep.FIRST) {
                    stage = 1;
                } else {
                    stage = 2;
                }
                otaEventReceiver.getOtaListener().onOTAProgress(bleDevice, progress, stage);
            }
        }

        @Override
        public void onOtaUpgrading(BleScale bleScale) {
            // Unlike the other callbacks, this one does no MAC check and can pass a null
            // bleDevice.
            if (otaEventReceiver != null && otaEventReceiver.getOtaListener() != null) {
                otaEventReceiver.getOtaListener().onOTAUpgrading(bleDevice);
            }
        }
    };
    private String cachedValue = "";
    private String lastDeviceName = "";
    private final List<String> scannedNames = new ArrayList<>();

    private QNBleApi(Context context) {
        // Every field keeps the application context, which lives as long as the process.
        this.context = context.getApplicationContext();
        this.handler = new SafeHandler(context.getApplicationContext());
        this.bleHelper = PreferenceStore.getInstance(context.getApplicationContext());
        // Each new instance replaces the global config with a fresh QNConfig.
        ConfigHolder.getInstance().setConfig(new QNConfig());
    }

    /**
     * 注册测量数据广播
     */
    private void registerMeasureReceiver() {
        IntentFilter userFilter = new IntentFilter();
        userFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        userFilter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        // measureReceiver must be assigned before this call. Connection state is also in the user
        // and connection filters, so each of those receivers gets it.
        LocalBroadcastManager.getInstance(context).registerReceiver(measureReceiver, userFilter);
    }

    private void checkPackageName(QNResultCallback resultCallback) {
        // verifyAppId clears initSuccess first, so initSuccess ends up true only on the OK branch
        // below.
        verifyAppId(appId);
        if (checkStatus.equals(CheckStatus.OK)) {
            // The scan configuration is reset to builder defaults only once the check has passed.
            ScanConfigManager.getInstance().setConfig(ScanConfig.builder().build());
            initSuccess = true;
            if (resultCallback != null) {
                resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            SdkLogger.info("QNBleApi-qnsdkX-2.25.0", "包名校验成功");
        } else {
            initSuccess = false;
            if (resultCallback != null) {
                resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "包名校验失败：" + checkStatus.getMsg());
        }
    }

    private void loadFileData(String dataFilePath) {
        // A missing or empty file is skipped without a report, and checkStatus keeps its previous
        // value.
        if (!FileHelper.exists(context, dataFilePath)) {
            return;
        }
        // Line breaks are removed before decoding, so content saved over several lines still
        // decodes the same way.
        String fileData = FileHelper.read(context, dataFilePath).replaceAll("\\n", "").trim();
        if (fileData == null) {
            return;
        }
        if (fileData.isEmpty()) {
            return;
        }
        decodeFileData(fileData);
    }

    /**
     * 通过文件初始化sdk
     */
    private void initFromFile(String firstDataFilePath, boolean isLocal, QNResultCallback resultCallback) {
        if (!FileHelper.exists(context, firstDataFilePath)) {
            SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件地址错误,firstDataFilePath:" + firstDataFilePath);
        } else {
            String fileData = FileHelper.read(context, firstDataFilePath).replaceAll("\\n", "").trim();
            SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件读取数据:" + fileData + "；isLocal：" + isLocal);
            if (fileData == null) {
                SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件地址错误");
            } else {
                if (fileData.isEmpty()) {
                    SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件读取数据异常,数据为空");
                } else {
                    decodeFileData(fileData, isLocal, resultCallback);
                    return;
                }
            }
        }
        checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 注册用户相关广播
     */
    private void registerUserReceiver() {
        IntentFilter userFilter = new IntentFilter();
        userFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_SN");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
        userFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
        userFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");
        LocalBroadcastManager.getInstance(context).registerReceiver(userEventReceiver, userFilter);
    }

    /**
     * 校验环境AppId和包名
     */
    private void verifyAppId(String env) {
        initSuccess = false;
        String od1 = AppConfig.appId;
        if (env == null || !env.equals(od1)) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            return;
        }
        if (packageNames.isEmpty()) {
            checkStatus = CheckStatus.OK;
            return;
        }
        String currentAppName = context.getPackageName();
        for (String packageName : packageNames) {
            if (packageName.equals(currentAppName)) {
                checkStatus = CheckStatus.OK;
                return;
            }
        }
        checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
    }

    /**
     * 获取api实例
     *
     * @param context 上下文
     * @return QNBleApi
     */
    public static QNBleApi getInstance(Context context) {
        // The application context is kept, never an Activity, so the singleton does not hold a
        // screen alive. ensureInstance has no locking, so concurrent first calls may build more
        // than one instance.
        InstanceHolder.ensureInstance(context.getApplicationContext());
        return InstanceHolder.instance;
    }

    /**
     * Advertising only exists on API 21 and later, so on older systems nothing happens. The
     * callback passed here is empty.
     */
    private void stopAdvertise() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QNAdvertiseManager manager = QNAdvertiseManager.getInstance(new AdvertiseStatusCallback() {
                @Override
                public void onStartFailure() {

                }

                @Override
                public void onStartSuccess() {

                }
            });
            manager.stop(context);
        }
    }

    /**
     * 同步服务器里的初始化数据
     */

    private void syncFileData(String url) {
        long currentTs = System.currentTimeMillis();
        long lastTs = bleHelper.getLong(url, 0L);
        // 距离上一次更新不足30min， 那就读本地
        if (currentTs - lastTs < 1000 * 60 * 30) {
            SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "距离上次更新不足 30min");
            String path = FileHelper.getDataFilePath(context);
            loadFileData(path);
            return;
        }
        try {
            String requestContent = HttpHelper.get(url); // 数据
            String fileData = YLPacker.unpack(requestContent);
            SdkLogger.debug("QNBleApi-qnsdkX-2.25.0", "请求结果:", fileData);
            JSONObject obj = new JSONObject(fileData);
            String responseCode = obj.getString("code");
            // appId 无效
            if (responseCode.equalsIgnoreCase("50000")) {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                return;
            }
            // 请求太频繁
            if (responseCode.equalsIgnoreCase("20001")) {
                SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "请求服务器数据时，服务器提示频繁");
                return;
            }
            // 请求成功，取出数据
            bleHelper.putLong(url, System.currentTimeMillis());
            // 把内容写道文件里
            boolean isWrite = FileHelper.write(context, requestContent);
            if (!isWrite) {
                SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "写文件到本地时出错");
                throw new Exception("写文件到本地时出错");
            }
            String filePath = FileHelper.getDataFilePath(context);
            loadFileData(filePath);
        } catch (Exception e) {
            String filePath = FileHelper.getDataFilePath(context);
            loadFileData(filePath);
        }
    }

    /**
     * 注册设备广播，监听中......
     */
    private void registerBleReceivers() {
        // m1.监听蓝牙连接状态
        connectionListener = new DeviceStateListener();
        IntentFilter btType = new IntentFilter();
        btType.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        btType.addAction("com.dravanex.ble.BROADCAST_ERROR");
        btType.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        btType.addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        btType.addAction("com.dravanex.ble.DEVICE_READY");
        btType.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(connectionListener, btType);

        //m2.监听手机蓝牙状态打开或关闭、广播
        bluetoothStateReceiver = new StateReceiver();
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The adapter state broadcast is a system broadcast, so it is registered on the Context
        // and not through LocalBroadcastManager like the other receivers.
        context.registerReceiver(bluetoothStateReceiver, bluetoothFilter);
    }

    //Android L以上才支持的功能
    private void startAdvertise(QNConfig config) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SdkLogger.info("QNBleApi-qnsdkX-2.25.0", "发送增强广播");
            QNAdvertiseManager manager = QNAdvertiseManager.getInstance(new AdvertiseStatusCallback() {
                @Override
                public void onStartFailure() {

                }

                @Override
                public void onStartSuccess() {

                }
            });
            // An all-zero MAC and version are sent in place of real device values; only the unit
            // comes from the config, converted to its broadcast form.
            String fakeMac = "00:00:00:00:00:00";
            String version = "0000";
            int bleUnit = UnitTransform.bleToBroadcast(config.getUnit());
            manager.advertise(context, fakeMac, version, bleUnit);
        }
    }

    private void decodeFileData(String fileData) {
        SdkLogger.debug("QNBleApi-qnsdkX-2.25.0", "decodeFileDataNet");
        fileData = YLPacker.unpack(fileData);
        FileData fileDataObj = FileDataParser.parse(fileData);
        if (fileDataObj == null) {
            SdkLogger.error("QNBleApi-qnsdkX-2.25.0", "decodeFileData--解析出来的数据异常：" + fileData);
            return;
        }
        SdkLogger.debug("QNBleApi-qnsdkX-2.25.0", "decodeFileData--fileData：" + fileDataObj);
        // Compares against appId, so decodeFileData should only run after appId has been set; a
        // null appId throws here. Data for another appId is dropped without changing checkStatus
        // or packageNames.
        if (!appId.equalsIgnoreCase(fileDataObj.getAppId())) {//appId不同，立即返回
            return;
        }

        // An empty package list in the file means no restriction; otherwise the current package
        // must appear in it or the whole file is ignored. The check is a substring match on the
        // raw list, and the exact match happens later in verifyAppId.
        if (!TextUtils.isEmpty(fileDataObj.getPackageNameArray())
                && !fileDataObj.getPackageNameArray().contains(context.getPackageName())) {//不同包名，立即返回
            return;
        }

        // AppConfig is updated before the package list is rebuilt, because checkPackageName reads
        // AppConfig.appId through verifyAppId.
        AppConfig.update(fileDataObj);
        // The list is cleared first so package names from an earlier file do not remain allowed.
        // If the new file has no list, packageNames stays empty and verifyAppId then accepts any
        // package.
        packageNames.clear();
        if (!TextUtils.isEmpty(fileDataObj.getPackageNameArray())) {
            packageNames.addAll(Arrays.asList(fileDataObj.getPackageNameArray().split(",")));
        }
        // A null callback is passed here, so a result from reloaded file data only updates
        // initSuccess and checkStatus and is not reported to the caller.
        checkPackageName(null);
    }
}
