/*
 * Public entry point of a Bluetooth scale SDK, built as a lazily created singleton. It authorizes
 * the host app from a packed authorization file and registers local broadcast receivers for the
 * app's listeners. It turns scan records and HMAC strings into device, user and measurement
 * models, and starts or stops the connection service that fits each scale family. The static
 * initSuccess and checkStatus flags gate most public calls and carry the last status, while
 * bleDevice, user, bleScale and bleUser hold the current connection. Callers use getInstance, then
 * initSdk, then the set...Listener methods, then discovery, build and connect calls; results come
 * back as CheckStatus code and message pairs through QNResultCallback.
 */
package com.qn.device.out;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ble.receiver.DeviceStateListener;
import app.ble.receiver.RulerReceiver;
import app.ble.receiver.ScanReceiver;
import app.ble.receiver.StateReceiver;
import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNExternalLogManager;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.utils.UnitTransform;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleFoodietManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.measure.broadcast.QNAdvertiseManager;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.VaCustomConfig;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspCustomConfig;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.scale.model.vaconfig.VaScaleConfig;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;
import com.dravanex.scale.ota.jieli.OtaEventUtil;
import com.dravanex.scale.ota.jieli.OtaListener;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.tape.ble.TapeBleService;
import com.dravanex.tape.model.TapeUser;
import com.qn.device.bean.FileData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNAreaType;
import com.qn.device.constant.QNBLEState;
import com.qn.device.constant.QNBuzzerMode;
import com.qn.device.constant.QNUnit;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNBleKitchenDataListener;
import com.qn.device.listener.QNBleOTAListener;
import com.qn.device.listener.QNBleProtocolDelegate;
import com.qn.device.listener.QNBleRulerListener;
import com.qn.device.listener.QNBleStateListener;
import com.qn.device.listener.QNLogListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;
import com.yl.pack.YLPacker;
import config.ConfigHolder;
import config.UnitConverter;
import core.AppConfig;
import core.AsyncTaskBase;
import core.FileDataParser;
import internal.ScanFilter2;
import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import util.AlgorithmMapper;
import util.DateUtils;
import util.FileHelper;
import util.GeoCoordinateUtil;
import util.HttpHelper;
import util.PreferenceStore;
import util.WeightConverter;

/**
 * Every public operation reports through QNResultCallback with a CheckStatus code and message.
 * Most failure paths also store that status in the static checkStatus, but some per-call checks
 * report a local status and leave checkStatus as it was.
 */
public class QNBleApi implements QNUnit {

    /**
     * Scan session id. startBleDeviceDiscovery passes the same text as a literal to
     * BleScanService.startScan, so the two must be kept equal by hand.
     */
    public static final String SCAN_ID = "qn-sdk-scan";
    /**
     * Log tag. Many methods repeat the same literal text instead of using this constant.
     */
    private static final String TAG = "QNBleApi-qnsdkX-2.25.0";
    /**
     * Set to true only by checkPackageName when verification ends in OK, and reset to false at the
     * start of every verifyAppId call. Nearly every public method reads it as the init gate.
     */
    static boolean initSuccess;
    /**
     * Static, shared last status. It starts at ERROR_NOT_INIT_SDK and most checks overwrite it.
     * setNotificationInfo (before init) and stopBleDeviceDiscovery report it as is, so they can
     * return an error left behind by an unrelated earlier call.
     */
    static CheckStatus checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    /**
     * Posts the 200 ms delayed disconnect callbacks and is handed to ScanReceiver. The implicit
     * Handler super constructor binds to the looper of the thread that first calls getInstance, so
     * that thread needs a Looper, and the delayed callbacks run on it.
     */
    private final SafeHandler handler;

    /**
     * Runnables posted through postDelayed run directly on the looper without passing through
     * handleMessage, so the disconnect callbacks do not depend on the weak context reference.
     */
    private static class SafeHandler extends Handler {
        private final WeakReference<Context> contextRef;

