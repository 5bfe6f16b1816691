package com.qn.device.out;
import android.content.Context;
import android.text.TextUtils;
import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.qn.device.bean.FileData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNAreaType;
import com.qn.device.constant.QNBLEState;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNResultCallback;
import com.yl.pack.YLPacker;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import config.ConfigHolder;
import core.AppConfig;
import core.AsyncTaskBase;
import core.FileDataParser;
import core.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class QNBleApi implements QNUnit {

    static boolean sdkInitialized = false;
    static CheckStatus lastCheckStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    private final Context             context;
    private BleScale                  bleScale;
    private BleUser                   bleUser;
    private QNResultCallback          initCallback;
    private String                    appId;

    private static class FileReadTask extends AsyncTaskBase<String, Integer, Void, QNBleApi> {

        public FileReadTask( QNBleApi inst ) {
            super(inst);
        }

        /**
         * The path is taken from params[0], and only when there is a pending initCallback. Without
         * one, the file is never read and nothing reports back to the caller.
         */
        @Override
        protected Void doInBackground( QNBleApi inst, String... params ) {
            String file = params[0];
            if (!TextUtils.isEmpty(file) && inst.initCallback != null) {
                inst.initFromFile(params[0], false, inst.initCallback);
            } else {
                SdkLogger.log("QNAsyncTask", "doInBackground中数据异常:" + file);
            }
            return null;
        }

        @Override
        protected void onPreExecute( QNBleApi inst ) {
        }

        /**
         * The callback is cleared after the read, so it is only used for a single initialization.
         */
        @Override
        protected void onPostExecute( QNBleApi inst, Void result ) {
            inst.initCallback = null;
        }
    }

    /**
     * 主动断开连接
     *
     * @param bleDevice for disconnect
     */
    public void disconnectDevice( QNBleDevice bleDevice, QNResultCallback callback ) {
        if (callback == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--callback==null");
        } else if (!sdkInitialized) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--未初始化就调用了此方法");
            // Every error path also records its status in the static lastCheckStatus, which is
            // shared by all instances.
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(),
                    lastCheckStatus.getMsg());
        } else if (bleDevice == null) {
            callback.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    lastCheckStatus.getMsg());
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--设置断开的设备为Null");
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
        if (callback == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--callback==null");
        } else if (!sdkInitialized) {
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(),
                    lastCheckStatus.getMsg());
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--还未初始化就调用了此方法");
        } else if (TextUtils.isEmpty(mac)) {
            callback.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    lastCheckStatus.getMsg());
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "设置断开的设备mac为Null");
        } else {
            disconnect(mac, callback);
        }
    }

    /**
     * bleDevice must not be null here. Unlike the other overloads, it is dereferenced before any
     * check.
     */
    public void disconnectRulerDevice( QNBleRulerDevice bleDevice, QNResultCallback callback ) {
        disconnectDevice(bleDevice.getMac(), callback);
    }

    /**
     * 离线数据生成QNData
     */
    public QNScaleData generateScaleData( QNUser qnUser, String model_id,
            double weight, int resistance, int resistance500, int heartRate, String 加密离线数据,
            Date measureTime ) {
        // Offline data can only be rebuilt from plain impedances. When impedance encryption is on,
        // this method always returns null.
        if (AppConfig.isEncrypted()) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "启用阻抗加密时不能使用此方法!");
            return null;
        }
        QNScaleStoreData mScaleData = new QNScaleStoreData();
        // A null result from unpack means the packed string was rejected. Nothing below it is
        // trusted until each field matches the caller's arguments.
        String 解密后数据 = YLPacker.unpack(加密离线数据);
        if (解密后数据 == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "hmac 不合法，无法进行解析");
            return null;
        }
        try {
            JSONObject object = new JSONObject(解密后数据);
            String 型号 = object.getString("model_id");
            Double 体重 = object.getDouble("weight");
            Object 称上传时间 = object.get("measure_time");//有可能是string,有可能是long
            int 阻抗50 = object.getInt("resistance_50");
            int 阻抗500 = object.getInt("resistance_500");
            // optInt gives 0 when "heart_rate" is absent, so a caller passing heartRate 0 still
            // matches such data.
            int 心率 = object.optInt("heart_rate");
            // The caller's weight may differ from the packed weight by at most 0.5 (checked
            // below). Both values are unboxed, so a difference of exactly 0.5 is accepted.
            Double diff = Math.abs(体重 - weight);
            // "mac", "category" and "user_scale_flag" are optional and default to "" and 0. Every
            // other key is required, and a missing one throws JSONException, which makes this
            // method return null.
            String mac = object.has("mac") ? object.getString("mac") : "";
            int categroy = object.has("category") ? object.getInt("category") : 0;
            int user_scale_flag =
                    object.has("user_scale_flag") ? QNUtils.getIntMaybeBoolean(object,
                            "user_scale_flag") : 0;
            if (diff > 0.5) {
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "体重不一致,weight=" + weight + ",hWeight=" + 体重);
                return null;
            }

            // The format of the caller's time has to match the type the packed data used: a String
            // is compared as "yyyy-MM-dd HH:mm:ss" in the default time zone, and anything else as
            // epoch seconds. A null measureTime throws here, because only JSONException is caught.
            String measureTimeStr = 称上传时间 instanceof String ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    measureTime) : String.valueOf(measureTime.getTime() / 1000);

            // The comparison is exact to the second, so a measureTime that still carries
            // milliseconds passes only when the second values agree.
            boolean isDateSame = String.valueOf(称上传时间).equalsIgnoreCase(measureTimeStr);
            if (!isDateSame) {
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0",
                        "上传时间不一致,measureTime=" + measureTimeStr + ",hMeaureTime=" + 称上传时间);
                return null;
            }
            if (TextUtils.isEmpty(型号) || !型号.equals(model_id)) {
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0",
                        "服务器返回设备型号为空或者与modelId不一致,hModel_id=" + 型号 + "modeId： " +
                                model_id);
                return null;
            }
            if (心率 != heartRate) {
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "心率不一致,heartRate=" + heartRate + ",hHeartRate=" + 心率);
                return null;
            }
            // Both values are ints, so a tolerance of 0.5 means they must be equal.
            boolean isResistanceValueSame =
                    Math.abs(resistance - 阻抗50) <= 0.5 && Math.abs(resistance500 - 阻抗500) <= 0.5;

            if (!isResistanceValueSame) {
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "阻抗不一致,resistance=" + resistance + ",hResistance_50=" + 阻抗50);
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "阻抗不一致,secResistance=" + resistance500 + ",hResistance_500=" + 阻抗500);
                return null;
            }

            QNBleDevice device = new QNBleDevice().init(model_id, mac);
            mScaleData.setUser(qnUser);
            mScaleData.setWeight(weight);

            // Both stored values come from the two measured impedances: inner50 = 3*r500 - 1.5*r50
            // and inner500 = 1.5*r50 - r500. For example, resistance=500 and resistance500=450
            // give 1350-750=600 and 750-450=300. Going through String.valueOf keeps BigDecimal
            // from picking up binary noise in the double before HALF_UP rounding.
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
            e.printStackTrace();
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "generateScaleData 加密字符串解析错误:" + e.getMessage());
        }
        return null;
    }

    public QNConfig getConfig() {
        QNConfig instance = ConfigHolder.getInstance().getConfig();
        return instance == null ? new QNConfig() : instance;
    }

    /**
     * The returned value is the ordinal of QNBLEState, so reordering that enum changes what
     * callers receive.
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
            // The adapter's enable()/disable() results are used as the state probe, and these
            // calls can change the adapter state themselves. Any exception, or both calls
            // returning false, leaves the result as Unknown.
            if (BleUtils.getBluetoothAdapter(context).enable()) {
                bleState = QNBLEState.PoweredOn;
                return bleState.ordinal();
            } else if (BleUtils.getBluetoothAdapter(context).disable()) {
                bleState = QNBLEState.PoweredOff;
                return bleState.ordinal();
            }
        } catch (Exception ignore) {

        }

        if (bleState == null) {
            bleState = QNBLEState.Unknown;
        }
        return bleState.ordinal();
    }

    public BleScale getOtaBackUpBleScale() {
        return bleScale;
    }

    public BleUser getOtaBackUpUser() {
        return bleUser;
    }

    /**
     * The content is handed to FileReadTask as its single parameter, so its result arrives through
     * initCallback later. Receivers are registered even if starting the task fails.
     */
    public void initSdk( String appid, String fileContent, QNResultCallback callback ) {
        if (callback == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--callback为null");
        } else if (appid == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--appId为null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_INVALIDATE_APP_ID).getCode(),
                    lastCheckStatus.getMsg());
        } else if (fileContent == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--firstDataFile为null");
            callback.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    lastCheckStatus.getMsg());
        } else if (!BleUtils.isSupportBLE(context)) {
            callback.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode(),
                    lastCheckStatus.getMsg());
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--手机设备不支持蓝牙BLE");
        } else {
            this.appId = appid;
            // The scanner keeps its own static copy of the app id, which is set before the read
            // starts.
            BleScanManager.NOW_APP_ID = appid;
            try {
                initCallback = callback;
                FileReadTask fileReadTask = new FileReadTask(this);
                fileReadTask.execute(fileContent);
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "读取文件数据异常：" + e);
                callback.onResult(
                        (lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                        lastCheckStatus.getMsg());
            }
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
        if (result == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--callback为null");
            return;
        } else if (appId == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--appId为null");
            result.onResult((lastCheckStatus = CheckStatus.ERROR_INVALIDATE_APP_ID).getCode(),
                    lastCheckStatus.getMsg());
            return;
        } else if (TextUtils.isEmpty(firstDataStr)) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--fileContent为null");
            result.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    lastCheckStatus.getMsg());
            return;
        } else if (!BleUtils.isSupportBLE(context)) {
            result.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode(),
                    lastCheckStatus.getMsg());
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }

        this.appId = appId;
        initCallback = result;

        // Line breaks are removed before unpacking because the packed text may be wrapped across
        // lines.
        String decodeStr = firstDataStr.replaceAll("\\n", "").trim();
        decodeStr = YLPacker.unpack(decodeStr);
        SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData：" + decodeStr);
        FileData fileData = FileDataParser.parse(decodeStr);

        if (fileData == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData--解析出来的数据异常：" + decodeStr);
            result.onResult((lastCheckStatus = CheckStatus.ERROR_INIT_FILE).getCode(),
                    lastCheckStatus.getMsg());
            return;
        } else if (!this.appId.equalsIgnoreCase(fileData.getAppId())) {
            lastCheckStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData--APPID异常：" + fileData.getAppId());
            result.onResult(lastCheckStatus.getCode(), lastCheckStatus.getMsg());
            return;
        } else if (!TextUtils.isEmpty(fileData.getPackageNameArray())
                && !fileData.getPackageNameArray().contains(context.getPackageName())) {
            lastCheckStatus = CheckStatus.ERROR_PACKAGE_NAME;
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "decodeFileData--包名异常：");
            result.onResult(lastCheckStatus.getCode(), lastCheckStatus.getMsg());
            return;
        }

        // The file data is stored globally before checkPackageName reports the final result to the
        // caller.
        AppConfig.setFileData(fileData);
        checkPackageName(result);
        registerBleReceivers();
    }

    /**
     * The URI must be one that File accepts (an absolute file: URI). Any other URI is reported as
     * ERROR_ILLEGAL_ARGUMENT through the catch block.
     */
    public void initSdk( String appid, URI fileURI, QNResultCallback callback ) {
        if (callback == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--callback为null");
        } else if (appid == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--appId为null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_INVALIDATE_APP_ID).getCode(),
                    lastCheckStatus.getMsg());
        } else if (fileURI == null) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--uri为null");
            callback.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                    lastCheckStatus.getMsg());
        } else if (!BleUtils.isSupportBLE(context)) {
            callback.onResult(
                    (lastCheckStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED).getCode(),
                    lastCheckStatus.getMsg());
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "initSdk--手机设备不支持蓝牙BLE");
        } else {
            this.appId = appid;
            try {
                File file = new File(fileURI);
                String path = file.getAbsolutePath();
                initCallback = callback;
                FileReadTask fileReadTask = new FileReadTask(this);
                fileReadTask.execute(path);
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "uri异常：" + e);
                callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(),
                        lastCheckStatus.getMsg());
            }
            registerBleReceivers();
        }
    }

    /**
     * This returns null when the loaded configuration does not allow physique estimation.
     */
    public QNScaleData physiqueCalculation( QNUser user, int areaType,
            double 体重, Date 称量时间 ) {
        if (!AppConfig.isPhysiqueSupported()) {
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "当前配置不支持体质推算");
            return null;
        }
        BleUser bleUser = user.convertToBleUser(user, false);
        BleScaleData bleScaleData = new BleScaleData();
        bleScaleData.setWeight(体重);
        bleScaleData.setMeasureTime(称量时间);
        // An Asia area type passes 8 as the first argument, and every other type passes 1.
        int 亚洲系数 = areaType == QNAreaType.AreaTypeAsia.getCode() ? 8 : 1;
        bleScaleData.initWithSecAthlete(亚洲系数,
                bleUser.getHeight(), bleUser.calcAge(), bleUser.getGender(),
                bleUser.getAthleteType(),
                BleScaleData.getAdjustProtein());
        QNScaleData qnScaleData = new QNScaleData().convertDataWithPhysiqueCalculation(
                bleScaleData);
        return qnScaleData;
    }

    /**
     * The map always holds "update_time_stamp" plus one entry per model, keyed by its internal
     * model. If two models share an internal model, the later one wins. The callback must not be
     * null, since every path calls it.
     */
    public Map<String, String> readAuthDeviceInfoList( QNResultCallback callback ) {
        Map<String, String> map;
        if (!sdkInitialized) {
            lastCheckStatus =
                    CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLogger.log("QNBleApi-qnsdkX-2.25.0", "readAuthDeviceInfoList 还未初始化就调用了此方法");
            callback.onResult(lastCheckStatus.getCode(), lastCheckStatus.getMsg());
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
}
