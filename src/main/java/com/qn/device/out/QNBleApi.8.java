package com.qn.device.out;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import core.AppConfig;
import core.QNLogUtils;
import core.SdkCore;
import app.ble.receiver.DeviceStateListener;
import app.ble.receiver.RulerReceiver;
import app.ble.receiver.ScanReceiver;
import app.ble.receiver.StateReceiver;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNExternalLogManager;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNBLEState;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNBleKitchenDataListener;
import com.qn.device.listener.QNBleRulerListener;
import com.qn.device.listener.QNBleStateListener;
import com.qn.device.listener.QNLogListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;
import com.yl.pack.YLPacker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

public class QNBleApi implements QNUnit {

    static boolean sdkInitialized = false;
    static CheckStatus initStatus = CheckStatus.ERROR_NOT_INIT_SDK;

    private final Context context;
    private ScaleDataEventReceiver bleListener;
    private StateReceiver bleStateListener;
    private ScanReceiver scanReceiver;
    private RulerReceiver rulerReceiver;
    private final SafeHandler mHandler;
    private final SdkCore sdkCore;
    private KitchenEventReceiver kitchenEventReceiver; // 厨房秤处理广播

    /**
     * 通知栏的标题
     */
    private String title = "";
    private String vendor = "";
    private String appId;

    private QNBleDeviceDiscoveryListener scanListener;

    /**
     * 当前正在进行测量的用户
     */
    private QNUser user;

    /**
     * 当前正在测量的设备
     */
    private QNBleDevice bleDevice;

    private ScaleEventReceiver stateListener;
    private DeviceStateListener connectionListener;

    /**
     * 已注册过的双模秤的MAC地址
     */
    private final List<String> bleNames = new ArrayList<>();

    public QNScaleData recalculateScaleData(QNUser qnUser, int impedanceLF, int impedanceHF,
                                            String hmac, QNResultCallback resultCallback) {
        // This only works with impedance encryption enabled. Otherwise the callback gets
        // SHOULD_ENABLE_RES_ENCRYPT and null is returned without touching hmac.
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
        // A null unpack result means hmac could not be opened. That case reports INVALIDATE_HMAC
        // rather than throwing.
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
            // mac, category and user_scale_flag are optional and default to "" and 0. model_id,
            // weight, measure_time and both resistances are required, and a missing one throws
            // into the catch below.
            mac = dataJson.has("mac") ? dataJson.getString("mac") : "";
            category = dataJson.has("category") ? dataJson.getInt("category") : 0;
            user_scale_flag = dataJson.has("user_scale_flag") ? QNUtils.getIntMaybeBoolean(dataJson, "user_scale_flag") : 0;
            // measure_time may come as a "yyyy-MM-dd HH:mm:ss" string or as a number of seconds.
            // For example, 1000 becomes new Date(1000000) in milliseconds.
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
            // Checks both the low-frequency and the high-frequency impedance. A zero result for
            // either one rejects the data before any decryption is compared.
            if (bleScaleData.calcCalibrationPublicResistance(weight, impedanceLF) == 0
                    || bleScaleData.calcCalibrationPublicResistance(weight, impedanceHF) == 0) {
                QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "校验失败");
                resultCallback.onResult(CheckStatus.DATA_VALIDATION_FAILED.getCode(), CheckStatus.DATA_VALIDATION_FAILED.getMsg());
                return null;
            }
            double cd50 = bleScaleData.calcDecryptPublicResistance(weight, impedanceLF);
            double cd500 = bleScaleData.calcDecryptPublicResistance(weight, impedanceHF);