        /**
         * The implicit no-argument Handler constructor runs here, which is where the looper of the
         * calling thread is captured.
         */
        public SafeHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
        }
    }

    /**
     * Application context taken in the constructor, so the singleton holds no Activity. It is used
     * for receiver registration, preferences, file access and starting services.
     */
    private final Context context;
    /**
     * The receivers below are created by the set...Listener methods and by initSdk. A null field
     * means that listener was never set or was removed, and the connect and discovery methods test
     * for null to report ERROR_MISS_DATA_LISTENER or ERROR_MISS_DISCOVERY_LISTENER.
     */
    private KitchenEventReceiver kitchenDataReceiver;
    private ScaleDataEventReceiver measureReceiver;
    private StateReceiver bluetoothStateReceiver;
    private ScaleEventReceiver userEventReceiver;
    private RulerReceiver rulerReceiver;
    private ScanReceiver bleScanner;
    private OtaEventReceiver otaEventReceiver;
    private DeviceStateListener connectionListener;

    /**
     * Lazy holder. ensureInstance builds the QNBleApi on the first getInstance call and ignores
     * the context passed on every later call.
     */
    private static class InstanceHolder {
        private static QNBleApi instance;

        private static void ensureInstance(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    /**
     * Current body-scale device. connectDevice, connectUserScaleDevice, connectWspDevice and
     * buildProtocolHandler set it, the per-device commands read it, and it is cleared only inside
     * the delayed disconnect runnable.
     */
    private QNBleDevice bleDevice;
    /**
     * Kitchen and ruler devices are tracked apart from bleDevice. disconnect matches a MAC against
     * kitchenDevice first, then rulerDevice, then bleDevice.
     */
    private QNBleKitchenDevice kitchenDevice;
    private QNBleRulerDevice rulerDevice;
    /**
     * Set only on the VA connect paths. The OTA backup getters return these, and onOtaFail falls
     * back to bleScale's MAC when it receives a null scale.
     */
    private BleScale bleScale;
    private BleUser bleUser;
    private QNUser user;
    /**
     * Pending init callback, set by each initSdk overload once its argument checks pass.
     * FileReadTask's doInBackground does nothing when it is null, and onPostExecute clears it.
     */
    private QNResultCallback resultCallback;
    /**
     * Preference store. syncFileData keeps its last successful sync time here, under the url key.
     */
    private final PreferenceStore bleHelper;
    private String appId;
    /**
     * Allowed package names split from the authorization file's comma-separated list. verifyAppId
     * treats an empty list as no package restriction.
     */
    private final List<String> packageNames = new ArrayList<>();
    /**
     * Kept so startBleDeviceDiscovery can require a listener and stopBleDeviceDiscovery can call
     * onStopScan directly. Passing a null listener to setBleDeviceDiscoveryListener does not clear
     * it.
     */
    private QNBleDeviceDiscoveryListener discoveryListener;
    private WSPWiFIInfo wifiInfo;
    /**
     * Bridges the scale's OTA events to the app's QNBleOTAListener held by otaEventReceiver.
     * Start, end and progress events are forwarded only when the event's scale MAC equals
     * bleDevice's MAC and an OTA listener is set; events for any other scale are dropped.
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
            // A null scale comes from disconnect, which calls OtaEventUtil.onOtaFail(null) while a
            // VA OTA runs. Falling back to the stored bleScale MAC lets that failure still match
            // bleDevice. If both are null, the MAC stays empty and nothing is forwarded.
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
                // Two-stage mapping for the app: JieLiOtaStep.FIRST becomes stage 1, and any other
                // step, null included, becomes stage 2.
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
            // There is no MAC check here, unlike the other events, so the listener is called even
            // when bleDevice is null or belongs to another scale.
            if (otaEventReceiver != null && otaEventReceiver.getOtaListener() != null) {
                otaEventReceiver.getOtaListener().onOTAUpgrading(bleDevice);
            }
        }
    };
    /**
     * cachedValue and lastDeviceName receive the title and message given to setNotificationInfo.
     */
    private String cachedValue = "";
    private String lastDeviceName = "";
    /**
     * MAC list handed to WiFiDeviceRegisterTask. registerWiFiBleDevice skips the network request
     * for any MAC already in it.
     */
    private final List<String> scannedNames = new ArrayList<>();

    private QNBleApi(Context context) {
        // Only the application context is stored, whatever context the caller passed.
        this.context = context.getApplicationContext();
        this.handler = new SafeHandler(context.getApplicationContext());
        this.bleHelper = PreferenceStore.getInstance(context.getApplicationContext());
        // Installs a default QNConfig in the shared ConfigHolder once, when the singleton is
        // created, so getConfig and the connect paths find a config before the app supplies one.
        ConfigHolder.getInstance().setConfig(new QNConfig());
    }

    /**
     * 注册测量数据广播
     */
    private void registerMeasureReceiver() {
        // measureReceiver must already exist; setDataListener builds it just before this call. The
        // connection-state action is also in the user, connection and kitchen filters, so each of
        // those receivers gets its own copy of that broadcast.
        IntentFilter userFilter = new IntentFilter();
        userFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        userFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        userFilter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        LocalBroadcastManager.getInstance(context).registerReceiver(measureReceiver, userFilter);
    }

    private void checkPackageName(QNResultCallback resultCallback) {
        // verifyAppId sets checkStatus and clears initSuccess. Only an OK result installs a
        // default scan config and sets initSuccess back to true. The callback may be null, as it
        // is when the one-argument decodeFileData re-checks after a background sync.
        verifyAppId(appId);
        if (checkStatus.equals(CheckStatus.OK)) {
            ScanConfigManager.getInstance().setConfig(ScanConfig.builder().build());
            initSuccess = true;
            if (resultCallback != null) {
                resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "包名校验成功");
        } else {
            initSuccess = false;
            if (resultCallback != null) {
                resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "包名校验失败：" + checkStatus.getMsg());
        }
    }

    private void loadFileData(String dataFilePath) {
        // Used by syncFileData. Unlike initFromFile, a missing or empty file just returns, without
        // touching checkStatus or any callback.
        if (!FileHelper.exists(context, dataFilePath)) {
            return;
        }
        // Newlines are stripped and the text trimmed before unpacking, the same preparation
        // initFromFile and the token initSdk apply.
        String fileData = FileHelper.read(context, dataFilePath).replaceAll("\\n", "").trim();
        if (fileData == null) {
            return;
        }
        if (fileData.isEmpty()) {
            return;
        }
        // The one-argument overload ignores data for another appId or package. Otherwise it
        // refreshes AppConfig and packageNames and re-runs checkPackageName without a callback.
        decodeFileData(fileData);
    }

    /**
     * 通过文件初始化sdk
     */
    private void initFromFile(String firstDataFilePath, boolean isLocal, QNResultCallback resultCallback) {
        // Runs inside FileReadTask.doInBackground. A non-empty read is handed to decodeFileData
        // with isLocal as its online flag, and the callback is answered there. Any failure to find
        // or read usable data ends at ERROR_FIRST_DATA_FILE_URI.
        if (!FileHelper.exists(context, firstDataFilePath)) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件地址错误,firstDataFilePath:" + firstDataFilePath);
        } else {
            String fileData = FileHelper.read(context, firstDataFilePath).replaceAll("\\n", "").trim();
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件读取数据:" + fileData + "；isLocal：" + isLocal);
            if (fileData == null) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件地址错误");
            } else {
                if (fileData.isEmpty()) {
                    QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "initSdk--初始化文件读取数据异常,数据为空");
                } else {
                    decodeFileData(fileData, isLocal, resultCallback);
                    return;
                }
            }
        }
        // Reached only when the file is missing or its content is null or empty; the successful
        // path has already returned.
        checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 注册用户相关广播
     */
    private void registerUserReceiver() {
        // userEventReceiver must already exist; setDataListener builds it first. The filter covers
        // serial number, user register, delete and visit results for WSP and VA scales, user-info
        // sync, bow location and serial, reset, identify-weight, scale config and fat-mode
        // results, support-function and version reports, OTA-in-progress, and battery events.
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
        // initSuccess is cleared before any check, so a failed re-verification also disables the
        // SDK. Example: env matches AppConfig.appId and packageNames holds "a.b" and "c.d";
        // running as "c.d" gives OK, running as "e.f" gives ERROR_PACKAGE_NAME. AppConfig.appId
        // must already be updated from the authorization file, and this comparison is exact and
        // case-sensitive.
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
        // The argument is reduced to its application context. Only the first call's context is
        // used to construct the instance.
        InstanceHolder.ensureInstance(context.getApplicationContext());
        return InstanceHolder.instance;
    }

    private void stopAdvertise() {
        // Advertising APIs exist only from API 21, so nothing happens on older systems. The status
        // callbacks are empty, so stop and start results are not reported.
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
        // Throttled refresh of the authorization file. The url argument serves as both the request
        // target and the preference key for the last sync time. Example: the last sync was at
        // 1,000,000 ms and now is 2,200,000 ms; the 1,200,000 ms gap is below 1,800,000 ms (30
        // min), so only the local file is reloaded and no request is made.
        long currentTs = System.currentTimeMillis();
        long lastTs = bleHelper.getLong(url, 0L);
        // 距离上一次更新不足30min， 那就读本地
        if (currentTs - lastTs < 1000 * 60 * 30) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "距离上次更新不足 30min");
            String path = FileHelper.getDataFilePath(context);
            loadFileData(path);
            return;
        }
        try {
            String requestContent = HttpHelper.get(url); // 数据
            // The response is packed. It is unpacked only to read the code; the raw packed text is
            // what gets written to disk below, because loadFileData unpacks it again.
            String fileData = YLPacker.unpack(requestContent);
            QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "请求结果:", fileData);
            JSONObject obj = new JSONObject(fileData);
            // Both rejection codes below return without reloading the local file and without
            // saving a sync time. Any other code value is treated as success.
            String responseCode = obj.getString("code");
            // appId 无效
            if (responseCode.equalsIgnoreCase("50000")) {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                return;
            }
            // 请求太频繁
            if (responseCode.equalsIgnoreCase("20001")) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "请求服务器数据时，服务器提示频繁");
                return;
            }
            // 请求成功，取出数据
            bleHelper.putLong(url, System.currentTimeMillis());
            // 把内容写道文件里
            boolean isWrite = FileHelper.write(context, requestContent);
            // The sync time is saved before the write. A failed write therefore still blocks a new
            // request for 30 minutes, while the catch reloads the older local file.
            if (!isWrite) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "写文件到本地时出错");
                throw new Exception("写文件到本地时出错");
            }
            String filePath = FileHelper.getDataFilePath(context);
            loadFileData(filePath);
        } catch (Exception e) {
            // Network, unpack, JSON and write failures all fall back to whatever authorization
            // file is already stored locally.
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
        // Called from each initSdk overload once its argument checks pass. The connection listener
        // receives connection state, error, service discovery, interaction start, ready and
        // timeout broadcasts through LocalBroadcastManager.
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
        if (bluetoothStateReceiver == null) {
            // The adapter state change is a system broadcast, which LocalBroadcastManager does not
            // deliver, so this receiver is registered on the Context. The null check shares the
            // receiver with setBleStateListener, so only one is registered.
            bluetoothStateReceiver = new StateReceiver();
            IntentFilter bluetoothFilter = new IntentFilter();
            bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(bluetoothStateReceiver, bluetoothFilter);
        }
    }

    //Android L以上才支持的功能
    private void startAdvertise(QNConfig config) {
        // Enhanced advertising for broadcast scales on API 21 and up. The configured weight unit
        // is converted with UnitTransform.bleToBroadcast before being advertised. Called by
        // startBleDeviceDiscovery and by the broadcast branch of connectDevice when the config
        // enables it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "发送增强广播");
            QNAdvertiseManager manager = QNAdvertiseManager.getInstance(new AdvertiseStatusCallback() {
                @Override
                public void onStartFailure() {

                }

                @Override
                public void onStartSuccess() {

                }
            });
            String fakeMac = "00:00:00:00:00:00";
            String version = "0000";
            int bleUnit = UnitTransform.bleToBroadcast(config.getUnit());
            manager.advertise(context, fakeMac, version, bleUnit);
        }
    }

    private void decodeFileData(String fileData) {
        // Background-sync variant. On a mismatch it returns silently and leaves checkStatus and
        // initSuccess as the earlier init set them. appId must already be set by initSdk.
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "decodeFileDataNet");
        fileData = YLPacker.unpack(fileData);
        FileData fileDataObj = FileDataParser.parse(fileData);
        if (fileDataObj == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "decodeFileData--解析出来的数据异常：" + fileData);
            return;
        }
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "decodeFileData--fileData：" + fileDataObj);
        if (!appId.equalsIgnoreCase(fileDataObj.getAppId())) {//appId不同，立即返回
            return;
        }

        // This is a substring test on the raw comma-separated text. Exact matching against the
        // split list happens afterwards, in verifyAppId through checkPackageName.
        if (!TextUtils.isEmpty(fileDataObj.getPackageNameArray())
                && !fileDataObj.getPackageNameArray().contains(context.getPackageName())) {//不同包名，立即返回
            return;
        }

        // AppConfig is replaced and packageNames rebuilt before checkPackageName, because
        // verifyAppId reads both AppConfig.appId and packageNames.
        AppConfig.update(fileDataObj);
        packageNames.clear();
        if (!TextUtils.isEmpty(fileDataObj.getPackageNameArray())) {
            packageNames.addAll(Arrays.asList(fileDataObj.getPackageNameArray().split(",")));
        }
        checkPackageName(null);
    }

    public QNBleKitchenDevice buildKitchenDevice(BluetoothDevice device, int rssi, byte[] scanRecord, QNResultCallback callback) {
        // Uses the same gate and scan-record parsing as buildBroadcastDevice, but accepts only two
        // kitchen types: checkScaleType 123 builds an offline device and 101 an online one, and
        // anything else reports ERROR_DEVICE_TYPE. Success stores OK in checkStatus and reports
        // it. callback must not be null.
        if (!initSuccess) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildKitchenDevice--还未初始化就调用了此方法");
            return null;
        }
        //构建scanResult
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        // The raw bytes are wrapped in a ScanResult so the same ScaleBleUtils and ScanFilter2
        // checks used during scanning apply. The type is read before the QN and filter tests.
        ScanResult scanResult = new ScanResult(device, record, rssi, null);

        int scaleType = ScaleBleUtils.checkScaleType(scanResult);
        if (!ScaleBleUtils.isQNScale(scanResult) || !ScanFilter2.accept(scanResult)) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildKitchenDevice--参数异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        boolean online;
        QNBleKitchenDevice kitchenDevice;
        if (scaleType == 123) {
            kitchenDevice = new QNBleKitchenDevice();
            online = false;
        } else if (scaleType == 101) {
            kitchenDevice = new QNBleKitchenDevice();
            online = true;
        } else {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildKitchenDevice--不是厨房秤");
            checkStatus = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        kitchenDevice.buildData(scanResult, online);
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        return kitchenDevice;
    }

    private void disconnect(String mac, QNResultCallback callback) {
        // Dispatches on which stored device owns the MAC: kitchen, then ruler, then bleDevice.
        // Each branch stops its service at once, but clears its field and reports OK only after
        // 200 ms on handler. Example: disconnecting a kitchen scale calls stopConnect now, and
        // about 200 ms later kitchenDevice becomes null and the callback runs.
        if (kitchenDevice != null && mac.equals(kitchenDevice.getMac())) {
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--断开蓝牙厨房秤的连接");
            ScaleFoodietManager.getInstance(context).stopConnect();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    kitchenDevice = null;
                    checkStatus = CheckStatus.OK;
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                }
            }, 200);
        } else if (rulerDevice != null && mac.equals(rulerDevice.getMac())) {
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--断开围度尺的连接");
            TapeBleService.stop(context);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rulerDevice = null;
                    checkStatus = CheckStatus.OK;
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                }
            }, 200);
        } else {
            // Having no current scale counts as already disconnected and reports OK at once. A MAC
            // that matches none of the stored kitchen, ruler or scale devices reports
            // ERROR_ILLEGAL_ARGUMENT.
            if (bleDevice == null) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--还没有设置连接设备就调用断开连接");
                checkStatus = CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else if (!mac.equals(bleDevice.getMac())) {
                checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--设置断开的设备不是当前连接的设备");
                return;
            } else {
                // Service selection follows the device family. A broadcast scale that is not
                // one-to-one stops the broadcast service. WSP scales stop the VA, old or new WSP
                // service, and height scales stop their own. Every other device, one-to-one
                // broadcast scales included, gets the BLE, broadcast and kitchen connections all
                // stopped.
                if (bleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_BROADCAST && !bleDevice.getOneToOne()) {
                    ScaleBroadcastService.stop(context);
                } else if (bleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_WSP) {
                    if (bleDevice.isVaScale()) {
                        // A running VA OTA is failed first with a null scale, which
                        // otaListener.onOtaFail resolves through the stored bleScale MAC, before
                        // the connection is stopped.
                        if (OtaEventUtil.isInOta) {
                            OtaEventUtil.onOtaFail(null);
                        }
                        ScaleVAManagerService.getInstance(context).stopConnect();
                    } else if (bleDevice.isOldWspScale()) {
                        ScaleWspBleService.stop(context);
                    } else if (bleDevice.isNewWspScale()) {
                        ScaleNewWspService.stop(context);
                    }
                } else if (bleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_HEIGHT) {
                    HeightScaleBleService.stop(context);
                } else {
                    ScaleBleService.stop(context);
                    ScaleBroadcastService.stop(context);
                    ScaleFoodietManager.getInstance(context).stopConnect();
                }
            }
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "disconnectDevice方法调用");
            //延迟200毫秒后回调
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // bleDevice is cleared here rather than before the wait, so per-device
                    // commands still see the old device during the 200 ms delay.
                    bleDevice = null;
                    checkStatus = CheckStatus.OK;
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                }
            }, 200);
        }
    }

    private void decodeFileData(String decodeString, boolean online, QNResultCallback resultCallback) {
        // Init variant with a callback; the online flag comes from initFromFile's isLocal
        // argument. Every path ends with exactly one report: checkPackageName answers on success
        // or when data is ignored, and the final line answers a parse, appId or package error.
        String decodeFileData = YLPacker.unpack(decodeString);
        FileData fileData = FileDataParser.parse(decodeFileData);
        if (fileData == null) {
            checkStatus = CheckStatus.ERROR_INIT_FILE;
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "decodeFileData--解析出来的数据异常：" + decodeFileData);
        } else {
            QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "decodeFileData--fileData：" + fileData);
            //检测配置文件过时或者appId
            if (online && (AppConfig.configUpdateTime > fileData.getUpdateTimeStamp() ||
                    !AppConfig.appId.equals(fileData.getAppId()))) {
                // With online set, a file older than the loaded config, or one for another app id,
                // is ignored and the current AppConfig is re-verified. Example: configUpdateTime
                // 200 against a file stamp of 100 keeps the current config.
                checkPackageName(resultCallback);
                return;
            }

            // This appId check ignores case, while verifyAppId later compares against
            // AppConfig.appId exactly.
            if (!appId.equalsIgnoreCase(fileData.getAppId())) {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            } else if (!TextUtils.isEmpty(fileData.getPackageNameArray()) && !fileData.getPackageNameArray().contains(context.getPackageName())) {
                checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
            } else {
                AppConfig.update(fileData);
                //服务器类型为0且不是离线调用时联网检查
                boolean checkWeb = fileData.getServerType() == 0 && !online;
                packageNames.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    String[] split = fileData.getPackageNameArray().split(",");
                    packageNames.addAll(Arrays.asList(split));
                }
                // In both branches, checkPackageName answers the callback first. In the web
                // branch, syncFileData then runs synchronously on the same background thread, and
                // its outcome reaches only checkStatus, initSuccess and the stored file, not the
                // callback. appId doubles as syncFileData's url and preference key.
                if (checkWeb) {
                    QNLogUtils.info("decodeFileData--联网检查配置文件合法性");
                    checkPackageName(resultCallback);
                    syncFileData(appId);
                } else {
                    checkPackageName(resultCallback);
                    QNLogUtils.info("decodeFileData--离线检查配置文件合法性");
                }
                return;
            }
        }
        // This is reached only on a failed parse, a wrong appId or a wrong package name, with
        // checkStatus already set to the matching error.
        resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    private boolean checkBle(QNResultCallback resultCallback) {
        //判断当前系统蓝牙模块是否支持
        if (!BleUtils.isSupportBLE(context)) {
            // Checks run in order: BLE support, adapter enabled, then location permission, the
            // last only outside Android 12 mode and unless the config disables GPS checks. The
            // first failure sets checkStatus, reports through the callback and returns false; a
            // true result sends nothing to the callback.
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "checkBle--不支持蓝牙BLE");
            return false;
        }
        //判断蓝牙是否开启
        if (!BleUtils.isEnable(context)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "checkBle--没有开启蓝牙");
            return false;
        }
        //非Android 12模式且配置未关闭GPS检查时，需要定位权限
        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        boolean notCheckGPS = qnConfig != null && qnConfig.isNotCheckGPS();
        if (!BleUtils.isRunOnAndroid12Mode(context)) {
            if (!notCheckGPS) {
                if (!BleUtils.hasLocationPermission(context)) {
                    checkStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                    resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                    QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "checkBle--没有定位权限");
                    return false;
                }

                // Location services being off is only logged. The check still passes, though
                // scanning may find no devices.
                if (!BleUtils.isLocationOpen(context)) {
                    QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "checkBle--没有开启定位功能，可能导致扫描不到设备");
                }
            }
        }
        return true;
    }

    public void applyOta(byte[] otaContent, QNResultCallback callback) {
        CheckStatus status;
        // Without both a user and a device the call fails with ERROR_DEVICE_TYPE. Only VA scales
        // can take OTA content. Any other device, or a rejected payload, gives the same status.
        // This result is not stored in checkStatus.
        if (user == null || bleDevice == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "调用applyData 分支2");
            status = CheckStatus.ERROR_DEVICE_TYPE;
        } else {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "调用applyData 分支1");
            boolean verify = false;
            if (bleDevice.isVaScale()) {
                // otaListener is handed over so progress and result events from this OTA reach the
                // app through otaEventReceiver.
                verify = ScaleVAManagerService.getInstance(context).applyOta(otaContent, otaListener);
            }
            if (verify) {
                status = CheckStatus.OK;
            } else {
                status = CheckStatus.ERROR_DEVICE_TYPE;
            }
        }
        callback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 构建广播设备
     *
     * @param device     蓝牙设备
     * @param rssi       信号值
     * @param scanRecord 广播值
     * @return null 表示构建失败
     */
    public QNBleBroadcastDevice buildBroadcastDevice(final BluetoothDevice device, final int rssi, final byte[] scanRecord,
                                                     final QNResultCallback callback) {
        // Requires init, then parses the raw record. It accepts only QN scales that pass
        // ScanFilter2 and whose type is 120 or 121; otherwise it reports ERROR_ILLEGAL_ARGUMENT or
        // ERROR_DEVICE_TYPE. The local bleDevice shadows the field, so building one does not
        // change the current connection. callback must not be null.
        if (!initSuccess) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--还未初始化就调用了此方法");
            return null;
        }

        //构建scanResult
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        ScanResult scanResult = new ScanResult(device, record, rssi, null);

        int scaleType = ScaleBleUtils.checkScaleType(scanResult);
        if (!ScaleBleUtils.isQNScale(scanResult) || !ScanFilter2.accept(scanResult)) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildBroadcastDevice--参数异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        //非广播类型秤
        if (scaleType != 121 && scaleType != 120) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildBroadcastDevice--不是广播秤");
            checkStatus = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        QNBleBroadcastDevice bleDevice = new QNBleBroadcastDevice();
        bleDevice.buildData(context, scanResult);

        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        return bleDevice;
    }

    /**
     * 构建设备
     *
     * @param device     蓝牙设备
     * @param rssi       信号值
     * @param scanRecord 广播值
     * @return null 表示构建失败
     */
    public QNBleDevice buildDevice(final BluetoothDevice device, final int rssi, final byte[] scanRecord,
                                   final QNResultCallback callback) {
        // With no callback there is nowhere to report errors, so this returns null at once without
        // touching checkStatus.
        if (callback == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--callback==null");
            return null;
        } else if (!initSuccess) {
            // Check order decides the status: init comes before the null-argument test, so a null
            // device before init reports ERROR_NOT_INIT_SDK.
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--还未初始化就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        } else if (device == null || scanRecord == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--参数为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        //解析
        QNBleDevice bleDevice = new QNBleDevice().parseData(device, rssi, scanRecord);

        // parseData returns null when the record cannot be read as a supported scale. This is
        // reported as ERROR_ILLEGAL_ARGUMENT, and the error log is suppressed for one particular
        // app id.
        if (bleDevice == null) {
            if (!BleScanManager.isRenphoAppId())
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--广播数据异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // On success the callback is not invoked, unlike the other build methods, and checkStatus
        // keeps its previous value.
        return bleDevice;
    }

    /**
     * 构建设备
     *
     * @param mac        蓝牙mac地址
     * @param scanRecord 广播值
     * @return null 表示构建失败
     */
    @Deprecated
    public QNBleDevice buildFlutterDevice(String mac, String scanRecord) {
        // Builds from a MAC and scan-record text with none of buildDevice's init, null or callback
        // checks. The result is whatever parseData returns, null included.
        return new QNBleDevice().parseData(mac, scanRecord);
    }

    /**
     * 构建协议处理器
     *
     * @param device   蓝牙设备对象
     * @param user     要称量此秤的用户对象
     * @param delegate 接口处理协议事件回调，不可为空
     * @param callback 返回结果状态，请参考{@link CheckStatus}
     */
    public QNBleProtocolHandler buildProtocolHandler(
            QNBleDevice device,
            QNUser user,
            QNBleProtocolDelegate delegate,
            QNResultCallback callback
    ) {
        // Validation order: init, device with a MAC, user, delegate, both data receivers from
        // setDataListener, then the user's gender through toBleUser. bleDevice, user and the
        // receivers are updated before the algorithm lookup, so an ERROR_USER_SHAPE_GOAL_TYPE
        // failure leaves them pointing at the new device and user.
        QNLogUtils.debug(TAG, "buildProtocolHandler---------------");
        // Every failure path reports through callback and returns null, also storing the status in
        // checkStatus; callback is used without a null check here, so it must not be null.
        if (!initSuccess) {
            callback.onResult((checkStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(), checkStatus.getMsg());
            QNLogUtils.log(TAG, "buildProtocolHandler------还未初始化就调用了此方法");
            return null;
        }
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            QNLogUtils.log(TAG, "buildProtocolHandler--device==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }
        if (user == null) {
            QNLogUtils.log(TAG, "buildProtocolHandler--user==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }

        if (delegate == null) {
            QNLogUtils.log(TAG, "buildProtocolHandler--delegate==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }

        if (measureReceiver == null) {
            QNLogUtils.log(TAG, "buildProtocolHandler--mDataEventReceiver==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER).getCode(), checkStatus.getMsg());
            return null;
        }
        if (userEventReceiver == null) {
            QNLogUtils.log(TAG, "buildProtocolHandler--mScaleEventReceiver==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER).getCode(), checkStatus.getMsg());
            return null;
        }
        BleUser bleUser = user.toBleUser(user, device.isUserScale());
        if (bleUser == null) {
            QNLogUtils.log(TAG, "buildProtocolHandler--qnUser中的性别设置异常");
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_GENDER).getCode(), checkStatus.getMsg());
            return null;
        }
        this.bleDevice = device;
        this.user = user;
        if (measureReceiver != null) {
            measureReceiver.addDevice(device);
            measureReceiver.setUser(user);
        }
        if (userEventReceiver != null) {
            userEventReceiver.addDevice(device);
            userEventReceiver.setUser(user);
        }
        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        // The app unit is mapped to a scale unit and written into the shared ScaleConfigManager
        // config, which later connections also read. Height unit 0 becomes 1 and 1 becomes 2; any
        // other value leaves the stored height unit unchanged.
        int bleUnit = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());

        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        bleScaleConfig.setScaleUnit(bleUnit);
        if (qnConfig != null) {
            if (qnConfig.getHeightUnit() == 0) {
                bleScaleConfig.setHeightUnit(1);
            } else if (1 == qnConfig.getHeightUnit()) {
                bleScaleConfig.setHeightUnit(2);
            }
        }
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();

        // A result of -1 means no algorithm fits the shape and goal pair. Example: a mapped 0 with
        // device default 3 gives 3, and a valid selfhood then replaces it. Unlike connectDevice, a
        // device default of 1 does not force algorithm 1 here.
        int scaleType = AlgorithmMapper.getAlgorithm(user.getUserShape(), user.getUserGoal());
        if (scaleType == -1) {
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE).getCode(), checkStatus.getMsg());
            QNLogUtils.log(TAG, "buildProtocolHandler--匹配算法失败:" + checkStatus.getMsg());
            return null;
        }
        // 0 和 10 时使用设备自身的算法
        if (scaleType == 0 || scaleType == 10) {
            scaleType = device.getDefaultAlgorithm();
        }
        int selfhood = user.isSelfhoodValid() ? user.getSelfhood() : scaleType;
        bleScale.setAlgorithm(selfhood);
        bleScale.setMac(device.getMac());
        bleScale.setScaleCategory(device.getDecoderDeviceType());
        bleScale.setModelId(device.getModeId());

        // OK is reported before the handler is built. QNBleProtocolHandler receives the BleScale,
        // the converted user, the device, the delegate and the app context.
        callback.onResult((checkStatus = CheckStatus.OK).getCode(), checkStatus.getMsg());
        return new QNBleProtocolHandler(bleScale, bleUser, device, delegate, context);
    }

    /**
     * 创建要称重测量的用户
     *
     * @param userId         用户id;不可为空
     * @param height         用户身高
     * @param gender         用户性别，"male" 或 "female"；不可为空
     * @param birthDay       出生日期
     * @param athleteType    运动员模式，0 或 1
     * @param userShape      用户体形，不可为空
     * @param goal           用户目标，不可为空
     * @param clothesWeight  衣服重量，不可小于0
     * @param timeZoneOffSet 不可小于0
     * @param visitorMode    不可小于0
     * @param callback       返回结果状态，请参考{@link CheckStatus}
     * @return 成功时返回创建的对象，失败时返回null
     */
    public QNUser buildUser(
            String userId,
            int height,
            String gender,
            Date birthDay,
            int athleteType,
            UserShape userShape,
            UserGoal goal,
            double clothesWeight,
            int timeZoneOffSet,
            int visitorMode,
            QNResultCallback callback
    ) {
        // Adds a null QNIndicateConfig; every check happens in the full overload.
        return buildUser(userId,height,gender,birthDay,athleteType,userShape,goal,clothesWeight,timeZoneOffSet,visitorMode,null,callback);
    }

    /**
     * 创建要称重测量的用户
     *
     * @param userId         用户id;不可为空
     * @param height         用户身高
     * @param gender         用户性别，"male" 或 "female"；不可为空
     * @param birthDay       出生日期
     * @param athleteType    运动员模式，0 或 1
     * @param userShape      用户体形，不可为空
     * @param goal           用户目标，不可为空
     * @param clothesWeight  衣服重量，不可小于0
     * @param timeZoneOffSet 不可小于0
     * @param visitorMode    不可小于0
     * @param config         指标配置
     * @param callback       返回结果状态，请参考{@link CheckStatus}
     * @return 成功时返回创建的对象，失败时返回null
     */
    public QNUser buildUser(
            String userId,
            int height,
            String gender,
            Date birthDay,
            int athleteType,
            UserShape userShape,
            UserGoal goal,
            double clothesWeight,
            int timeZoneOffSet,
            int visitorMode,
            QNIndicateConfig config,
            QNResultCallback callback
    ) {
        // Checks run in a fixed order, and the first failure decides the status: callback, init,
        // shape, goal, gender, user id, birthday, age, athlete type, algorithm match, clothes
        // weight, time zone offset, visitor mode. Example: gender "Male" fails the exact,
        // case-sensitive match and reports ERROR_USER_GENDER even when userId is also null. Height
        // is not validated.
        if (callback == null) {
            QNLogUtils.log(TAG, "buildUser--callback==null");
            return null;
        }
        if (!initSuccess) {
            QNLogUtils.log(TAG, "buildUser--还未初始化SDK就调用了此方法");
            callback.onResult((checkStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(), checkStatus.getMsg());
            return null;
        }
        if (userShape == null) {
            QNLogUtils.log(TAG, "buildUser--userShape==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }
        if (goal == null) {
            QNLogUtils.log(TAG, "buildUser--userGoal==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }
        if (gender == null || (!gender.equals("male") && !gender.equals("female"))) {
            QNLogUtils.log(TAG, "buildUser--设置gender异常;gender:" + gender);
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_GENDER).getCode(), checkStatus.getMsg());
            return null;
        }
        if (userId == null) {
            QNLogUtils.log(TAG, "buildUser--userId==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_ID_EMPTY).getCode(), checkStatus.getMsg());
            return null;
        }
        if (birthDay == null) {
            QNLogUtils.log(TAG, "buildUser--birthDay==null");
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_BIRTHDAY).getCode(), checkStatus.getMsg());
            return null;
        }
        // A birthday in the future gives a negative age and reports ERROR_USER_BIRTHDAY.
        if (DateUtils.getAge(birthDay) < 0) {
            QNLogUtils.log(TAG, "buildUser--设置birthDay异常;birthDay:" + DateUtils.formatDate(birthDay));
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_BIRTHDAY).getCode(), checkStatus.getMsg());
            return null;
        }
        if (athleteType != 0 && athleteType != 1) {
            QNLogUtils.log(TAG, "buildUser--模式设置参数异常");
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE).getCode(), checkStatus.getMsg());
            return null;
        }
        // A shape and goal pair with no algorithm is rejected here, so the connect methods' own
        // lookups find one for users built through this method.
        if (AlgorithmMapper.getAlgorithm(userShape, goal) == -1) {
            QNLogUtils.log(TAG, "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + goal.getCode());
            callback.onResult((checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE).getCode(), checkStatus.getMsg());
            return null;
        }
        if (clothesWeight < 0) {
            QNLogUtils.log(TAG, "buildUser--clothesWeight小于0:" + clothesWeight);
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }
        if (timeZoneOffSet < 0) {
            QNLogUtils.log(TAG, "buildUser--index:" + timeZoneOffSet);
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }
        if (visitorMode < 0) {
            QNLogUtils.log(TAG, "buildUser--secret:" + visitorMode);
            callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
            return null;
        }
        QNUser user = new QNUser().init(
                userId,
                height,
                gender,
                birthDay,
                athleteType,
                userShape,
                goal,
                clothesWeight, timeZoneOffSet, visitorMode, config);
        // Success reports OK from a local status and does not write checkStatus, unlike the
        // failures above.
        CheckStatus status = CheckStatus.OK;
        callback.onResult(status.getCode(), status.getMsg());
        return user;
    }

    /**
     * 创建要称重测量的用户
     *
     * @param userId        用户id;不可为空
     * @param height        用户身高
     * @param gender        用户性别，"male" 或 "female"；不可为空
     * @param birthDay      出生日期
     * @param athleteType   运动员模式，0 或 1
     * @param userShape     用户体形，不可为空
     * @param goal          用户目标，不可为空
     * @param clothesWeight 衣服重量，不可小于0
     * @param callback      返回结果状态，请参考{@link CheckStatus}
     * @return 成功时返回创建的对象，失败时返回null
     */
    public QNUser buildUser(
            String userId,
            int height,
            String gender,
            Date birthDay,
            int athleteType,
            UserShape userShape,
            UserGoal goal,
            double clothesWeight,
            QNResultCallback callback
    ) {
        // Sets time zone offset and visitor mode to 0 and passes no indicator config.
        return buildUser(userId, height, gender, birthDay, athleteType, userShape, goal, clothesWeight, 0, 0, callback);
    }

    /**
     * 创建要称重测量的用户
     *
     * @param userId      用户id;不可为空
     * @param height      用户身高
     * @param gender      用户性别，"male" 或 "female"；不可为空
     * @param birthDay    出生日期
     * @param athleteType 运动员模式，0 或 1
     * @param userShape   用户体形，不可为空
     * @param goal        用户目标，不可为空
     * @param callback    返回结果状态，请参考{@link CheckStatus}
     * @return 成功时返回创建的对象，失败时返回null
     */
    public QNUser buildUser(
            String userId,
            int height,
            String gender,
            Date birthDay,
            int athleteType,
            UserShape userShape,
            UserGoal goal,
            QNResultCallback callback
    ) {
        // Sets clothes weight, time zone offset and visitor mode to 0.
        return buildUser(userId, height, gender, birthDay, athleteType, userShape, goal, 0, 0, 0, callback);
    }

    /**
     * 创建要称重测量的用户
     *
     * @param userId      用户id;不可为空
     * @param height      用户身高
     * @param gender      用户性别，"male" 或 "female"；不可为空
     * @param birthDay    出生日期
     * @param athleteType 运动员模式，0 或 1
     * @param callback    返回结果状态，请参考{@link CheckStatus}
     * @return 成功时返回创建的对象，失败时返回null
     */
    public QNUser buildUser(
            String userId,
            int height,
            String gender,
            Date birthDay,
            int athleteType,
            QNResultCallback callback
    ) {
        // Uses SHAPE_NONE and GOAL_NONE, with all numeric extras at 0.
        return buildUser(userId, height, gender, birthDay, athleteType, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, callback);
    }

    /**
     * 创建要称重测量的用户
     *
     * @param userId      用户id;不可为空
     * @param height      用户身高
     * @param gender      用户性别，"male" 或 "female"；不可为空
     * @param birthDay    出生日期
     * @param userShape   用户体形，不可为空
     * @param goal        用户目标，不可为空
     * @param callback    返回结果状态，请参考{@link CheckStatus}
     * @return 成功时返回创建的对象，失败时返回null
     */
    public QNUser buildUser(
            String userId,
            int height,
            String gender,
            Date birthDay,
            UserShape userShape,
            UserGoal goal,
            QNResultCallback callback
    ) {
        // Fixes the athlete type at 0 and zeroes the numeric extras.
        return buildUser(userId, height, gender, birthDay, 0, userShape, goal, 0, 0, 0, callback);
    }

    /**
     * 创建要称重测量的用户
     *
     * @param userId   用户id;不可为空
     * @param height   用户身高
     * @param gender   用户性别，"male" 或 "female"；不可为空
     * @param birthDay 出生日期
     * @param callback 返回结果状态，请参考{@link CheckStatus}
     * @return 成功时返回创建的对象，失败时返回null
     */
    public QNUser buildUser(
            String userId,
            int height,
            String gender,
            Date birthDay,
            QNResultCallback callback
    ) {
        // Minimal form: athlete type 0, SHAPE_NONE, GOAL_NONE and no extras.
        return buildUser(userId, height, gender, birthDay, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, callback);
    }

    public QNScaleData calculateScaleDataByHmac(QNUser qnUser, String curEightHmac, String lastEightHmac) {
        // Rebuilds a measurement from a packed HMAC string without a live connection. The device
        // and measure method come from HmacDataHelper, and the raw values from the unpacked JSON.
        // eight_flag 1 selects the eight-electrode calculation, which may pair with a previous
        // eight-electrode HMAC; otherwise the four-electrode path runs. Any exception, such as a
        // missing required JSON key, returns null.
        try {
            QNLogUtils.log(TAG, "culateScaleDataByHmac   传入user " + qnUser);
            QNLogUtils.log(TAG, "culateScaleDataByHmac   传入hmac " + curEightHmac);
            QNLogUtils.log(TAG, "culateScaleDataByHmac   传入lastHmac " + lastEightHmac);
            // The device is decided from the HMAC itself, so flags such as Wi-Fi support used
            // below come from the HMAC, not from any connected scale.
            QNBleDevice device = HmacDataHelper.parseDevice(curEightHmac);
            BleUser bleUser = qnUser.toBleUser(qnUser, device.isUserScale());
            int method = HmacDataHelper.getMeasureMethod(qnUser, device);
            String unpack = YLPacker.unpack(curEightHmac);
            JSONObject jsonObject = new JSONObject(unpack);
            boolean eightFlag = jsonObject.getInt("eight_flag") == 1;
            Double weight = jsonObject.getDouble("weight");
            Object object = jsonObject.get("measure_time");
            Date date;
            // measure_time may be text in "yyyy-MM-dd HH:mm:ss" form, parsed in the default time
            // zone, or a number of seconds; 60 becomes new Date(60000).
            if (object instanceof String) {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) object);
            } else {
                date = new Date(Long.valueOf(object.toString()) * 1000);
            }
            int resistance50 = jsonObject.getInt("resistance_50");
            int resistance500 = jsonObject.getInt("resistance_500");
            int heart_rate = jsonObject.optInt("heart_rate");
            double stature = jsonObject.optDouble("stature");

            BleScaleData bleScaleData = new BleScaleData();
            bleScaleData.setWeight(weight);
            bleScaleData.setResistance50(resistance50);
            bleScaleData.setResistance500(resistance500);
            // The same values fill both the public and the true resistance fields.
            bleScaleData.setTrueResistance50(resistance50);
            bleScaleData.setTrueResistance500(resistance500);
            bleScaleData.setHeartRate(heart_rate);
            bleScaleData.setMethod(method);
            bleScaleData.setHeight(stature);
            bleScaleData.setMac(device.getMac());
            bleScaleData.setMeasureTime(date);

            if (eightFlag) {
                // An empty lastEightHmac skips these checks. A given one must itself carry
                // eight_flag 1 and a method key, or the result is null.
                if (!TextUtils.isEmpty(lastEightHmac)) {
                    JSONObject lastHmacObjects = new JSONObject(YLPacker.unpack(lastEightHmac));
                    boolean lastIsEightFlag = lastHmacObjects.optInt("eight_flag") == 1;
                    if (!lastIsEightFlag) {
                        QNLogUtils.log(TAG, "culateScaleDataByHmac 八电极数据计算 lastEightHmac必须也是八电极的!");
                        return null;
                    }
                    boolean isJustMethodHmac = lastHmacObjects.has("method");
                    if (!isJustMethodHmac) {
                        QNLogUtils.log(TAG, "culateScaleDataByHmac 八电极数据计算 lastEightHmac必须是测量数据!");
                        return null;
                    }
                }

                // Method 7 replaces the one from HmacDataHelper for eight-electrode data. A device
                // without Wi-Fi support is passed as 1 in the first calculation argument,
                // otherwise 0.
                bleScaleData.setMethod(7);
                boolean is4Electrode = !device.isSupportWifi();
                // first and second come from the current and previous HMAC. Each contributes a
                // weight, ten resistances (right hand, left hand, trunk, right foot and left foot,
                // at 20 and then at 100) and a timestamp to the calculation.
                Pair<EightResistanceData, EightResistanceData> resistance = HmacDataHelper.parseEightResistances(curEightHmac,lastEightHmac);
                EightResistanceData first = resistance.first;
                EightResistanceData second= resistance.second;

                bleScaleData.calcSpecialtyBodyDataFit(
                        is4Electrode ? 1 : 0,
                        bleUser.getHeight(),
                        bleUser.getGender(),
                        bleUser.calcAge(),
                        first.getWeight(),
                        first.getResistanceRH20(),
                        first.getResistanceLH20(),
                        first.getResistanceT20(),
                        first.getResistanceRF20(),
                        first.getResistanceLF20(),
                        first.getResistanceRH100(),
                        first.getResistanceLH100(),
                        first.getResistanceT100(),
                        first.getResistanceRF100(),
                        first.getResistanceLF100(),
                        second.getWeight(), second.getResistanceRH20(), second.getResistanceLH20(), second.getResistanceT20(), second.getResistanceRF20(), second.getResistanceLF20(), second.getResistanceRH100(),
                        second.getResistanceLH100(), second.getResistanceT100(), second.getResistanceRF100(), second.getResistanceLF100(),
                        0,
                        first.getTimestamp(),
                        second.getTimestamp());
                QNScaleData result = new QNScaleData();
                // origin_resistances from the HMAC is kept if present. Otherwise it is rebuilt as
                // comma-separated text: left hand, right hand, left foot, right foot and trunk at
                // 20, the same five at 100, then the weight.
                result.setCur_origin_resistances(jsonObject.has("origin_resistances") ? jsonObject.getString("origin_resistances") :
                        (first.getResistanceLH20() + "," + first.getResistanceRH20() + "," +
                                first.getResistanceLF20() + "," + first.getResistanceRF20() + "," +
                                first.getResistanceT20() + "," + first.getResistanceLH100() + "," +
                                first.getResistanceRH100() + "," +
                                first.getResistanceLF100() + "," + first.getResistanceRF100() + "," +
                                first.getResistanceT100() + "," + first.getWeight()));
                result.convertData(device, bleScaleData,qnUser);
                return result;
            }

            // Only a null previous HMAC passes on the four-electrode path; an empty string is also
            // refused here.
            if (lastEightHmac != null) {
                QNLogUtils.log(TAG, "culateScaleDataByHmac 四电极数据计算 不允许传入lastEightHmac !");
                return null;
            }

            // A positive stature replaces the user's height only for the init call, and the
            // original height is restored right after. A bmi key in the JSON then overrides the
            // calculated value.
            if (stature > 0) {
                int tmpHeight = bleUser.getHeight();
                bleUser.setHeight((int) stature);
                bleScaleData.init(method, bleUser, 0);
                bleUser.setHeight(tmpHeight);
                if (jsonObject.has("bmi")) {
                    double bmi = jsonObject.optDouble("bmi");
                    bleScaleData.setBmi(bmi);
                }
            } else {
                bleScaleData.init(method, bleUser, 0);
            }

            QNScaleData result = new QNScaleData();
            result.convertData(device, bleScaleData,qnUser);
            return result;
        }catch (Exception e){
            e.printStackTrace();
            QNLogUtils.log(TAG, "culateScaleDataByHmac出错" + e);
            return null;
        }
    }


  /**
   * 连接蓝牙厨房电器
   *
   * @param device   蓝牙设备信息
   * @param callback 回调
   */
  public void connectBleKitchenDevice(QNBleKitchenDevice device, QNResultCallback callback) {
    if (callback == null) {
      // Check order: callback, init, device MAC, kitchen receiver from setKitchenDataListener,
      // then checkBle. OK means the connection was started, not that it completed; connection
      // events arrive through kitchenDataReceiver.
      QNLogUtils.error(TAG, "connectBleKitchenDevice--callback==null");
      return;
    }
    if (!initSuccess) {
      checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
      QNLogUtils.error(TAG, "connectBleKitchenDevice");
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      QNLogUtils.error(TAG, "connectBleKitchenDevice--" + checkStatus.getMsg());
      return;
    }
    if (device == null || TextUtils.isEmpty(device.getMac())) {
      QNLogUtils.error(TAG, "connectBleKitchenDevice--device==null");
      checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      return;
    }

    if (kitchenDataReceiver == null) {
      QNLogUtils.error(TAG, "connectBleKitchenDevice--mKitchenEventReceiver==null");
      checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      return;
    }

    if (!checkBle(callback)) {
      return;
    }

    kitchenDevice = device;
    kitchenDataReceiver.setKitchenDevice(device);

    BleScale scale = new BleScale();
    scale.setMac(device.getMac());
    // 101 is the value buildKitchenDevice treats as an online kitchen scale. Here it is set as the
    // scale category for ScaleFoodietManager.
    scale.setScaleCategory(101);
    ScaleFoodietManager.getInstance(context).startConnect(scale);


    checkStatus = CheckStatus.OK;
    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    QNLogUtils.info(TAG, "connectBleKitchenDevice--蓝牙连接服务开启成功,开始连接");

  }


  /**
   * 连接蓝牙秤设备
   *
   * @param qnBleDevice 蓝牙设备信息
   * @param qnUser      人员信息，为空时使用默认用户
   * @param callback    回调（需要在回调的结果中查看本次连接的成功与否：
   *                    1.sdk未初始化
   *                    2.参数异常
   *                    3.连接开启成功
   *                    4.算法匹配失败）
   */
  public void connectDevice(QNBleDevice qnBleDevice, QNUser qnUser, QNResultCallback callback) {
    // A null callback returns silently. Then come init, device MAC, a default user, both data
    // receivers, checkBle and gender. After these, bleDevice, user and every receiver point at the
    // new device, the shared unit config is rewritten, an algorithm is chosen, and one connection
    // service is started for the device family.
    if (callback == null) {
      QNLogUtils.info(TAG, "connectDevice--callback==null");
      return;
    }
    if (!initSuccess) {
      checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
      QNLogUtils.error(TAG, "connectDevice还未初始化就调用了此方法");
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      QNLogUtils.error(TAG, "connectDevice--" + checkStatus.getMsg());
      return;
    }
    if (qnBleDevice == null || TextUtils.isEmpty(qnBleDevice.getMac())) {
      QNLogUtils.error(TAG, "connectDevice--device==null");
      checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      return;
    }

    // A missing user is replaced by a fixed default: male, height 170, born 30 years before now,
    // with no shape or goal, so measurements can still be computed.
    if (qnUser == null) {
      QNLogUtils.error(TAG, "connectDevice--qnUser==null,构建默认user");
      QNUser builderUser = new QNUser();
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.YEAR, -30);
      builderUser = builderUser.init("123456789", 170, "male",
          calendar.getTime(), 0,
          UserShape.SHAPE_NONE,
          UserGoal.GOAL_NONE,
          0.0,
          0,
          0,
          null);
      QNLogUtils.error(TAG, "构建用户:" + builderUser);
      qnUser = builderUser;
    }

    if (measureReceiver == null) {
      QNLogUtils.error(TAG, "connectDevice--mDataEventReceiver==null");
      checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      return;
    }

    if (userEventReceiver == null) {
      QNLogUtils.error(TAG, "connectDevice--mScaleEventReceiver==null");
      checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      return;
    }

    if (!checkBle(callback)) {
      return;
    }

    // toBleUser gives null for an unusable gender. It runs only after checkBle, so Bluetooth
    // problems are reported first.
    BleUser bleUser = qnUser.toBleUser(qnUser, qnBleDevice.isUserScale());
    if (bleUser == null) {
      QNLogUtils.error("QNUser", "connectDevice--qnUser中的性别设置异常");
      checkStatus = CheckStatus.ERROR_USER_GENDER;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      return;
    }
    // From here on, the connection targets this device and user even if a later check fails.
    bleDevice = qnBleDevice;
    user = qnUser;

    if (null != connectionListener) {
      connectionListener.setDevice(bleDevice);
    }

    if (null != measureReceiver) {
      measureReceiver.addDevice(bleDevice);
      measureReceiver.setUser(qnUser);
    }


    if (null != userEventReceiver) {
      userEventReceiver.addDevice(bleDevice);
      userEventReceiver.setUser(qnUser);
    }


    // Unit and height-unit handling matches buildProtocolHandler: the shared scale config is
    // rewritten on every connection.
    QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
    int unit = 0;
    if (null != qnConfig) {
      unit = qnConfig.getUnit();
    }
    //设置计量单位
    unit = UnitConverter.toScaleUnit(unit);
    BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
    scaleConfig.setScaleUnit(unit);

    if (null != qnConfig) {
      int length = qnConfig.getHeightUnit();
      if (length == 0) {
        scaleConfig.setHeightUnit(1);
      } else if (1 == length) {
        scaleConfig.setHeightUnit(2);
      }
    }
    //设置计量单位
    ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);

    BleScale bleScale = new BleScale();

    // Precedence, lowest to highest: the mapped algorithm; the device default when the mapping
    // gives 0 or 10; a valid user selfhood; then a device default of 1, which overrides
    // everything. Example: mapping 10, device default 4 and selfhood 6 give 6; with device default
    // 1 the result is 1.
    int algorithm = AlgorithmMapper.getAlgorithm(qnUser.getUserShape(), qnUser.getUserGoal());
    if (algorithm == -1) {
      checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      QNLogUtils.error(TAG, "connectDevice--匹配算法失败:" + checkStatus.getMsg());
      return;
    }
    if (algorithm == 0 || algorithm == 10) {
      algorithm = qnBleDevice.getDefaultAlgorithm();
    }
    if (qnUser.isSelfhoodValid()) {
      algorithm = qnUser.getSelfhood();
    }
    if (qnBleDevice.getDefaultAlgorithm() == 1) {
      algorithm = 1;
    }
    QNLogUtils.debug(TAG, "传入的用户信息 "+qnUser);
    QNLogUtils.debug(TAG, "fmf: "+AppConfig.fmf);
    QNLogUtils.debug(TAG, "connectDevice--使用算法:" + algorithm);
    bleScale.setAlgorithm(algorithm);
    bleScale.setMac(qnBleDevice.getMac());
    bleScale.setModelId(qnBleDevice.getModeId());
    QNLogUtils.debug(TAG, "connectDevice--秤类型:" + qnBleDevice.getDeviceType());
    QNLogUtils.debug(TAG, "connectDevice--DecoderDeviceType:" + qnBleDevice.getDecoderDeviceType());

    // Provisional category: one-to-one gives 124, Wi-Fi gives 130, otherwise 100; broadcast scales
    // get 120 or 121. The non-broadcast branches below replace it with the decoder type, except
    // for blocked scales, which start no service.
    if (qnBleDevice.getDeviceType() != ScaleBleUtils.DEVICE_TYPE_BROADCAST || qnBleDevice.getOneToOne()) {
      int sacleType = 100;
      if (qnBleDevice.getOneToOne()) {
        sacleType = 124;
      } else if (qnBleDevice.isSupportWifi()) {
        sacleType = 130;
      }
      bleScale.setScaleCategory(sacleType);
    } else if (!qnBleDevice.isAltBroadcastCategory()) {
      bleScale.setScaleCategory(120);
    } else {
      bleScale.setScaleCategory(121);
    }

    // One-to-one broadcast scales fall through to the broadcast service in the else branch, along
    // with plain broadcast scales.
    if (qnBleDevice.getDeviceType() != ScaleBleUtils.DEVICE_TYPE_BROADCAST
        && !qnBleDevice.getOneToOne())//非广播秤
    {
      if (qnBleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_WSP)//wsp
      {
        if (null != connectionListener) {
          // The Wi-Fi config is the one connectDeviceSetWiFi stores on the connection listener
          // before calling here. The OTA URL and encryption key come from a freshly built
          // QNUserScaleConfig, so they are that class's defaults.
          QNWiFiConfig qnWiFiConfig = connectionListener.getWiFiConfig();
          if (null != qnWiFiConfig) {
            QNUserScaleConfig scaleConfig1 = new QNUserScaleConfig();
            WSPWiFIInfo wspWiFIInfo = new WSPWiFIInfo();
            wspWiFIInfo.setWifiName(qnWiFiConfig.getSsid());
            wspWiFIInfo.setWifiPassword(qnWiFiConfig.getPwd());
            wspWiFIInfo.setServerUrl(qnWiFiConfig.getServeUrl());
            wspWiFIInfo.setFotaUrl(scaleConfig1.getOtaUrl());
            wspWiFIInfo.setEncryptionKey(scaleConfig1.getEncryption());
            bleScale.setWspWiFIInfo(wspWiFIInfo);
          }
        }

        bleScale.setScaleCategory(qnBleDevice.getDecoderDeviceType());
        bleScale.setSupportWSPReadDeviceInfo(qnBleDevice.isSupportReadDeviceInfo());

        // The chosen algorithm is converted for user-managed scales using the athlete type, and
        // eight-electrode support then overrides it with 7. Sync and visitor mode are switched on
        // for every WSP device on this path.
        bleUser.setAlgorithm(AlgorithmMapper.toUserScaleAlgorithm(bleUser.getAthleteType(), algorithm));

        bleUser.setNeedSyncUserInfo(true);
        bleUser.setVisitorMode(true);
        bleScale.setUseResistanceEncrypt(qnBleDevice.isSupportEncryptRes());
        if (qnBleDevice.isSupportEightElectrodes()) {
          bleScale.setSupportWSPEight(true);
          bleUser.setAlgorithm(7);
        }

        // VA scales connect through the manager singleton. This is the path that keeps bleScale
        // and bleUser for the OTA backup getters and onOtaFail.
        if (qnBleDevice.isVaScale()) {
          bleScale.setSupportVisitorResistanceAdjust(true);
          bleUser.setChangeScaleBodyAge(qnUser.isAdjustBodyAge());
          bleScale.setSupportChangeScaleBodyAge(qnBleDevice.isSupportAdjustBodyAge());
          bleScale.setVaSupportBabyMeasure(qnBleDevice.isSupportBabyCarryingModel());
          bleScale.setVaSupportBuzzer(qnBleDevice.isSupportBuzzer());
          ScaleVAManagerService.getInstance(context).startConnect(context, bleScale, bleUser);

          this.bleScale = bleScale;
          this.bleUser = bleUser;

          QNLogUtils.info(TAG, "connectDevice--开启va蓝牙体脂秤连接服务");
        } else if (qnBleDevice.isOldWspScale()) {
          bleScale.setSupportIdentifyWeight(qnBleDevice.isSupportUpdateIdentifyWeight());
          bleScale.setSupportVisitorResistanceAdjust(qnBleDevice.isSupportVisitorResistanceAdjust());
          ScaleWspBleService.start(context, bleScale, bleUser);
          QNLogUtils.info(TAG, "connectDevice--开启wsp蓝牙体脂秤连接服务");
        } else if (qnBleDevice.isNewWspScale()) {
          bleScale.setSupportIdentifyWeight(qnBleDevice.isSupportUpdateIdentifyWeight());
          bleScale.setSupportVisitorResistanceAdjust(qnBleDevice.isSupportVisitorResistanceAdjust());
          ScaleNewWspService.start(context, bleScale, bleUser);
          QNLogUtils.info(TAG, "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
        } else {
          QNLogUtils.error(TAG, "connectDevice--连接不支持的设备!");
          return;
        }
      } else {
        if (qnBleDevice.isBlockedScale()) {
          try {
            QNLogUtils.error(TAG, "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
          } catch (Exception e) {
            QNLogUtils.error(TAG, "connectDevice--乐福秤连接服务不存在");
          }
        } else {
          if (qnBleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_HEIGHT) {
            bleScale.setScaleCategory(qnBleDevice.getDecoderDeviceType());
            HeightScaleBleService.start(context, bleScale, bleUser);
            QNLogUtils.info(TAG, "connectDevice--开启身高一体机连接服务");
          } else {
            bleScale.setScaleCategory(qnBleDevice.getDecoderDeviceType());
            // Decoder type 127 forces algorithm 7 on both the scale and the user.
            if (qnBleDevice.getDecoderDeviceType() == 127) {
              bleScale.setAlgorithm(7);
              bleUser.setAlgorithm(7);
            }
            ScaleBleService.start(context, bleScale, bleUser);
            QNLogUtils.info(TAG, "connectDevice--开启蓝牙体脂秤连接服务");
          }
        }
      }
    } else {

      boolean notCheckGPS = false;
      QNConfig config = ConfigHolder.getInstance().getConfig();
      if (null != config) {
        notCheckGPS = config.isNotCheckGPS();

        // Enhanced advertising starts only when the config asks for it. setDuration(0) is then
        // applied to the config from ConfigHolder on every broadcast connection.
        if (config.isEnhanceBleBroadcast()) {
          startAdvertise(config);
        }

        config.setDuration(0);
      }

      // Same rule as startBleDeviceDiscovery: true in Android 12 mode, otherwise the config's
      // notCheckGPS flag, which is false when there is no config.
      boolean needCheckGpsBroadcast = !BleUtils.isRunOnAndroid12Mode(context) ? notCheckGPS : true;
      ScaleBroadcastService.start(context, bleScale, bleUser, needCheckGpsBroadcast);
      QNLogUtils.info(TAG, "connectDevice--开启蓝牙广播秤连接服务");
    }

    // OK means the service was started; the connection result arrives later through the connection
    // listener.
    checkStatus = CheckStatus.OK;
    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    QNLogUtils.info(TAG, "connectDevice--蓝牙连接服务开启成功,开始连接");
  }


  /**
   * 连接双模秤并设置Wi-Fi
   *
   * @param bleDevice 设备信息
   * @param qnUser    人员信息
   * @param qnWiFiCfg Wi-Fi 账号和密码 ，服务地址
   * @param callback  回调（参数错误或设备类型错误时直接回调，否则同 connectDevice）
   */
  public void connectDeviceSetWiFi(QNBleDevice bleDevice, QNUser qnUser, QNWiFiConfig qnWiFiCfg,
      QNResultCallback callback) {
    // bleDevice, qnWiFiCfg and callback are used without null checks. For WSP devices, the
    // checkServerVail result decides this early rejection with ERROR_WIFI_PARAMS; other devices
    // skip it.
    if ((bleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_WSP) && qnWiFiCfg.checkServerVail()) {
      CheckStatus errorParams = CheckStatus.ERROR_WIFI_PARAMS;
      callback.onResult(errorParams.getCode(), errorParams.getMsg());
      QNLogUtils.error(TAG, "connectDeviceSetWiFi--参数错误，是wsp双模秤，但是wifi信息不对："
          + CheckStatus.ERROR_DEVICE_TYPE.getMsg() + "  serveUrl：" + qnWiFiCfg.getServeUrl());
      return;
    }
    if (!bleDevice.isSupportWifi()) {
      CheckStatus errorParams = CheckStatus.ERROR_DEVICE_TYPE;
      callback.onResult(errorParams.getCode(), errorParams.getMsg());
      QNLogUtils.error(TAG, "connectDeviceSetWiFi--设备异常，非双模称：" + errorParams.getMsg());
      return;
    }
    // Both password and SSID must pass their checks. Either failure reports ERROR_WIFI_PARAMS
    // without touching checkStatus.
    if (!qnWiFiCfg.checkPWDVail() || !qnWiFiCfg.checkSSIDVail()) {
      CheckStatus errorParams = CheckStatus.ERROR_WIFI_PARAMS;
      callback.onResult(errorParams.getCode(), errorParams.getMsg());
      QNLogUtils.error(TAG, "connectDeviceSetWiFi--参数错误：" + errorParams.getMsg());
      return;
    }
    // The config is stored on the connection listener, which connectDevice reads back in its WSP
    // branch. connectionListener exists only after initSdk has registered the receivers.
    connectionListener.setWiFiConfig(qnWiFiCfg);
    connectDevice(bleDevice, qnUser, callback);
  }


  /**
   * 连接尺子设备
   *
   * @param device   尺子设备
   * @param callback 回调（需要在回调的结果中查看本次连接的成功与否：
   *                 1.BleRulerListener为空
   *                 2.连接开启成功）
   */
  public void connectRulerDevice(QNBleRulerDevice device, QNResultCallback callback) {
    // Needs only the ruler receiver from setBleRulerListener; there is no init check, and device
    // and callback must not be null. The tape service gets a user with an empty id plus the
    // device's MAC, model id and Bluetooth name.
    if (null == rulerReceiver) {
      QNLogUtils.error(TAG, "connectRulerDevice--BleRulerListener==null");
      checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
      return;
    }
    rulerDevice = device;
    rulerReceiver.setRulerDevice(device);
    TapeUser bleUser = new TapeUser();
    bleUser.setUserId("");
    bleUser.setMac(device.getMac());
    bleUser.setInternalModel(device.getModeId());
    bleUser.setBluetoothName(device.getBluetoothName());
    TapeBleService.start(context, bleUser);
    // OK means the tape service was started, not that the ruler connected.
    checkStatus = CheckStatus.OK;
    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    QNLogUtils.info(TAG, "connectRulerDevice--蓝牙连接服务开启成功,开始连接");
  }

    /**
     * Connects a user-management scale with the given user, Wi-Fi and OTA settings.
     *
     * @param device the scale to connect
     * @param config user, Wi-Fi, OTA and buzzer settings
     * @param callback receives the result of the checks
     */
    public void connectUserScaleDevice(QNBleDevice device, QNUserScaleConfig config, QNResultCallback callback){
        // With no callback there is nowhere to report to. The method only logs and returns, and it
        // leaves checkStatus unchanged.
        if(callback == null){
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--callback==null");
            return;
        }
        // Check order: init, device MAC, config, WSP device type, register and change not both set
        // for non-visitors, both data receivers, an OTA receiver when OTA data is given, then
        // checkBle. The later secret, index and Wi-Fi checks run after bleDevice, user, the
        // receivers, the shared unit config and the delete list have already been updated.
        if(!initSuccess){
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--\u8fd8\u672a\u521d\u59cb\u5316\u5c31\u8c03\u7528\u4e86\u6b64\u65b9\u6cd5");
            return;
        }
        if(device == null || TextUtils.isEmpty(device.getMac())){
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if(config == null){
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "QNWspConfig--config==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Only devices of type 140 are accepted here. This check reports its status without
        // storing it in checkStatus.
        if(device.getDeviceType() != ScaleBleUtils.DEVICE_TYPE_WSP){
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u8bbe\u5907\u5f02\u5e38\uff0c\u8be5\u65b9\u6cd5\u53ea\u652f\u6301\u7528\u6237\u7ba1\u7406\u79e4\uff1a" + status.getMsg());
            return;
        }
        // Registering a new user and changing an existing one are exclusive unless the config is
        // in visitor mode.
        if(!config.isVisitor()&&config.isChange()&&config.isRegist()){
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-isChange\u5c5e\u6027\u548cisRegist\u5c5e\u6027\uff0c\u53ea\u5141\u8bb8\u5176\u4e2d\u4e00\u4e2a\u4e3atrue");
            CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(status.getCode(), status.getMsg());
            return;
        }

        if(measureReceiver == null){
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if(userEventReceiver == null){
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        QNBleOTAConfig otaConfig = config.getOtaConfig();
        if(otaConfig != null){
            if(otaEventReceiver == null){
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--mQNBleOTAEventReceiver==null");
                checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }
        }
        if(!checkBle(callback)){
            return;
        }
        // Without a current user, the scale is joined as a visitor with no sync, no slot (index
        // and key -1) and the current time as birthday, so Wi-Fi setup can still run. A QNUser
        // derived from that BleUser is handed to the receivers.
        QNUser user = config.getCurUser();
        BleUser bleUser = null;
        if(user == null){
            // No user given: connect as a visitor without a user slot or key
            bleUser = new BleUser();
            bleUser.setVisitorMode(true);
            bleUser.setNeedSyncUserInfo(false);
            bleUser.setUserIndex(-1);
            bleUser.setUserKey(-1);
            bleUser.setBirthday(new Date());
            user = new QNUser();
            user.convertFrom(bleUser);
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u672a\u8bbe\u7f6e\u7528\u6237\u4fe1\u606f\u76f4\u63a5\u8fdb\u884c\u914d\u7f51");
        }else {
            bleUser = user.toBleUser(user, device.isUserScale());
        }

        bleDevice = device;
        this.user = user;

        if(connectionListener != null){
            connectionListener.setDevice(device);
        }
        if(measureReceiver != null){
            measureReceiver.addDevice(device);
            measureReceiver.setUser(user);
        }
        if(userEventReceiver != null){
            userEventReceiver.addDevice(device);
            userEventReceiver.setUser(user);
        }
        if(otaEventReceiver != null){
            otaEventReceiver.setDevice(device);
        }
        QNConfig appConfig = ConfigHolder.getInstance().getConfig();
        int userUnit = appConfig == null ? 0 : appConfig.getUnit();
        userUnit = UnitConverter.toScaleUnit(userUnit);
        // Only the weight unit is written to the shared scale config on this path; the height unit
        // is left as it was.
        BleScaleConfig config1 = ScaleConfigManager.getInstance().getScaleConfig();
        config1.setScaleUnit(userUnit);
        ScaleConfigManager.getInstance().setScaleConfig(config1);

        BleScale bleScale = new BleScale();
        int algorithmIndex = AlgorithmMapper.getAlgorithm(user.getUserShape(), user.getUserGoal());
        if(algorithmIndex == -1){
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5339\u914d\u7b97\u6cd5\u5931\u8d25:" + checkStatus.getMsg());
            return;
        }
        // Algorithm: the device's own for results 0 and 10, the user's own if valid, 1 whenever the device uses 1
        if(algorithmIndex == 0 || algorithmIndex ==10){
            algorithmIndex = device.getDefaultAlgorithm();
        }
        if(user.isSelfhoodValid()){
            algorithmIndex = user.getSelfhood();
        }
        if(device.getDefaultAlgorithm() == 1){
            algorithmIndex = 1;
        }

        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "\u4f20\u5165\u7684\u7528\u6237\u4fe1\u606f " + user);
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "fmf: " + AppConfig.fmf);
        bleScale.setAlgorithm(algorithmIndex);
        bleScale.setMac(device.getMac());
        bleScale.setModelId(device.getModeId());
        bleScale.setSupportBow(device.isSupportBow());
        // A device with this exact Bluetooth name is flagged on the scale model for its own
        // handling.
        if("QardioBase X".equals(device.getBluetoothName())){
            bleScale.setQardioScale(true);
        }
        bleScale.setDelayScreenOff(config.isDelayScreenOff());
        bleScale.setReadSN(config.isReadSN());
        bleScale.setSupportWSPReadSN(device.isSupportReadSN());
        // OTA data and version are attached to the scale for this connection; otaEventReceiver was
        // required above for this case.
        if(otaConfig != null){
            WspOTAInfo wspOTAInfo = new WspOTAInfo();
            wspOTAInfo.setOTAData(otaConfig.getOTAData());
            wspOTAInfo.setOTAVer(otaConfig.getOTAVer());
            bleScale.setWspOTAInfo(wspOTAInfo);
        }
        bleScale.setSupportWSPReadDeviceInfo(device.isSupportReadDeviceInfo());
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u79e4\u7c7b\u578b:" + device.getDeviceType());
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--DecoderDeviceType:" + device.getDecoderDeviceType());
        bleScale.setScaleCategory(device.getDecoderDeviceType());

        // Converted for user-managed scales from the athlete type and the chosen algorithm;
        // eight-electrode support overrides it with 7 right after.
        bleUser.setAlgorithm(AlgorithmMapper.toUserScaleAlgorithm(bleUser.getAthleteType(), algorithmIndex));
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u4f7f\u7528\u7b97\u6cd5:" + algorithmIndex + ", \u8f6c\u5316\u540e\u7684\u7528\u6237\u7ba1\u7406\u79e4\u7b97\u6cd5\uff1a" + bleUser.getAlgorithm());

        if(device.isSupportEightElectrodes()){
            bleScale.setSupportWSPEight(true);
            bleUser.setAlgorithm(7);
        }
        // Every slot from 1 to 8 that is not in the registered user list is deleted on the scale
        if(config.getUserlist() != null){
            // Example: registered slots 1 and 3 give deletions 2, 4, 5, 6, 7 and 8. Slot numbers
            // outside 1 to 8 in the list have no effect.
            List<Integer> excludeUserIndex = new ArrayList<>();
            for(QNUser userList : config.getUserlist()){
                excludeUserIndex.add(userList.getIndex());
                QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "\u4f20\u5165\u5f53\u524d\u5df2\u6ce8\u518c\u7528\u6237\u5751\u4f4d" + userList.getIndex());
            }
            List<Integer> wspdelUserList = new ArrayList<>();
            List<Integer> currentUserNnmber = Arrays.asList(1,2,3,4,5,6,7,8);
            for(Integer userdel : currentUserNnmber){
                if(!excludeUserIndex.contains(userdel)){
                    wspdelUserList.add(userdel);
                }
            }
            List<VisitUser> visitUsers = new ArrayList<>();
            for(Integer delIndex : wspdelUserList){
                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(delIndex);
                visitUsers.add(visitUser);
                QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "\u4f20\u5165\u5f53\u524d\u9700\u5220\u9664\u7684\u7528\u6237\u5751\u4f4d" + delIndex);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(visitUsers);

        }
        // Explicitly listed users to delete replace the list above
        if(!config.getDeleteUsers().isEmpty()){
            // getDeleteUsers must not return null. A non-empty explicit list is stored after the
            // computed one, so it is the list WspUserDeleteConfig keeps.
            List<VisitUser> visitUserList = new ArrayList<>();
            for(Integer uer : config.getDeleteUsers()){
                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(uer);
                visitUserList.add(visitUser);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(visitUserList);
        }

        // Registration checks the secret, a known user checks the slot index
        if(config.getCurUser() != null){
            // Mode order: visitor first, then registration, then the known-user path, which runs
            // only while the BleUser is not already a visitor. Example: registering with secret 0
            // or 10000 reports ERROR_USER_SECRET, and a known user at index 9 reports
            // ERROR_USER_INDEX.
            if(config.isVisitor()){

                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            }else if(config.isRegist()){
                bleUser.setUserIndex(-1);
                if(config.getCurUser().getSecret()<1||config.getCurUser().getSecret()>9999){
                    QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u4f20\u5165\u7684\u7528\u6237secret\u9519\u8bef\uff1a" + config.getCurUser().getSecret());
                    CheckStatus status = CheckStatus.ERROR_USER_SECRET;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
            }else if (!bleUser.isVisitorMode()){
                if(config.getCurUser().getIndex()<1||config.getCurUser().getIndex()>8){
                    QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--QNWspConfig\u4e2d\u4f20\u5165\u7684\u7528\u6237index\u9519\u8bef\uff1a" + config.getCurUser().getIndex());
                    CheckStatus status = CheckStatus.ERROR_USER_INDEX;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
                if(config.isChange()){
                    bleUser.setNeedSyncUserInfo(true);
                }
            }
        }

        // SSID, server URL, OTA URL and encryption key are required, and the key must be exactly
        // 16 characters; a 15- or 17-character key reports ERROR_ILLEGAL_ARGUMENT. The password is
        // not checked. The built WSPWiFIInfo is also kept in the wifiInfo field.
        if(config.getWifiConfig() != null){
            if(TextUtils.isEmpty(config.getWifiConfig().getSsid())){
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-wifi \u914d\u7f6e\u540d\u79f0\u4e3anull");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            if(TextUtils.isEmpty(config.getWifiConfig().getServeUrl())){
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-dataUrl \u4e3a\u7a7a");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            if(TextUtils.isEmpty(config.getOtaUrl())){
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-otaUrl \u4e3a\u7a7a");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            if(TextUtils.isEmpty(config.getEncryption())){
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-encryption \u4e3a\u7a7a");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }else{
                if(config.getEncryption().length()!=16){
                    QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-encryption\u5bc6\u94a5\u957f\u5ea6\u9519\u8bef\uff0c\u957f\u5ea6\u5e94\u8be5\u4e3a16");
                    CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
            }

            wifiInfo = new WSPWiFIInfo();
            wifiInfo.setEncryptionKey(config.getEncryption());
            wifiInfo.setFotaUrl(config.getOtaUrl());
            wifiInfo.setServerUrl(config.getWifiConfig().getServeUrl());
            wifiInfo.setWifiPassword(config.getWifiConfig().getPwd());
            wifiInfo.setWifiName(config.getWifiConfig().getSsid());

            QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-\u8bbe\u7f6e\u7684WiFi\u4fe1\u606f\u4e3a\uff1a" + config.getWifiConfig().getSsid());
            bleScale.setWspWiFIInfo(wifiInfo);
        }else{
            bleScale.setWspWiFIInfo(null);
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-\u914d\u7f51\u4fe1\u606f\u4e3a\u7a7a");
        }
        bleScale.setUseResistanceEncrypt(device.isSupportEncryptRes());

        if(device.isSupportBuzzer()){
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-\u79e4\u7aef\u652f\u6301\u8702\u9e23\u5668 " + config.getBuzzerMode());
            // A buzzer setting is sent only when the device supports one and the mode is not
            // DEFAULT. CLOSE maps to DISABLE, OPEN to ENABLE, and any other mode to NO_SET.
            if(config.getBuzzerMode() != QNBuzzerMode.DEFAULT){
                VaScaleConfig vaScaleConfig = new VaScaleConfig();
                vaScaleConfig.setBuzzerSetting(config.getBuzzerMode() == QNBuzzerMode.CLOSE ? Buzzer.DISABLE :
                               (config.getBuzzerMode() == QNBuzzerMode.OPEN ? Buzzer.ENABLE : Buzzer.NO_SET));
                bleUser.setVaScaleConfig(vaScaleConfig);
            }
        }
        if(device.isVaScale()){
            VaCustomConfig customConfig = new VaCustomConfig();
            customConfig.setCloseMeasureFat(config.isCloseMeasureFat());
            customConfig.setEffectDurable(config.isLongTimeValid());
            customConfig.setBabyMeasure(config.isBabyCarryingModel());
            bleUser.setVaCustomConfig(customConfig);

            // The Asia area gives fat grade 1; every other area type gives 2.
            if(config.getQnAreaType() != QNAreaType.AreaTypeAsia.getCode()){
                bleUser.setFatGrade(2);
            }else{
                bleUser.setFatGrade(1);
            }

            bleUser.setChangeScaleBodyAge(user.isAdjustBodyAge());
            bleScale.setSupportChangeScaleBodyAge(device.isSupportAdjustBodyAge());
            bleScale.setVaSupportBabyMeasure(device.isSupportBabyCarryingModel());
            bleScale.setVaSupportBuzzer(device.isSupportBuzzer());

            bleScale.setSupportVisitorResistanceAdjust(true);
            // VA scales connect through the manager singleton and keep bleScale and bleUser for
            // OTA backup. Other scales get the WSP custom config and the old or new WSP service.
            ScaleVAManagerService.getInstance(context).startConnect(context, bleScale, bleUser);
            this.bleScale = bleScale;
            this.bleUser = bleUser;
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5f00\u542fva\u84dd\u7259\u4f53\u8102\u79e4\u8fde\u63a5\u670d\u52a1");
        }else{
            WspCustomConfig customConfig = new WspCustomConfig();
            customConfig.setCloseMeasureFat(config.isCloseMeasureFat());
            customConfig.setEffectDurable(config.isLongTimeValid());

            bleUser.setWspCustomConfig(customConfig);

            if(device.isOldWspScale()){
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                bleScale.setSupportOverwriteResistance(device.isSupportOverwriteResistance());
                ScaleWspBleService.start(context, bleScale, bleUser);
                QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5f00\u542fwsp\u84dd\u7259\u4f53\u8102\u79e4\u8fde\u63a5\u670d\u52a1");
            }else if(device.isNewWspScale()){
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                bleScale.setSupportOverwriteResistance(device.isSupportOverwriteResistance());
                ScaleNewWspService.start(context, bleScale, bleUser);
                QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5f00\u542f\u65b0\u7248wsp\u84dd\u7259\u4f53\u8102\u79e4\u8fde\u63a5\u670d\u52a1");
            }else{
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u8fde\u63a5\u4e0d\u652f\u6301\u7684\u8bbe\u5907!");
                return;
            }

        }

        // OK means the service was started; registration, sync and Wi-Fi results arrive later
        // through the receivers.
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u84dd\u7259\u8fde\u63a5\u670d\u52a1\u5f00\u542f\u6210\u529f,\u5f00\u59cb\u8fde\u63a5");

    }

    public double convertWeight(double value, int targetUnit) {
        // Converts a weight into the scale unit that matches the app unit code targetUnit, using
        // the same mapping as the connect methods.
        return WeightConverter.convert(value, UnitConverter.toScaleUnit(targetUnit));
    }

    @Deprecated
    public String convertWeightWithTargetUnit(double value, int targetUnit) {
        // Text form of the same conversion.
        return WeightConverter.convertToText(value, UnitConverter.toScaleUnit(targetUnit));
    }

    public void connectWspDevice(QNBleDevice device, QNWspConfig wspConfig, QNResultCallback cb) {
        // Same gate and check order as connectUserScaleDevice, with these differences. Without a
        // current user, the fallback BleUser is not a visitor. Fat, indicator, weight, heart-rate
        // and transfer flags are copied from the config. Bow scales get normalized coordinates.
        // The server URL may come from dataUrl. Index and secret errors use WSP-specific statuses.
        // Only the old and new WSP services are used.
        if (cb == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--callback==null");
            return;
        }
        if (!initSuccess) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (wspConfig == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "QNWspConfig--config==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (device.getDeviceType() != ScaleBleUtils.DEVICE_TYPE_WSP) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            cb.onResult(status.getCode(), status.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--设备异常，该方法只支持wsp双模秤：" + status.getMsg());
            return;
        }

        if (!wspConfig.isVisitor()) {
            if (wspConfig.isChange() && wspConfig.isRegist()) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-isChange属性和isRegist属性，只允许其中一个为true");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }
        }

        if (measureReceiver == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (userEventReceiver == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        QNBleOTAConfig otaConfig = wspConfig.getOtaConfig();
        if (otaConfig != null && otaEventReceiver == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--mQNBleOTAEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (!checkBle(cb)) return;

        BleUser bleUser;
        QNUser qnUser = wspConfig.getCurUser();
        if (qnUser == null) {
            bleUser = new BleUser();
            bleUser.setVisitorMode(false);
            bleUser.setNeedSyncUserInfo(false);
            bleUser.setUserIndex(-1);
            bleUser.setUserKey(-1);
            bleUser.setBirthday(new Date());
            qnUser = new QNUser();
            qnUser.convertFrom(bleUser);
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--未设置用户信息直接进行配网");
        } else {
            bleUser = qnUser.toBleUser(qnUser, device.isUserScale());
        }
        // The flags are inverted into the scale's terms: a user who measures fat gets
        // closeMeasureBodyFat false, and one with indicators shown gets hideIndicator false.
        bleUser.setCloseMeasureBodyFat(!qnUser.isMeasureFat());
        bleUser.setHideIndicator(!qnUser.isIndicateDis());
        bleUser.setHideWeight(wspConfig.isHideWeight());
        bleUser.setCloseHeartRate(wspConfig.isCloseHeartRate());
        bleUser.setBleTransfer(wspConfig.isBleTransfer());

        // Coordinates are used only when both are given. Valid ones are normalized and written
        // back through the config's setters, and later copied onto the scale.
        if (device.isSupportBow()) {
            String longitude = wspConfig.getLongitude();
            String latitude = wspConfig.getLatitude();
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                if (!GeoCoordinateUtil.isValidCoordinate(longitude) || !GeoCoordinateUtil.isValidCoordinate(latitude)) {
                    QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--bow秤QNWspConfig设置的经纬度格式不匹配");
                    checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                    cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
                } else {
                    wspConfig.setLongitude(GeoCoordinateUtil.normalize(longitude));
                    wspConfig.setLatitude(GeoCoordinateUtil.normalize(latitude));
                }
            } else {
                QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--bow秤QNWspConfig没有同时设置经纬度");
            }
        }

        // Fields and receivers are updated before the algorithm, secret, index and Wi-Fi checks,
        // which can still fail after this point.
        bleDevice = device;
        user = qnUser;
        if (connectionListener != null) {
            connectionListener.setDevice(bleDevice);
        }
        if (measureReceiver != null) {
            measureReceiver.addDevice(device);
            measureReceiver.setUser(qnUser);
        }
        if (userEventReceiver != null) {
            userEventReceiver.addDevice(device);
            userEventReceiver.setUser(qnUser);
        }
        if (otaEventReceiver != null) {
            otaEventReceiver.setDevice(device);
        }

        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        int scaleUnit = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());
        BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        scaleConfig.setScaleUnit(scaleUnit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
        BleScale scale = new BleScale();
        int algorithm = AlgorithmMapper.getAlgorithm(qnUser.getUserShape(), qnUser.getUserGoal());
        if (algorithm == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--匹配算法失败:" + checkStatus.getMsg());
            return;
        }
        // Same precedence as connectDevice: the device default replaces 0 or 10, a valid selfhood
        // replaces that, and a device default of 1 is applied last, after selfhood.
        if (algorithm == 0 || algorithm == 10) {
            algorithm = device.getDefaultAlgorithm();
        }
        if (qnUser.isSelfhoodValid()) {
            //用户单独设置算法优先级最高
            algorithm = qnUser.getSelfhood();
        }

        if (device.getDefaultAlgorithm() == 1) {
            algorithm = 1;
        }
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "selfhood:" + qnUser.getSelfhood() + " fmf: " + AppConfig.fmf);
        scale.setAlgorithm(algorithm);
        scale.setMac(device.getMac());
        scale.setModelId(device.getModeId());
        scale.setSupportBow(device.isSupportBow());
        if ("QardioBase X".equals(device.getBluetoothName())) {
            scale.setQardioScale(true);
        }
        scale.setLongitude(wspConfig.getLongitude());
        scale.setLatitude(wspConfig.getLatitude());
        scale.setReadSN(wspConfig.isReadSN());
        scale.setDelayScreenOff(wspConfig.isDelayScreenOff());
        scale.setSupportWSPReadSN(device.isSupportReadSN());

        if (otaConfig != null) {
            WspOTAInfo byteInfo = new WspOTAInfo();
            byteInfo.setOTAData(otaConfig.getOTAData());
            byteInfo.setOTAVer(otaConfig.getOTAVer());
            scale.setWspOTAInfo(byteInfo);
        }

        scale.setSupportWSPReadDeviceInfo(device.isSupportReadDeviceInfo());
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--秤类型:" + device.getDeviceType());
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--DecoderDeviceType:" + device.getDecoderDeviceType());
        scale.setScaleCategory(device.getDecoderDeviceType());
        bleUser.setAlgorithm(AlgorithmMapper.toUserScaleAlgorithm(bleUser.getAthleteType(), algorithm));
        QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--使用算法:" + algorithm + ", 转化后的wsp算法：" + bleUser.getAlgorithm());
        if (device.isSupportEightElectrodes()) {
            scale.setSupportWSPEight(true);
            bleUser.setAlgorithm(7);
        }

        // Unlike connectUserScaleDevice, no slots are derived from a registered user list; only
        // the explicit delete list is sent.
        if (!wspConfig.getDeleteUsers().isEmpty()) {
            List<VisitUser> userList = new ArrayList<>();
            for (Integer userIndex : wspConfig.getDeleteUsers()) {
                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(userIndex);
                userList.add(visitUser);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(userList);
        }

        if (wspConfig.getCurUser() != null) {
            // Example: registering with secret 10000 reports ERROR_WSP_USER_SECRET, and a known
            // user at index 0 reports ERROR_WSP_USER_INDEX.
            if (wspConfig.isVisitor()) {
                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            } else if (wspConfig.isRegist()) {
                bleUser.setUserIndex(-1);
                if (wspConfig.getCurUser().getSecret() < 1 || wspConfig.getCurUser().getSecret() > 9999) {
                    QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--传入的用户secret错误：" + wspConfig.getCurUser().getSecret());
                    CheckStatus status = CheckStatus.ERROR_WSP_USER_SECRET;
                    cb.onResult(status.getCode(), status.getMsg());
                    return;
                }
            } else {
                if (!bleUser.isVisitorMode()) {
                    //非游客模式
                    if (wspConfig.getCurUser().getIndex() < 1 || wspConfig.getCurUser().getIndex() > 8) {
                        QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--QNWspConfig中传入的用户index错误：" + wspConfig.getCurUser().getIndex());
                        CheckStatus status = CheckStatus.ERROR_WSP_USER_INDEX;
                        cb.onResult(status.getCode(), status.getMsg());
                        return;
                    }

                    if (wspConfig.isChange()) {
                        bleUser.setNeedSyncUserInfo(true);
                    }
                }
            }
        }

        if (wspConfig.getWifiConfig() != null) {
            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getSsid())) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-wifi 配置名称为null");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            // At least one of the server URL and dataUrl must be set. When only dataUrl is
            // present, it is written into the Wi-Fi config through setServeUrl.
            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getServeUrl())
                    && TextUtils.isEmpty(wspConfig.getDataUrl())) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-dataUrl和ServeUrl 均为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getServeUrl())
                    && !TextUtils.isEmpty(wspConfig.getDataUrl())) {
                QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-将dataUrl赋值给ServeUrl");
                wspConfig.getWifiConfig().setServeUrl(wspConfig.getDataUrl());
            }

            if (TextUtils.isEmpty(wspConfig.getOtaUrl())) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-otaUrl 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(wspConfig.getEncryption())) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-encryption 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            // The encryption key must be exactly 16 characters; the length is checked only after
            // the empty test above.
            if (wspConfig.getEncryption().length() != 16) {
                QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-encryption密钥长度错误，长度应该为16");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            wifiInfo = new WSPWiFIInfo();
            wifiInfo.setEncryptionKey(wspConfig.getEncryption());
            wifiInfo.setFotaUrl(wspConfig.getOtaUrl());
            wifiInfo.setServerUrl(wspConfig.getWifiConfig().getServeUrl());
            wifiInfo.setWifiPassword(wspConfig.getWifiConfig().getPwd());
            wifiInfo.setWifiName(wspConfig.getWifiConfig().getSsid());
            // 只记录WiFi名称，不记录密码和密钥
            QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-设置的WiFi信息为：" + wspConfig.getWifiConfig().getSsid());
            scale.setWspWiFIInfo(wifiInfo);
        } else {
            scale.setWspWiFIInfo(null);
            QNLogUtils.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-配网信息为空");
        }

        // Only old and new WSP scales connect here; a device that is neither reaches the
        // unsupported branch.
        if (device.isOldWspScale()) {
            scale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
            scale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
            ScaleWspBleService.start(context, scale, bleUser);
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--开启wsp蓝牙体脂秤连接服务");
        } else if (device.isNewWspScale()) {
            scale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
            scale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
            ScaleNewWspService.start(context, scale, bleUser);
            QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--开启新版wsp蓝牙体脂秤连接服务");
        } else {
            QNLogUtils.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--连接不支持的设备!");
            return;
        }
        checkStatus = CheckStatus.OK;
        cb.onResult(checkStatus.getCode(), checkStatus.getMsg());
        QNLogUtils.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 删除用户
     * 传入用户index，删除多个用户
     * @param indexes 要删除的用户index
     */
    public void deleteScaleUsers(List<Integer> indexes, QNResultCallback cb) {
        // Works only on the current bleDevice, by decoder type: 128, 129, 134 and 143 go to the VA
        // manager, 131 to the old WSP service and 132 to the new one. Any other type, no device,
        // or a false result reports ERROR_DEVICE_TYPE. There is no init check, and checkStatus is
        // not changed.
        boolean delete = false;
        if (bleDevice != null) {
            int deviceType = bleDevice.getDecoderDeviceType();
            if (deviceType == 128 || deviceType == 129) {
                delete = ScaleVAManagerService.getInstance(context).deleteUser(indexes);
            } else if (deviceType == 131) {
                delete = ScaleWspBleService.deleteUser(context, indexes);
            } else if (deviceType == 132) {
                delete = ScaleNewWspService.deleteUser(context, indexes);
            } else if (deviceType == 134
                    || deviceType == 143) {
                delete = ScaleVAManagerService.getInstance(context).deleteUser(indexes);
            }
        }

        if (delete) {
            cb.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        } else {
            cb.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
        }
    }

    /**
     * AsyncTaskBase subclass holding the QNBleApi. It reads and verifies the authorization file
     * off the main thread and drops the pending resultCallback when it finishes.
     */
    private static class FileReadTask extends AsyncTaskBase<String, Integer, Void, QNBleApi> {

        public FileReadTask( QNBleApi inst ) {
            super(inst);
        }

        /**
         * The path is taken from params[0], and only when there is a pending resultCallback. Without
         * one, the file is never read and nothing reports back to the caller.
         */
        @Override
        protected Void doInBackground( QNBleApi inst, String... params ) {
            String file = params[0];
            if (!TextUtils.isEmpty(file) && inst.resultCallback != null) {
                inst.initFromFile(params[0], false, inst.resultCallback);
            } else {
                QNLogUtils.log("QNAsyncTask", "doInBackground中数据异常:" + file);
            }
            return null;
        }

        @Override
        protected void onPreExecute( QNBleApi inst ) {
        }

        @Override
        protected void onPostExecute( QNBleApi inst, Void result ) {
            // Once the task ends the pending callback is gone, so a later syncFileData outcome
            // cannot reach it.
            inst.resultCallback = null;
        }
    }

    /**
     * 主动断开连接
     *
     * @param bleDevice for disconnect
     */
    public void disconnectDevice( QNBleDevice bleDevice, QNResultCallback callback ) {
        // Gate order: callback, init, then device. The device is reduced to its MAC, and the
        // shared disconnect does the rest.
        if (callback == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--callback==null");
        } else if (!initSuccess) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--未初始化就调用了此方法");
            // Every error path also records its status in the static checkStatus, which is
            // shared by all instances.
            callback.onResult((checkStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(),
                    checkStatus.getMsg());
        } else if (bleDevice == null) {
            callback.onResult(
                    (checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    checkStatus.getMsg());
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--设置断开的设备为Null");
        } else {
            disconnect(bleDevice.getMac(), callback);
        }
    }

    /**
     * 主动断开连接
     *
     * @param mac for disconnect
     */
    public void disconnectDevice( String mac, QNResultCallback callback ) {
        // MAC form of the same gate. A null or empty MAC reports ERROR_ILLEGAL_ARGUMENT.
        if (callback == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--callback==null");
        } else if (!initSuccess) {
            callback.onResult((checkStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(),
                    checkStatus.getMsg());
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--还未初始化就调用了此方法");
        } else if (TextUtils.isEmpty(mac)) {
            callback.onResult(
                    (checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    checkStatus.getMsg());
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "设置断开的设备mac为Null");
        } else {
            disconnect(mac, callback);
        }
    }

    public void disconnectRulerDevice( QNBleRulerDevice bleDevice, QNResultCallback callback ) {
        // Goes through the MAC disconnect, which stops the tape service when the MAC equals the
        // stored ruler device. The ruler argument must not be null.
        disconnectDevice(bleDevice.getMac(), callback);
    }

    /**
     * 离线数据生成QNData
     */
    public QNScaleData generateScaleData( QNUser qnUser, String model_id,
            double weight, int resistance, int resistance500, int heartRate, String 加密离线数据,
            Date measureTime ) {
        // Offline rebuild of a measurement. The caller's values are checked against those packed
        // in the HMAC and, if they agree, fed to QNScaleStoreData. It is refused when resistance
        // encryption is on; recalculateScaleData handles that mode.
        if (AppConfig.isResEncryptEnabled()) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "启用阻抗加密时不能使用此方法!");
            return null;
        }
        QNScaleStoreData mScaleData = new QNScaleStoreData();
        String 解密后数据 = YLPacker.unpack(加密离线数据);
        if (解密后数据 == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "hmac 不合法，无法进行解析");
            return null;
        }
        try {
            JSONObject object = new JSONObject(解密后数据);
            String 型号 = object.getString("model_id");
            Double 体重 = object.getDouble("weight");
            Object 称上传时间 = object.get("measure_time");//有可能是string,有可能是long
            int 阻抗50 = object.getInt("resistance_50");
            int 阻抗500 = object.getInt("resistance_500");
            int 心率 = object.optInt("heart_rate");
            // The weights may differ by at most 0.5: 60.3 against 60.0 passes, 60.6 against 60.0
            // fails.
            Double diff = Math.abs(体重 - weight);
            String mac = object.has("mac") ? object.getString("mac") : "";
            int categroy = object.has("category") ? object.getInt("category") : 0;
            int user_scale_flag =
                    object.has("user_scale_flag") ? QNUtils.getIntMaybeBoolean(object,
                            "user_scale_flag") : 0;
            if (diff > 0.5) {
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "体重不一致,weight=" + weight + ",hWeight=" + 体重);
                return null;
            }

            // The caller's time is rendered in the same form the HMAC used, text or epoch seconds,
            // then compared as text ignoring case. A time of 1500 ms becomes "1", so only whole
            // seconds are compared.
            String measureTimeStr = 称上传时间 instanceof String ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    measureTime) : String.valueOf(measureTime.getTime() / 1000);

            boolean isDateSame = String.valueOf(称上传时间).equalsIgnoreCase(measureTimeStr);
            if (!isDateSame) {
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0",
                        "上传时间不一致,measureTime=" + measureTimeStr + ",hMeaureTime=" + 称上传时间);
                return null;
            }
            // The model id must match exactly, and the heart rate must be equal.
            if (TextUtils.isEmpty(型号) || !型号.equals(model_id)) {
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0",
                        "服务器返回设备型号为空或者与modelId不一致,hModel_id=" + 型号 + "modeId： " +
                                model_id);
                return null;
            }
            if (心率 != heartRate) {
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "心率不一致,heartRate=" + heartRate + ",hHeartRate=" + 心率);
                return null;
            }
            // Both sides are ints, so the 0.5 tolerance amounts to exact equality.
            boolean isResistanceValueSame =
                    Math.abs(resistance - 阻抗50) <= 0.5 && Math.abs(resistance500 - 阻抗500) <= 0.5;

            if (!isResistanceValueSame) {
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "阻抗不一致,resistance=" + resistance + ",hResistance_50=" + 阻抗50);
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "阻抗不一致,secResistance=" + resistance500 + ",hResistance_500=" + 阻抗500);
                return null;
            }

            QNBleDevice device = new QNBleDevice().init(model_id, mac);
            mScaleData.setUser(qnUser);
            mScaleData.setWeight(weight);

            // Inner resistances are derived from the two public ones: inner50 = 3 × resistance500
            // − 1.5 × resistance, and inner500 = 1.5 × resistance − resistance500, each rounded
            // half up. Example: resistance 501 and resistance500 450 give 1350 − 751.5 = 598.5,
            // rounded to 599, and 751.5 − 450 = 301.5, rounded to 302.
            BigDecimal resistance50 = new BigDecimal(String.valueOf(resistance500 * 3 - resistance * 1.5));
            BigDecimal resistance5001 = new BigDecimal(String.valueOf(resistance * 1.5 - resistance500 ));
            mScaleData.setInnerResistance50(resistance50.setScale(0, RoundingMode.HALF_UP).intValue());
            mScaleData.setInnerResistance500(resistance5001.setScale(0, RoundingMode.HALF_UP).intValue());
            mScaleData.setHeartRate(heartRate);
            mScaleData.setCategory(categroy);
            mScaleData.setMeasureTime(measureTime);
            mScaleData.setUserScaleFlag(user_scale_flag);
            mScaleData.setDevice(device);
            return mScaleData.generateScaleData();
        } catch (JSONException e) {
            // Only JSON errors are caught here; the result is null, as for every rejection above.
            e.printStackTrace();
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "generateScaleData 加密字符串解析错误:" + e.getMessage());
        }
        return null;
    }

    public QNConfig getConfig() {
        // When the holder has no config, a fresh QNConfig is returned without being stored, so
        // changes made to it reach nothing.
        QNConfig instance = ConfigHolder.getInstance().getConfig();
        return instance == null ? new QNConfig() : instance;
    }

    /**
     * Returns the enum ordinal, so reordering QNBLEState changes the numbers callers receive.
     * Checks run in order: BLE support, Bluetooth permission, adapter enabled.
     */
    public int getCurSystemBleState() {
        QNBLEState bleState = null;
        if (!BleUtils.isSupportBLE(context)) {
            bleState = QNBLEState.Unsupported;
            return bleState.ordinal();
        }

        if (!BleUtils.hasBlePermission(context)) {
            bleState = QNBLEState.Unauthiorized;
            return bleState.ordinal();
        }

        try {
            // The adapter's enabled flag is read as the state probe without changing the
            // adapter state. Any exception leaves the result as Unknown.
            if (BleUtils.getBluetoothAdapter(context).isEnabled()) {
                bleState = QNBLEState.PoweredOn;
                return bleState.ordinal();
            } else {
                bleState = QNBLEState.PoweredOff;
                return bleState.ordinal();
            }
        } catch (Exception ignore) {

        }

        // Only an exception in the adapter probe gets here, with bleState still null.
        if (bleState == null) {
            bleState = QNBLEState.Unknown;
        }
        return bleState.ordinal();
    }

    /**
     * Non-null only after a VA connection through connectDevice or connectUserScaleDevice.
     */
    public BleScale getOtaBackUpBleScale() {
        return bleScale;
    }

    public BleUser getOtaBackUpUser() {
        return bleUser;
    }

    /**
     * The content is handed to FileReadTask as its single parameter, so its result arrives through
     * resultCallback later. Receivers are registered even if starting the task fails.
     */
    public void initSdk( String appid, String fileContent, QNResultCallback callback ) {
        // Check order: callback, appId, content, BLE support; a null callback returns silently.
        // Only this overload also copies the app id into BleScanManager.NOW_APP_ID. FileReadTask
        // hands the argument to initFromFile, which passes it to FileHelper.exists and
        // FileHelper.read as a path, so it must be something those accept as a file path.
        if (callback == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--callback为null");
        } else if (appid == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--appId为null");
            callback.onResult((checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID).getCode(),
                    checkStatus.getMsg());
        } else if (fileContent == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--firstDataFile为null");
            callback.onResult(
                    (checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    checkStatus.getMsg());
        } else if (!BleUtils.isSupportBLE(context)) {
            callback.onResult(
                    (checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode(),
                    checkStatus.getMsg());
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--手机设备不支持蓝牙BLE");
        } else {
            this.appId = appid;
            BleScanManager.NOW_APP_ID = appid;
            try {
                resultCallback = callback;
                FileReadTask fileReadTask = new FileReadTask(this);
                fileReadTask.execute(fileContent);
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "读取文件数据异常：" + e);
                callback.onResult(
                        (checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                        checkStatus.getMsg());
            }
            // Receivers are registered whether or not the task started, while the task's result is
            // still pending.
            registerBleReceivers();
        }
    }

    /**
     * 初始化
     *
     * @param appId        appId
     * @param firstDataStr 授权信息，加密后的文本信息
     * @param withToken    该参数未使用，仅用于区别方法
     * @param result       结果回调
     */
    public void initSdk( String appId, String firstDataStr, boolean withToken,
            QNResultCallback result ) {
        // Synchronous variant: the packed text is unpacked and checked here, and checkPackageName
        // answers at once. packageNames is not rebuilt on this path, so verifyAppId uses whatever
        // list an earlier file init left, which is empty on a first run. The package check
        // therefore rests on the substring test below.
        if (result == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--callback为null");
            return;
        } else if (appId == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--appId为null");
            result.onResult((checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID).getCode(),
                    checkStatus.getMsg());
            return;
        } else if (TextUtils.isEmpty(firstDataStr)) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--fileContent为null");
            result.onResult(
                    (checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    checkStatus.getMsg());
            return;
        } else if (!BleUtils.isSupportBLE(context)) {
            result.onResult(
                    (checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode(),
                    checkStatus.getMsg());
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }

        this.appId = appId;
        resultCallback = result;

        // Same preparation as the file paths: newlines are removed and the text trimmed before
        // unpacking.
        String decodeStr = firstDataStr.replaceAll("\\n", "").trim();
        decodeStr = YLPacker.unpack(decodeStr);
        QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData：" + decodeStr);
        FileData fileData = FileDataParser.parse(decodeStr);

        if (fileData == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData--解析出来的数据异常：" + decodeStr);
            result.onResult((checkStatus = CheckStatus.ERROR_INIT_FILE).getCode(),
                    checkStatus.getMsg());
            return;
        } else if (!this.appId.equalsIgnoreCase(fileData.getAppId())) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData--APPID异常：" + fileData.getAppId());
            result.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        } else if (!TextUtils.isEmpty(fileData.getPackageNameArray())
                && !fileData.getPackageNameArray().contains(context.getPackageName())) {
            checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData--包名异常：");
            result.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // AppConfig.update must come before checkPackageName, because verifyAppId compares the app
        // id against AppConfig.appId.
        AppConfig.update(fileData);
        checkPackageName(result);
        registerBleReceivers();
    }

    public void initSdk( String appid, URI fileURI, QNResultCallback callback ) {
        if (callback == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--callback为null");
        } else if (appid == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--appId为null");
            callback.onResult((checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID).getCode(),
                    checkStatus.getMsg());
        } else if (fileURI == null) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--uri为null");
            callback.onResult(
                    (checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    checkStatus.getMsg());
        } else if (!BleUtils.isSupportBLE(context)) {
            callback.onResult(
                    (checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode(),
                    checkStatus.getMsg());
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "initSdk--手机设备不支持蓝牙BLE");
        } else {
            this.appId = appid;
            try {
                // new File(URI) throws for a URI that is not an absolute, hierarchical file URI
                // without authority, query or fragment. The catch turns that into
                // ERROR_ILLEGAL_ARGUMENT, and receivers are registered either way.
                File file = new File(fileURI);
                String path = file.getAbsolutePath();
                resultCallback = callback;
                FileReadTask fileReadTask = new FileReadTask(this);
                fileReadTask.execute(path);
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "uri异常：" + e);
                callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                        checkStatus.getMsg());
            }
            registerBleReceivers();
        }
    }

    public QNScaleData physiqueCalculation( QNUser user, int areaType,
            double 体重, Date 称量时间 ) {
        // Estimates body data from weight alone, without resistances, when the authorization
        // allows it; otherwise it returns null. The user is converted as for a non-user-managed
        // scale. The Asia area sets 亚洲系数 to 8, and every other area to 1.
        if (!AppConfig.isPhysiqueSupported()) {
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "当前配置不支持体质推算");
            return null;
        }
        BleUser bleUser = user.toBleUser(user, false);
        BleScaleData bleScaleData = new BleScaleData();
        bleScaleData.setWeight(体重);
        bleScaleData.setMeasureTime(称量时间);
        int 亚洲系数 = areaType == QNAreaType.AreaTypeAsia.getCode() ? 8 : 1;
        bleScaleData.initWithSecAthlete(亚洲系数,
                bleUser.getHeight(), bleUser.calcAge(), bleUser.getGender(),
                bleUser.getAthleteType(),
                BleScaleData.getAdjustProtein());
        QNScaleData qnScaleData = new QNScaleData().convertDataWithPhysiqueCalculation(
                bleScaleData);
        return qnScaleData;
    }

    public Map<String, String> readAuthDeviceInfoList( QNResultCallback callback ) {
        Map<String, String> map;
        // Lists the authorized models: update_time_stamp plus one entry per model, mapping
        // internal model to model name. For duplicate internal models, the last entry wins.
        // callback must not be null, and success reports OK without writing checkStatus.
        if (!initSuccess) {
            checkStatus =
                    CheckStatus.ERROR_NOT_INIT_SDK;
            QNLogUtils.log("QNBleApi-qnsdkX-2.25.0", "readAuthDeviceInfoList 还未初始化就调用了此方法");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        } else {
            map = new HashMap<>();
            map.put("update_time_stamp", String.valueOf(AppConfig.updateTimeStamp));
            for (int index = 0; index < AppConfig.models.size(); index++) {
                FileData.ModelsBean modelsBean = AppConfig.models.get(index);
                map.put(modelsBean.getInternalModel(), modelsBean.getModel());
            }
            CheckStatus status = CheckStatus.OK;
            callback.onResult(status.getCode(), status.getMsg());
        }
        return map;
    }

    public QNScaleData recalculateScaleData(QNUser qnUser, int impedanceLF, int impedanceHF,
                                            String hmac, QNResultCallback resultCallback) {
        // Encrypted-resistance counterpart of generateScaleData. The caller supplies the two
        // impedances; weight, time and ids come from the HMAC. Every outcome is reported through
        // resultCallback, which must not be null. There is no init check.
        if (!AppConfig.isResEncryptEnabled()) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "未启用阻抗加密时不能使用此方法!");
            resultCallback.onResult(CheckStatus.SHOULD_ENABLE_RES_ENCRYPT.getCode(),
                    CheckStatus.SHOULD_ENABLE_RES_ENCRYPT.getMsg());
            return null;
        }

        QNScaleStoreData qnScaleData = new QNScaleStoreData();
        Object time = "";
        String model_id, mac;
        int heart_rate, category = 0, user_scale_flag = 0;
        int c50, c500;
        double weight;
        String temp = YLPacker.unpack(hmac);
        if (temp == null) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "hmac 不合法，无法进行解析");
            resultCallback.onResult(CheckStatus.INVALIDATE_HMAC.getCode(), CheckStatus.INVALIDATE_HMAC.getMsg());
            return null;
        }
        try {
            JSONObject dataJson = new JSONObject(temp);
            model_id = dataJson.getString("model_id");
            weight = dataJson.getDouble("weight");
            time = dataJson.get("measure_time");
            c50 = dataJson.getInt("resistance_50");
            c500 = dataJson.getInt("resistance_500");
            heart_rate = dataJson.optInt("heart_rate");
            mac = dataJson.has("mac") ? dataJson.getString("mac") : "";
            category = dataJson.has("category") ? dataJson.getInt("category") : 0;
            user_scale_flag = dataJson.has("user_scale_flag") ? QNUtils.getIntMaybeBoolean(dataJson, "user_scale_flag") : 0;
            // measure_time is read as in calculateScaleDataByHmac: text in "yyyy-MM-dd HH:mm:ss"
            // form, or epoch seconds multiplied by 1000.
            if (time instanceof String) {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse((String) time);
            } else {
                time = new Date(Long.valueOf(time.toString()) * 1000);
            }
            // 校验
            if (TextUtils.isEmpty(model_id)) {
                QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "设备型号为空");
                resultCallback.onResult(CheckStatus.INVALIDATE_HMAC.getCode(), CheckStatus.INVALIDATE_HMAC.getMsg());
                return null;
            }

            BleScaleData bleScaleData = new BleScaleData();
            // A zero calibration result for either impedance rejects the data as
            // DATA_VALIDATION_FAILED before any decryption.
            if (bleScaleData.calcCalibrationPublicResistance(weight, impedanceLF) == 0
                    || bleScaleData.calcCalibrationPublicResistance(weight, impedanceHF) == 0) {
                QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "校验失败");
                resultCallback.onResult(CheckStatus.DATA_VALIDATION_FAILED.getCode(), CheckStatus.DATA_VALIDATION_FAILED.getMsg());
                return null;
            }
            double cd50 = bleScaleData.calcDecryptPublicResistance(weight, impedanceLF);
            double cd500 = bleScaleData.calcDecryptPublicResistance(weight, impedanceHF);

            // Each decrypted impedance must land within 0.5 of the HMAC value: 812.4 against 812
            // passes, 812.6 fails.
            if (Math.abs(cd50 - c50) > 0.5 || Math.abs(cd500 - c500) > 0.5) {
                QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "阻抗不一致");
                resultCallback.onResult(CheckStatus.DATA_VALIDATION_FAILED.getCode(), CheckStatus.DATA_VALIDATION_FAILED.getMsg());
                return null;
            }

            QNBleDevice qnBleDevice = new QNBleDevice().init(model_id, mac);
            qnScaleData.setUser(qnUser);
            qnScaleData.setWeight(weight);
            qnScaleData.setInnerResistance50(c50);
            qnScaleData.setInnerResistance500(c500);
            qnScaleData.setHeartRate(heart_rate);
            qnScaleData.setCategory(category);
            qnScaleData.setMeasureTime((Date) time);
            qnScaleData.setUserScaleFlag(user_scale_flag);
            qnScaleData.setDevice(qnBleDevice);

            // OK is reported just before the stored data is turned into the returned result.
            resultCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
            return qnScaleData.generateScaleData();
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "解析hmac出错");
            resultCallback.onResult(CheckStatus.INVALIDATE_HMAC.getCode(), CheckStatus.INVALIDATE_HMAC.getMsg());
            return null;
        }
    }


    /**
     * 注册双模脂肪秤
     */
    @SuppressWarnings("JavadocReference")
    public void registerWiFiBleDevice(QNBleDevice qnBleDevice, QNResultCallback resultCallback) {

        // No init or null checks. WSP-type devices are refused. Plain BLE devices with Wi-Fi
        // support are registered through WiFiDeviceRegisterTask using appId, MAC and model id.
        // Every other device reports ERROR_DEVICE_TYPE.
        if (qnBleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_WSP) {

            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            resultCallback.onResult(status.getCode(), status.getMsg());
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0",
                    "connectDeviceSetWiFi--设备异常，该方法不支持用户管理秤：" + status.getMsg());

        } else if (qnBleDevice.getDeviceType() == ScaleBleUtils.DEVICE_TYPE_BLE && qnBleDevice.isSupportWifi()) {

            // MACs already in scannedNames skip the network task and succeed at once. The task is
            // given scannedNames so it can record new registrations.
            if (scannedNames.size() > 0 && scannedNames.contains(qnBleDevice.getMac())) {

                // This overwrites the shared static checkStatus. Later calls that check checkStatus,
                // such as setNotificationInfo before init, will report this value.
                checkStatus = CheckStatus.OK;
                resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());

            } else {

                try {
                    WiFiDeviceRegisterTask asyncTask = new WiFiDeviceRegisterTask(QNBleApi.this, resultCallback, scannedNames);
                    asyncTask.execute(appId, qnBleDevice.getMac(), qnBleDevice.getModeId());
                } catch (Exception e) {
                    e.printStackTrace();
                    QNLogUtils.d("QNBleApi-qnsdkX-2.25.0",
                            "registerWiFiBleDevice--注册请求异常：" + e);
                    checkStatus = CheckStatus.ERROR_REGISTER_DEVICE;
                    resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                }
            }
        } else {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            resultCallback.onResult(status.getCode(), status.getMsg());
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0",
                    "registerWiFiBleDevice--设备异常，非双模秤：" + status.getMsg());
        }
    }

    /**
     * 将秤恢复为出厂设置对应的回调
     *
     * @param resultCallback QNResultCallback
     */
    public void restoreFactorySettingsCallback(QNResultCallback resultCallback) {

        // Only the old WSP service is asked to reset; the status is OK exactly when it reports
        // success.
        boolean isInitRecoverSuccess = ScaleWspBleService.reset(context);

        CheckStatus status;
        if (isInitRecoverSuccess) {
            status = CheckStatus.OK;
        } else {
            status = CheckStatus.ERROR_DEVICE_TYPE;
        }
        resultCallback.onResult(status.getCode(), status.getMsg());
    }



    /**
     * 设置携婴模式
     *
     * @param isEnabled      boolean if携婴开关打开
     * @param resultCallback QNResultCallback
     */
    public void setBabyCarryingModelSwitch(boolean isEnabled, QNResultCallback resultCallback) {

        // Applies only to a connected VA scale with a current user. Otherwise, or when the manager
        // refuses, it reports ERROR_DEVICE_TYPE. checkStatus is not changed.
        boolean setResult = false;
        CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;

        if (user != null && bleDevice != null) {
            if (bleDevice.isVaScale()) {
                setResult = ScaleVAManagerService.getInstance(context).setBabyCarryingModelSwitch(isEnabled);
            }

            if (setResult) {
                status = CheckStatus.OK;
            }
        }
        resultCallback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 监听设备连接状态的改变
     *
     * @param connectionChangeListener QNBleConnectionChangeListener
     */
    public void setBleConnectionChangeListener(QNBleConnectionChangeListener connectionChangeListener) {

        //0.判断是否支持BLE蓝牙
        boolean isSupportBle = BleUtils.isSupportBLE(context);
        // Returns silently without BLE support or before init. The listener is attached to the
        // connection receiver created by initSdk, together with the current bleDevice. A null
        // listener is only logged and does not detach an earlier one.
        if (!isSupportBle) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }

        //1.判断SDK是否初始化
        if (!initSuccess) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }

        if (connectionChangeListener == null) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--listener==null");
        } else {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--设置连接状态监听");
            if (connectionListener != null) {
                connectionListener.setConnectionChangeListener(connectionChangeListener);
                connectionListener.setDevice(bleDevice);
            }
        }
    }

    /**
     * 设置默认【null】或自定义的蓝牙扫描广播接收者
     *
     * @param listener QNBleDeviceDiscoveryListener
     */
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        // A null listener releases, unregisters and drops the scanner. startBleDeviceDiscovery
        // then reports ERROR_MISS_DISCOVERY_LISTENER, even though discoveryListener keeps its old
        // value.
        if (listener == null) {
            if (bleScanner != null) {
                bleScanner.release();
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(bleScanner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bleScanner = null;
            }
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0",
                    "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
            return;
        }

        // Any existing scanner is unregistered first. The replacement is built with the shared
        // handler and registered for the appear, start, stop and fail actions.
        if (bleScanner != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(bleScanner);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.discoveryListener = listener;
        bleScanner = new ScanReceiver(listener, handler, context);
        IntentFilter scanIntentFilter = new IntentFilter();
        scanIntentFilter.addAction("action_device_appear");
        scanIntentFilter.addAction("action_start_scan");
        scanIntentFilter.addAction("action_stop_scan");
        scanIntentFilter.addAction("action_scan_fail");
        LocalBroadcastManager.getInstance(context).registerReceiver(bleScanner, scanIntentFilter);
        QNLogUtils.i("QNBleApi-qnsdkX-2.25.0",
                "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
    }



    /**
     * 此方法用于配置厨房秤设备
     *
     * @param kitchenConfig QNBleKitchenConfig
     */
    public void setBleKitchenDeviceConfig(QNBleKitchenConfig kitchenConfig) {
        // Stored in the kitchen config singleton, where the kitchen connection reads it.
        KitchenConfigManager.getInstance().setKitchenConfig(kitchenConfig);
    }

    /**
     * 设置或移除身高尺测量数据接收者
     *
     * @param rulerListener QNBleRulerListener
     */
    public void setBleRulerListener(final QNBleRulerListener rulerListener) {
        // A null listener detaches, unregisters and drops the receiver. A non-null one creates and
        // registers a receiver only when none exists yet.
        if (rulerListener == null) {
            if (rulerReceiver != null) {
                rulerReceiver.setRulerListener((QNBleRulerListener) null);
                rulerReceiver.unregister(context);
                rulerReceiver = null;
            }
        } else if (rulerReceiver == null) {
            rulerReceiver = new RulerReceiver();
            rulerReceiver.setRulerListener(rulerListener);
            rulerReceiver.register(context);
        }
    }

    /**
     * 设置或移除QNBleStateListener蓝牙状态变化监听
     * @param stateListener QNBleStateListener
     */
    public void setBleStateListener(QNBleStateListener stateListener) {

        //0.判断是否支持蓝牙特性
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleStateListener--手机设备不支持蓝牙BLE");
            if (stateListener != null) {
                stateListener.onBleSystemState(QNBLEState.Unsupported);
            }
            return;
        }

        //1.判断是否有授权蓝牙
        if (!BleUtils.hasBlePermission(context)) {
            // Without Bluetooth permission, the listener, if one is given, is told Unauthiorized
            // at once, and nothing is registered or removed.
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleStateListener--手机未打开蓝牙权限");
            if (stateListener != null) {
                stateListener.onBleSystemState(QNBLEState.Unauthiorized);
            }
            return;
        }

        // A null listener unregisters the shared adapter-state receiver from the Context; it is
        // the same receiver registerBleReceivers creates.
        if (stateListener == null) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleStateListener--listener==null");
            if (bluetoothStateReceiver != null) {
                context.unregisterReceiver(bluetoothStateReceiver);
                bluetoothStateReceiver = null;
            }
        } else {
            // The receiver is created and registered on the Context here if it does not exist yet.
            if (bluetoothStateReceiver == null) {
                bluetoothStateReceiver = new StateReceiver();
                IntentFilter bluetoothFilter = new IntentFilter();
                bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                context.registerReceiver(bluetoothStateReceiver, bluetoothFilter);
            }
            bluetoothStateReceiver.setStateListener(stateListener);
        }
    }

    /**
     * 设置或移除QNScaleDataListener蓝牙测量数据接收者
     *
     * @param listener QNScaleDataListener
     */
    public void setDataListener(QNScaleDataListener listener) {
        // Both data receivers are torn down and, for a non-null listener, rebuilt with the current
        // bleDevice and user. The connect methods and buildProtocolHandler need both, so this must
        // be called before them. A null listener leaves both null, and those calls then report
        // ERROR_MISS_DATA_LISTENER.
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (measureReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(measureReceiver);
            measureReceiver = null;
        }
        if (userEventReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(userEventReceiver);
            userEventReceiver = null;
        }

        if (listener == null) {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setDataListener--listener==null");
            return;
        } else {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setDataListener--设置蓝牙数据监听");
            measureReceiver = new ScaleDataEventReceiver(context, bleDevice, user, listener);
            registerMeasureReceiver();

            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setDataListener--设置秤事件监听");
            userEventReceiver = new ScaleEventReceiver(bleDevice, user, listener);
            registerUserReceiver();
        }
    }

    /**
     * 设置是否开启体脂测量
     *
     * @param isOpen         是否打开体脂测量功能
     * @param pregnantMode   boolean
     * @param resultCallback QNResultCallback
     */
    public void setFatMeasurementSwitch(boolean isOpen, boolean pregnantMode,
                                        QNResultCallback resultCallback) {

        // Needs a current user and device. VA and old WSP scales take both flags. Other scales
        // that are not new WSP take only isOpen, and only when they are normal pregnant scales.
        // Anything else reports ERROR_DEVICE_TYPE.
        boolean setResult = false;
        CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;

        if (user != null && bleDevice != null) {
            if (bleDevice.isVaScale()) {
                setResult = ScaleVAManagerService.getInstance(context).setFatMeasurementSwitch(isOpen, pregnantMode);
            } else if (bleDevice.isOldWspScale()) {
                setResult = ScaleWspBleService.setFatMeasurementSwitch(context, isOpen, pregnantMode);
            } else if (!bleDevice.isNewWspScale() && bleDevice.isNormalPregnantScale()) {
                setResult = ScaleBleService.setMeasureFatMode(context, isOpen);
            }

            if (setResult) {
                status = CheckStatus.OK;
            }
        }
        resultCallback.onResult(status.getCode(), status.getMsg());
    }

    /**
     * 设置是否忽略广播
     *
     * @param ignore boolean
     */
    public void setIgnoreAdvertise(boolean ignore) {
        // Passed straight to BleUtils as a global flag.
        BleUtils.setIgnoreAdvertise(ignore);
    }

    /**
     * 获取设备实时体重等测量数据接收者【仅支持厨房秤】
     *
     * @param listener QNBleKitchenDataListener
     */
    public void setKitchenDataListener(QNBleKitchenDataListener listener) {
        // Returns silently without BLE support. A null listener unregisters and drops the kitchen
        // receiver, which connectBleKitchenDevice then reports as ERROR_MISS_DATA_LISTENER.
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setKitchenDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (listener == null) {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setKitchenDataListener--listener==null");
            if (kitchenDataReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(kitchenDataReceiver);
                kitchenDataReceiver = null;
            }
            return;
        } else {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setKitchenDataListener--设置蓝牙数据监听");

            // The receiver listens for kitchen scale data plus the connection-state and error
            // broadcasts.
            kitchenDataReceiver = new KitchenEventReceiver(listener);
            IntentFilter statusIntentFilter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
            statusIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            statusIntentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
            LocalBroadcastManager.getInstance(context).registerReceiver(kitchenDataReceiver, statusIntentFilter);
        }
    }

    /**
     * 设置SDK日志监听
     *
     * @param listener QNLogListener
     */
    public void setLogListener(QNLogListener listener) {
        // A new forwarder is installed on every call. With a null listener the forwarder stays
        // installed and drops each log.
        QNExternalLogManager.getInstance().setQnExternalLogListener(log -> {
            if (listener != null) {
                listener.onLog(log);
            }
        });
    }

    /**
     * 设置通知栏预留信息
     */
    public void setNotificationInfo(String title, String message, QNResultCallback resultCallback) {

        // Before init, this reports whatever checkStatus holds, which may be an error from another
        // call rather than ERROR_NOT_INIT_SDK.
        if (resultCallback == null) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setNotificationInfo--callback==null");
            return;
        }
        //1.判断SDK是否初始化
        if (!initSuccess) {
            //回调给初始化指定回调方法：QNResultCallback
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setNotificationInfo--" + checkStatus.getMsg());
            return;
        }

        //配置通知栏信息
        this.cachedValue = title;
        // The title goes to cachedValue and the message to lastDeviceName; nothing in this method
        // sends them on.
        this.lastDeviceName = message;

        // Success here also sets the static checkStatus to OK.
        checkStatus = CheckStatus.OK;
        resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    public void setQNBleOTAListener(QNBleOTAListener listener) {
        // Returns silently without BLE support. connectWspDevice and connectUserScaleDevice need
        // this receiver when OTA data is given; a null listener unregisters and drops it. A
        // non-null listener replaces the field and registers a receiver for OTA start, upgrading,
        // completed, failed, progress and error broadcasts.
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.error(TAG, "setQNBleOTAListener--手机设备不支持蓝牙BLE");
            return;
        }
        if (listener == null) {
            QNLogUtils.info(TAG, "setQNBleOTAListener--listener==null");
            if (otaEventReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(otaEventReceiver);
                otaEventReceiver = null;
            }
            return;
        }
        QNLogUtils.info(TAG, "setQNBleOTAListener--设置蓝牙数据监听");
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


    public void startBleDeviceDiscovery(QNResultCallback callback) {
        // Gate order: callback, init, a discovery listener with its scanner, then checkBle. The
        // GPS flag is true in Android 12 mode and otherwise follows the config's notCheckGPS.
        // Enhanced advertising starts first when the config enables it.
        if (callback == null) {
            QNLogUtils.error(TAG, "startBleDeviceDiscovery--callback为null");
            return;
        }
        if (!initSuccess) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            QNLogUtils.error(TAG, "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (discoveryListener == null
                || bleScanner == null) {
            checkStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error(TAG, "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }
        if (!checkBle(callback)) {
            QNLogUtils.error(TAG, "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }
        boolean isNotCheckGps = false;
        QNConfig config = ConfigHolder.getInstance().getConfig();
        if (config != null) {
            isNotCheckGps = config.isNotCheckGPS();
            if (config.isEnhanceBleBroadcast()) {
                startAdvertise(config);
            }
        }
        if (BleUtils.isRunOnAndroid12Mode(context)) {
            isNotCheckGps = true;
        }
        // The literal matches SCAN_ID. OK means the scan service was started.
        BleScanService.startScan(context, "qn-sdk-scan", isNotCheckGps);
        QNLogUtils.info(TAG, "startBleDeviceDiscovery--开始蓝牙扫描");
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        // Enhanced advertising is stopped first when the config enables it, whatever the current
        // device.
        QNLogUtils.info(TAG, "进入stopBleDeviceDiscovery");
        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        if (qnConfig != null && qnConfig.isEnhanceBleBroadcast()) {
            stopAdvertise();
        }
        // When the current device is of type 124, 121, 120 or 123 and a discovery listener is set,
        // the listener is told the scan stopped but the scanner is not stopped. The callback
        // receives the current checkStatus.
        if (bleDevice != null && discoveryListener != null
                && (bleDevice.getDeviceType() == 124
                || bleDevice.getDeviceType() == 121
                || bleDevice.getDeviceType() == 120
                || bleDevice.getDeviceType() == 123)) {
            discoveryListener.onStopScan();
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            QNLogUtils.info(TAG, "是广播秤 return");
            return;
        }
        if (bleScanner != null) {
            bleScanner.stopScan();
            QNLogUtils.info(TAG, "stopBleDeviceDiscovery--停止蓝牙扫描");
        }
        // The callback receives checkStatus as earlier calls left it, not a fresh OK.
        if (callback == null) {
            QNLogUtils.info(TAG, "stopBleDeviceDiscovery--callback==null");
            return;
        }
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * Switches the user on the current scale through the VA manager, whatever the device family.
     * Algorithm precedence matches connectDevice, followed by the user-scale conversion and the
     * eight-electrode override. The stored user field is not changed. Having no device, or a
     * failed switch, reports ERROR_DEVICE_TYPE.
     */
    public void switchUserScaleUser(QNUser scaleUser, QNResultCallback callback) {
        CheckStatus status;
        if (bleDevice != null) {
            BleUser scaleUserTemp = scaleUser.toBleUser(scaleUser, bleDevice.isUserScale());
            int tempAlgorithm = AlgorithmMapper.getAlgorithm(scaleUser.getUserShape(), scaleUser.getUserGoal());
            if (tempAlgorithm == -1) {
                checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                QNLogUtils.error(TAG, "connectUserScaleDevice--匹配算法失败:" + checkStatus.getMsg());
                return;
            }
            if (tempAlgorithm == 0 || tempAlgorithm == 10) { // 0 或 10 时使用设备默认算法
                tempAlgorithm = bleDevice.getDefaultAlgorithm();
            }
            if (scaleUser.isSelfhoodValid()) { // 用户设置了个性化算法时优先使用
                tempAlgorithm = scaleUser.getSelfhood();
            }
            if (bleDevice.getDefaultAlgorithm() == 1) {
                tempAlgorithm = 1;
            }
            QNLogUtils.debug(TAG, "切换到用户 " + scaleUser);
            QNLogUtils.debug(TAG, "fmf: " + AppConfig.fmf);
            QNLogUtils.debug(TAG, "switchUserScaleUser--秤类型:" + bleDevice.getDeviceType());
            QNLogUtils.debug(TAG, "switchUserScaleUser--DecoderDeviceType:" + bleDevice.getDecoderDeviceType());
            int finalAlgorithm = AlgorithmMapper.toUserScaleAlgorithm(scaleUserTemp.getAthleteType(), tempAlgorithm);
            scaleUserTemp.setAlgorithm(finalAlgorithm);
            QNLogUtils.debug(TAG, "switchUserScaleUser--使用算法:" + tempAlgorithm + ", 转化后的用户管理秤算法：" + scaleUserTemp.getAlgorithm());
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
     * Needs a current user and device. VA, old WSP and new WSP scales each take the weight through
     * their own service. Other scales, or a false result, report ERROR_DEVICE_TYPE, and
     * checkStatus is not changed.
     */
    public void updateUserScaleIdentifyWeight(double weight, QNResultCallback callback) {
        CheckStatus status;
        if (user != null && bleDevice != null) {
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
    }}
