package com.qn.device.out;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleFoodietManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.ota.jieli.OtaEventUtil;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.tape.ble.TapeBleService;
import com.qn.device.bean.FileData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNResultCallback;
import com.yl.pack.YLPacker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import config.ConfigHolder;
import internal.ApiDelegate;
import internal.AppConfig;
import internal.FileDataParser;
import internal.Logger;
import internal.ScanFilter2;

/**
 * 蓝牙api
 */
public class QNBleApi implements QNUnit {

    static boolean sdkInitialized;
    static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    private QNUser user;
    private QNBleDevice bleDevice;
    private QNBleRulerDevice rulerDevice;
    private QNBleKitchenDevice kitchenDevice;
    private String appId;
    private final List<String> packageNames = new ArrayList<>();
    private final Context context;
    private final SafeHandler handler;
    private final ApiDelegate delegate;

    /**
     * This returns null and reports the cause through the callback when the SDK is not
     * initialized, the advertisement fails the scale or filter check, or the type is not one of
     * the two kitchen types. On success the callback receives OK before the device is returned.
     */
    public QNBleKitchenDevice buildKitchenDevice(BluetoothDevice device, int rssi, byte[] scanRecord, QNResultCallback callback) {
        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildKitchenDevice--还未初始化就调用了此方法");
            return null;
        }
        //构建scanResult
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        ScanResult scanResult = new ScanResult(device, record, rssi, null);