            // Decrypted impedances must each be within 0.5 of the values carried in the hmac. For
            // example, cd50 = 480.3 against c50 = 480 passes, while 481 against 480 fails with
            // DATA_VALIDATION_FAILED.
            if (Math.abs(cd50 - c50) > 0.5 || Math.abs(cd500 - c500) > 0.5) {
                QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "阻抗不一致");
                resultCallback.onResult(CheckStatus.DATA_VALIDATION_FAILED.getCode(), CheckStatus.DATA_VALIDATION_FAILED.getMsg());
                return null;
            }

            QNBleDevice qnBleDevice = new QNBleDevice().setModelAndMac(model_id, mac);
            qnScaleData.setUser(qnUser);
            qnScaleData.setWeight(weight);
            qnScaleData.setInnerResistance50(c50);
            qnScaleData.setInnerResistance500(c500);
            qnScaleData.setHeartRate(heart_rate);
            qnScaleData.setDeviceCategory(category);
            qnScaleData.setMeasureTime((Date) time);
            qnScaleData.setUserScaleFlag(user_scale_flag);
            qnScaleData.setDevice(qnBleDevice);

            // OK is reported before generateScaleData runs. An exception thrown there would lead
            // to a second callback with INVALIDATE_HMAC.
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

        // Type 140 is rejected outright. Only type 100 devices that support WiFi go on to
        // registration.
        if (qnBleDevice.getDeviceType() == 140) {

            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            resultCallback.onResult(status.getCode(), status.getMsg());
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0",
                    "connectDeviceSetWiFi--设备异常，该方法不支持用户管理秤：" + status.getMsg());

        } else if (qnBleDevice.getDeviceType() == 100 && qnBleDevice.isSupportWifi()) {

            // MACs already in bleNames skip the network task and succeed at once. The task is
            // given bleNames so it can record new registrations.
            if (bleNames.size() > 0 && bleNames.contains(qnBleDevice.getMac())) {

                // This overwrites the shared static initStatus. Later calls that check initStatus,
                // such as setNotificationInfo before init, will report this value.
                initStatus = CheckStatus.OK;
                resultCallback.onResult(initStatus.getCode(), initStatus.getMsg());

            } else {

                try {
                    WiFiDeviceRegisterTask asyncTask = new WiFiDeviceRegisterTask(QNBleApi.this, resultCallback, bleNames);
                    asyncTask.execute(appId, qnBleDevice.getMac(), qnBleDevice.getModeId());
                } catch (Exception e) {
                    e.printStackTrace();
                    QNLogUtils.d("QNBleApi-qnsdkX-2.25.0",
                            "registerWiFiBleDevice--注册请求异常：" + e);
                    initStatus = CheckStatus.ERROR_REGISTER_DEVICE;
                    resultCallback.onResult(initStatus.getCode(), initStatus.getMsg());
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

        // A false reset result is reported as ERROR_DEVICE_TYPE. No other failure code is used
        // here.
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

        boolean setResult = false;
        CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;

        // Without both a current user and a device, or on a non-VA scale, the callback reports
        // ERROR_DEVICE_TYPE.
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
        if (!isSupportBle) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }

        //1.判断SDK是否初始化
        if (!sdkInitialized) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }

        if (connectionChangeListener == null) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--listener==null");
        } else {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setBleConnectionChangeListener--设置连接状态监听");
            // The listener is only attached if connectionListener already exists. Otherwise the
            // call just logs and drops it.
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
        // Passing null releases the current scan receiver and unregisters it. Unregistering is
        // wrapped in try so an already-unregistered receiver does not abort the call.
        if (listener == null) {
            if (scanReceiver != null) {
                scanReceiver.release();
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scanReceiver = null;
            }
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0",
                    "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
            return;
        }

        // The old receiver is unregistered before a new one replaces it, so scan events are not
        // delivered twice.
        if (scanReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.scanListener = listener;
        scanReceiver = new ScanReceiver(listener, mHandler, context);
        IntentFilter scanIntentFilter = new IntentFilter();
        scanIntentFilter.addAction("action_device_appear");
        scanIntentFilter.addAction("action_start_scan");
        scanIntentFilter.addAction("action_stop_scan");
        scanIntentFilter.addAction("action_scan_fail");
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, scanIntentFilter);
        QNLogUtils.i("QNBleApi-qnsdkX-2.25.0",
                "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
    }



    /**
     * 此方法用于配置厨房秤设备
     *
     * @param kitchenConfig QNBleKitchenConfig
     */
    public void setBleKitchenDeviceConfig(QNBleKitchenConfig kitchenConfig) {
        KitchenConfigManager.getInstance().setKitchenConfig(kitchenConfig);
    }

    /**
     * 设置或移除身高尺测量数据接收者
     *
     * @param rulerListener QNBleRulerListener
     */
    public void setBleRulerListener(final QNBleRulerListener rulerListener) {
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
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleStateListener--手机未打开蓝牙权限");
            if (stateListener != null) {
                stateListener.onBleSystemState(QNBLEState.Unauthiorized);
            }
            return;
        }

        if (stateListener == null) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setBleStateListener--listener==null");
            if (bleStateListener != null) {
                // This is unregistered from the Context, not from LocalBroadcastManager, so it
                // must have been registered the same way.
                context.unregisterReceiver(bleStateListener);
                bleStateListener = null;
            }
        } else {
            // This assumes bleStateListener was created elsewhere. If it is null here, the call
            // throws.
            bleStateListener.setStateListener(stateListener);
        }
    }

    /**
     * 设置或移除QNScaleDataListener蓝牙测量数据接收者
     *
     * @param listener QNScaleDataListener
     */
    public void setDataListener(QNScaleDataListener listener) {
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        // Both receivers are always removed first, so repeated calls never leave stale receivers
        // registered. A null listener just ends with none.
        if (bleListener != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(bleListener);
            bleListener = null;
        }
        if (stateListener != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateListener);
            stateListener = null;
        }

        if (listener == null) {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setDataListener--listener==null");
            return;
        } else {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setDataListener--设置蓝牙数据监听");
            // The receivers capture the current bleDevice and user at this moment. Changing those
            // later does not update an already-set listener.
            bleListener = new ScaleDataEventReceiver(context, bleDevice, user, listener);
            registerMeasureReceiver();

            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setDataListener--设置秤事件监听");
            stateListener = new ScaleEventReceiver(bleDevice, user, listener);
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
        BleUtils.setIgnoreAdvertise(ignore);
    }

    /**
     * 获取设备实时体重等测量数据接收者【仅支持厨房秤】
     *
     * @param listener QNBleKitchenDataListener
     */
    public void setKitchenDataListener(QNBleKitchenDataListener listener) {
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setKitchenDataListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (listener == null) {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setKitchenDataListener--listener==null");
            if (kitchenEventReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(kitchenEventReceiver);
                kitchenEventReceiver = null;
            }
            return;
        } else {
            QNLogUtils.i("QNBleApi-qnsdkX-2.25.0", "setKitchenDataListener--设置蓝牙数据监听");

            // A non-null listener creates a new receiver without unregistering the previous one.
            kitchenEventReceiver = new KitchenEventReceiver(listener);
            IntentFilter statusIntentFilter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
            statusIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            statusIntentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
            LocalBroadcastManager.getInstance(context).registerReceiver(kitchenEventReceiver, statusIntentFilter);
        }
    }

    /**
     * 设置SDK日志监听
     *
     * @param listener QNLogListener
     */
    public void setLogListener(QNLogListener listener) {
        // The listener is captured in a wrapper, so passing null installs a wrapper that drops
        // every log.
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

        // Without a callback, nothing is stored, not even title and message.
        if (resultCallback == null) {
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setNotificationInfo--callback==null");
            return;
        }
        //1.判断SDK是否初始化
        if (!sdkInitialized) {
            //回调给初始化指定回调方法：QNResultCallback
            resultCallback.onResult(initStatus.getCode(), initStatus.getMsg());
            QNLogUtils.d("QNBleApi-qnsdkX-2.25.0", "setNotificationInfo--" + initStatus.getMsg());
            return;
        }

        //配置通知栏信息
        this.title = title;
        // message is stored in the field named vendor.
        this.vendor = message;

        // Success here also sets the static initStatus to OK.
        initStatus = CheckStatus.OK;
        resultCallback.onResult(initStatus.getCode(), initStatus.getMsg());
    }


}