        int scaleType = ScaleBleUtils.checkScaleType(scanResult);
        if (!ScaleBleUtils.isQNScale(scanResult) || !ScanFilter2.accept(scanResult)) {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildKitchenDevice--参数异常");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        boolean online;
        QNBleKitchenDevice kitchenDevice;
        // Type 123 builds the device with online false, and type 101 builds it with online true.
        if (scaleType == 123) {
            kitchenDevice = new QNBleKitchenDevice();
            online = false;
        } else if (scaleType == 101) {
            kitchenDevice = new QNBleKitchenDevice();
            online = true;
        } else {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildKitchenDevice--不是厨房秤");
            lastStatus = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        kitchenDevice.buildData(scanResult, online);
        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        return kitchenDevice;
    }

    private void disconnect(String mac, QNResultCallback callback) {
        if (kitchenDevice != null && mac.equals(kitchenDevice.getMac())) {
            Logger.info("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--断开蓝牙厨房秤的连接");
            ScaleFoodietManager.getInstance(context).stopConnect();
            // The kitchen device field is cleared and OK is reported only 200 ms after the stop
            // call. Until then the field still holds the old device, so another disconnect for the
            // same mac would stop it again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    kitchenDevice = null;
                    lastStatus = CheckStatus.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                }
            }, 200);
        } else if (rulerDevice != null && mac.equals(rulerDevice.getMac())) {
            Logger.info("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--断开围度尺的连接");
            TapeBleService.stop(context);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rulerDevice = null;
                    lastStatus = CheckStatus.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                }
            }, 200);
        } else {
            // Having no current device is reported as OK, not as an error, so callers can
            // disconnect freely.
            if (bleDevice == null) {
                Logger.error("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--还没有设置连接设备就调用断开连接");
                lastStatus = CheckStatus.OK;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                return;
            } else if (!mac.equals(bleDevice.getMac())) {
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                Logger.error("QNBleApi-qnsdkX-2.25.0", "disconnectDevice--设置断开的设备不是当前连接的设备");
                return;
            } else {
                // The stop calls are chosen by device type. A 140 device that matches none of the
                // VA, old WSP or new WSP flags stops nothing but is still cleared after the delay.
                if (bleDevice.getDeviceType() == 120 && !bleDevice.getOneToOne()) {
                    ScaleBroadcastService.stop(context);
                } else if (bleDevice.getDeviceType() == 140) {
                    if (bleDevice.isVaScale()) {
                        // An OTA still running is failed before the VA connection stops, so OTA
                        // listeners get a result instead of hanging.
                        if (OtaEventUtil.isInOta) {
                            OtaEventUtil.onOtaFail(null);
                        }
                        ScaleVAManagerService.getInstance(context).stopConnect();
                    } else if (bleDevice.isOldWspScale()) {
                        ScaleWspBleService.stop(context);
                    } else if (bleDevice.isNewWspScale()) {
                        ScaleNewWspService.stop(context);
                    }
                } else if (bleDevice.getDeviceType() == 160) {
                    HeightScaleBleService.stop(context);
                } else {
                    // Any other type stops all three services, since it is not known which one
                    // holds the link.
                    ScaleBleService.stop(context);
                    ScaleBroadcastService.stop(context);
                    ScaleFoodietManager.getInstance(context).stopConnect();
                }
            }
            Logger.info("QNBleApi-qnsdkX-2.25.0", "disconnectDevice方法调用");
            //延迟200毫秒后回调
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleDevice = null;
                    lastStatus = CheckStatus.OK;
                    callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                }
            }, 200);
        }
    }

    private void disconnect(String decodeString, boolean online, QNResultCallback resultCallback) {
        String decodeFileData = YLPacker.unpack(decodeString);
        FileData fileData = FileDataParser.parse(decodeFileData);
        if (fileData == null) {
            lastStatus = CheckStatus.ERROR_INIT_FILE;
            Logger.error("QNBleApi-qnsdkX-2.25.0", "decodeFileData--解析出来的数据异常：" + decodeFileData);
        } else {
            Logger.debug("QNBleApi-qnsdkX-2.25.0", "decodeFileData--fileData：" + fileData);
            //检测配置文件过时或者appId
            if (online && (AppConfig.configUpdateTime > fileData.getUpdateTimeStamp() ||
                    !AppConfig.appId.equals(fileData.getAppId()))) {
                checkPackageName(resultCallback);
                return;
            }

            // The appId comparison ignores case here. The online staleness check above uses exact
            // equals.
            if (!appId.equalsIgnoreCase(fileData.getAppId())) {
                lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            } else if (!TextUtils.isEmpty(fileData.getPackageNameArray()) && !fileData.getPackageNameArray().contains(context.getPackageName())) {
                lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
            } else {
                AppConfig.apply(fileData);
                //服务器类型为0且不是离线调用时联网检查
                boolean checkWeb = fileData.getServerType() == 0 && !online;
                // The list is cleared before refilling, so names from an earlier parse never
                // linger. An empty or missing package string leaves it empty. For example,
                // "a.b,c.d" becomes two entries, "a.b" and "c.d", with no trimming of spaces.
                packageNames.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    String[] split = fileData.getPackageNameArray().split(",");
                    packageNames.addAll(Arrays.asList(split));
                }
                if (checkWeb) {
                    Logger.info("decodeFileData--联网检查配置文件合法性");
                    checkPackageName(resultCallback);
                    syncFileData(appId);
                } else {
                    checkPackageName(resultCallback);
                    Logger.info("decodeFileData--离线检查配置文件合法性");
                }
                // Every branch above has already handed the callback to checkPackageName, so
                // returning here keeps the callback from firing a second time.
                return;
            }
        }
        // This is reached only on a failed parse, a wrong appId or a wrong package name, with
        // lastStatus already set to the matching error.
        resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * This returns false after reporting the failing status through the callback. On true the
     * callback is never called, so the caller must report success itself.
     */
    private boolean disconnect(QNResultCallback resultCallback) {
        //判断当前系统蓝牙模块是否支持
        if (!BleUtils.isSupportBLE(context)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            Logger.error("QNBleApi-qnsdkX-2.25.0", "checkBle--不支持蓝牙BLE");
            return false;
        }
        //判断蓝牙是否开启
        if (!BleUtils.isEnable(context)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            Logger.error("QNBleApi-qnsdkX-2.25.0", "checkBle--没有开启蓝牙");
            return false;
        }
        //非Android 12模式且配置未关闭GPS检查时，需要定位权限
        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        boolean notCheckGPS = qnConfig != null && qnConfig.isNotCheckGPS();
        // Location checks apply only outside Android 12 mode and only when the config does not
        // turn GPS checks off. A null config counts as checks on.
        if (!BleUtils.isRunOnAndroid12Mode(context)) {
            if (!notCheckGPS) {
                if (!BleUtils.hasLocationPermission(context)) {
                    lastStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                    resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                    Logger.error("QNBleApi-qnsdkX-2.25.0", "checkBle--没有定位权限");
                    return false;
                }

                // Location being switched off is only logged. It does not fail the check.
                if (!BleUtils.isLocationOpen(context)) {
                    Logger.info("QNBleApi-qnsdkX-2.25.0", "checkBle--没有开启定位功能，可能导致扫描不到设备");
                }
            }
        }
        return true;
    }

    public void applyOta(byte[] otaContent, QNResultCallback callback) {
        CheckStatus status;
        // Without both a user and a device the call fails with ERROR_DEVICE_TYPE. Only VA scales
        // can take OTA content. Any other device, or a rejected payload, gives the same status.
        // This result is not stored in lastStatus.
        if (user == null || bleDevice == null) {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "调用applyData 分支2");
            status = CheckStatus.ERROR_DEVICE_TYPE;
        } else {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "调用applyData 分支1");
            boolean verify = false;
            if (bleDevice.isVaScale()) {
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
        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--还未初始化就调用了此方法");
            return null;
        }

        //构建scanResult
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        ScanResult scanResult = new ScanResult(device, record, rssi, null);

        int scaleType = ScaleBleUtils.checkScaleType(scanResult);
        if (!ScaleBleUtils.isQNScale(scanResult) || !ScanFilter2.accept(scanResult)) {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildBroadcastDevice--参数异常");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        //非广播类型秤
        if (scaleType != 121 && scaleType != 120) {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildBroadcastDevice--不是广播秤");
            lastStatus = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }

        QNBleBroadcastDevice bleDevice = new QNBleBroadcastDevice();
        bleDevice.buildData(context, scanResult);

        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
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
        // touching lastStatus.
        if (callback == null) {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--callback==null");
            return null;
        } else if (!sdkInitialized) {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--还未初始化就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (device == null || scanRecord == null) {
            Logger.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--参数为null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        //解析
        QNBleDevice bleDevice = new QNBleDevice().parseData(device, rssi, scanRecord);

        // parseData returns null for an advertisement it cannot use. The log is skipped when
        // isRenphoAppId is true, but the error is still reported.
        if (bleDevice == null) {
            if (!BleScanManager.isRenphoAppId())
                Logger.error("QNBleApi-qnsdkX-2.25.0", "buildDevice--广播数据异常");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        }
        // On success the callback is not invoked, unlike the other build methods, and lastStatus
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
        // This has no init or null checks and no callback. Failure shows only as whatever
        // parseData returns.
        return new QNBleDevice().parseData(mac, scanRecord);
    }

    private static class InstanceHolder {
        private static QNBleApi instance;
        /**
         * This creates the instance lazily on first use. It has no locking, so callers on
         * different threads may each create one.
         */
        private static void ensureInstance(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }
}
