package com.qn.device.out;

import android.content.Context;
import android.text.TextUtils;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNResultCallback;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import core.ConfigHolder;
import core.UnitConverter;
import app.ble.receiver.DeviceStateListener;
import util.AlgorithmMapper;
import util.AppConfig;
import util.GeoCoordinateUtil;
import util.QNLogger;
import util.WeightConverter;

/**
 * Entry point for scale operations. It keeps the most recently connected device, user and Wi-Fi
 * info so that later calls such as deleteScaleUsers act on that device.
 */
public class QNBleApi implements QNUnit {
    private final Context context;
    private ScaleDataEventReceiver dataEventReceiver;
    private ScaleEventReceiver scaleEventReceiver;
    private OtaEventReceiver otaEventReceiver;
    /**
     * Shared by all instances and overwritten by most failing checks and by a successful connect.
     * Several early returns report a local status instead and leave this value unchanged.
     */
    static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    static boolean initialized = false;
    private QNBleDevice bleDevice;
    private QNUser currentUser;
    private WSPWiFIInfo wifiInfo;
    private DeviceStateListener connectionListener;

    public double convertWeight(double value, int targetUnit) {
        return WeightConverter.convert(value, UnitConverter.toScaleUnit(targetUnit));
    }

    @Deprecated
    public String convertWeightWithTargetUnit(double value, int targetUnit) {
        return WeightConverter.convertToText(value, UnitConverter.toScaleUnit(targetUnit));
    }

    /**
     * Validates the arguments in a fixed order and reports the first failure through cb. It starts
     * a scale service and reports OK only when every check passes. Without a callback nothing can
     * be reported, so the method only logs and returns.
     */
    public void connectWspDevice(QNBleDevice device, QNWspConfig wspConfig, QNResultCallback cb) {
        if (cb == null) {
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--callback==null");
            return;
        }
        if (!initialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }

        if (device == null || TextUtils.isEmpty(device.getMac())) {
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (wspConfig == null) {
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "QNWspConfig--config==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        // Only device type 140 is accepted here. Every other type is rejected before any state is
        // touched.
        if (device.getDeviceType() != 140) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            cb.onResult(status.getCode(), status.getMsg());
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--设备异常，该方法只支持wsp双模秤：" + status.getMsg());
            return;
        }

        // Outside visitor mode, change and register are mutually exclusive, so a config with both
        // set to true is rejected.
        if (!wspConfig.isVisitor()) {
            if (wspConfig.isChange() && wspConfig.isRegist()) {
                QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-isChange属性和isRegist属性，只允许其中一个为true");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }
        }

        if (dataEventReceiver == null) {
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--mDataEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (scaleEventReceiver == null) {
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--mScaleEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        QNBleOTAConfig otaConfig = wspConfig.getOtaConfig();
        // An OTA config is accepted only if an OTA listener is already registered; otherwise
        // upgrade progress would have nowhere to go.
        if (otaConfig != null && otaEventReceiver == null) {
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--mQNBleOTAEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }

        if (!checkBle(cb)) return;

        BleUser bleUser;
        QNUser qnUser = wspConfig.getCurUser();
        // With no user, a placeholder is built with index and key -1 and today's birthday. This
        // lets the connection proceed for network setup only. The QNUser is rebuilt from it so the
        // flag reads below never see null.
        if (qnUser == null) {
            bleUser = new BleUser();
            bleUser.setVisitorMode(false);
            bleUser.setNeedSyncUserInfo(false);
            bleUser.setUserIndex(-1);
            bleUser.setUserKey(-1);
            bleUser.setBirthday(new Date());
            qnUser = new QNUser();
            qnUser.fromBleUser(bleUser);
            QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--未设置用户信息直接进行配网");
        } else {
            bleUser = qnUser.toBleUser(qnUser, device.isUserScale());
        }
        bleUser.setCloseMeasureBodyFat(!qnUser.isMeasureFat());
        bleUser.setHideIndicator(!qnUser.isIndicateDis());
        bleUser.setHideWeight(wspConfig.isHideWeight());
        bleUser.setCloseHeartRate(wspConfig.isCloseHeartRate());
        bleUser.setBleTransfer(wspConfig.isBleTransfer());

        if (device.isSupportBow()) {
            String longitude = wspConfig.getLongitude();
            String latitude = wspConfig.getLatitude();
            // A coordinate format error reports ERROR_ILLEGAL_ARGUMENT but does not return.
            // Connection continues with the raw strings, so cb can receive more than one result.
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                if (!GeoCoordinateUtil.isValidCoordinate(longitude) || !GeoCoordinateUtil.isValidCoordinate(latitude)) {
                    QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--bow秤QNWspConfig设置的经纬度格式不匹配");
                    lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                    cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
                } else {
                    wspConfig.setLongitude(GeoCoordinateUtil.normalize(longitude));
                    wspConfig.setLatitude(GeoCoordinateUtil.normalize(latitude));
                }
            } else {
                QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--bow秤QNWspConfig没有同时设置经纬度");
            }
        }

        // Device and user are recorded and pushed to the receivers before the algorithm and index
        // checks. A later failure therefore still leaves them updated.
        bleDevice = device;
        currentUser = qnUser;
        if (connectionListener != null) {
            connectionListener.setDevice(bleDevice);
        }
        if (dataEventReceiver != null) {
            dataEventReceiver.addDevice(device);
            dataEventReceiver.setUser(qnUser);
        }
        if (scaleEventReceiver != null) {
            scaleEventReceiver.addDevice(device);
            scaleEventReceiver.setUser(qnUser);
        }
        if (otaEventReceiver != null) {
            otaEventReceiver.setDevice(device);
        }

        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        // When no config is present, unit 0 is passed to the converter.
        int scaleUnit = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());
        BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        scaleConfig.setScaleUnit(scaleUnit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
        BleScale scale = new BleScale();
        int algorithm = AlgorithmMapper.matchAlgorithm(qnUser.getUserShape(), qnUser.getUserGoal());
        // Algorithm precedence, from lowest to highest: the matched value, then the device default
        // when the match is 0 or 10, then the user's own selfhood setting. A device whose default
        // is 1 always forces algorithm 1, overriding even selfhood.
        if (algorithm == -1) {
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--匹配算法失败:" + lastStatus.getMsg());
            return;
        }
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
        QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "selfhood:" + qnUser.getSelfhood() + " fmf: " + AppConfig.fmf);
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
        QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--秤类型:" + device.getDeviceType());
        QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--DecoderDeviceType:" + device.getDecoderDeviceType());
        scale.setScaleCategory(device.getDecoderDeviceType());
        // Converts to the WSP code using the athlete type. Eight-electrode devices then replace
        // the result with 7 regardless of the earlier choice.
        bleUser.setAlgorithm(AlgorithmMapper.toWspAlgorithm(bleUser.getAthleteType(), algorithm));
        QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--使用算法:" + algorithm + ", 转化后的wsp算法：" + bleUser.getAlgorithm());
        if (device.isSupportEightElectrodes()) {
            scale.setSupportWSPEight(true);
            bleUser.setAlgorithm(7);
        }

        // Delete indexes are handed to a shared singleton for the service to consume. If the list
        // is empty, whatever was set previously is left in place.
        if (!wspConfig.getDeleteUsers().isEmpty()) {
            List<VisitUser> userList = new ArrayList<>();
            for (Integer userIndex : wspConfig.getDeleteUsers()) {
                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(userIndex);
                userList.add(visitUser);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(userList);
        }

        // These user checks run only when the caller supplied a user, so the placeholder user
        // skips them.
        if (wspConfig.getCurUser() != null) {
            if (wspConfig.isVisitor()) {
                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            } else if (wspConfig.isRegist()) {
                // Registration asks the scale to assign an index, hence -1. The secret must fall
                // within 1..9999; for example, 0 and 10000 are both rejected.
                bleUser.setUserIndex(-1);
                if (wspConfig.getCurUser().getSecret() < 1 || wspConfig.getCurUser().getSecret() > 9999) {
                    QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--传入的用户secret错误：" + wspConfig.getCurUser().getSecret());
                    CheckStatus status = CheckStatus.ERROR_WSP_USER_SECRET;
                    cb.onResult(status.getCode(), status.getMsg());
                    return;
                }
            } else {
                // The visitor flag here comes from bleUser. In this branch wspConfig is not in
                // visitor mode, so the check depends on how toBleUser set it.
                if (!bleUser.isVisitorMode()) {
                    //非游客模式
                    if (wspConfig.getCurUser().getIndex() < 1 || wspConfig.getCurUser().getIndex() > 8) {
                        QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--QNWspConfig中传入的用户index错误：" + wspConfig.getCurUser().getIndex());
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
                QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-wifi 配置名称为null");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            // At least one of the two URLs is required. If only dataUrl is set, it is copied into
            // the Wi-Fi config's serveUrl, which changes the caller's object.
            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getServeUrl())
                    && TextUtils.isEmpty(wspConfig.getDataUrl())) {
                QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-dataUrl和ServeUrl 均为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getServeUrl())
                    && !TextUtils.isEmpty(wspConfig.getDataUrl())) {
                QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-将dataUrl赋值给ServeUrl");
                wspConfig.getWifiConfig().setServeUrl(wspConfig.getDataUrl());
            }

            if (TextUtils.isEmpty(wspConfig.getOtaUrl())) {
                QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-otaUrl 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            if (TextUtils.isEmpty(wspConfig.getEncryption())) {
                QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-encryption 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            // The key must be exactly 16 characters, and this check is made after the emptiness
            // check.
            if (wspConfig.getEncryption().length() != 16) {
                QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-encryption密钥长度错误，长度应该为16");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                cb.onResult(status.getCode(), status.getMsg());
                return;
            }

            // Stored on the instance as well as on the scale, so the last Wi-Fi info outlives this
            // call.
            wifiInfo = new WSPWiFIInfo();
            wifiInfo.setEncryptionKey(wspConfig.getEncryption());
            wifiInfo.setFotaUrl(wspConfig.getOtaUrl());
            wifiInfo.setServerUrl(wspConfig.getWifiConfig().getServeUrl());
            wifiInfo.setWifiPassword(wspConfig.getWifiConfig().getPwd());
            wifiInfo.setWifiName(wspConfig.getWifiConfig().getSsid());
            // 只记录WiFi名称，不记录密码和密钥
            QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-设置的WiFi信息为：" + wspConfig.getWifiConfig().getSsid());
            scale.setWspWiFIInfo(wifiInfo);
        } else {
            scale.setWspWiFIInfo(null);
            QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectWspDevice-配网信息为空");
        }

        // The service is chosen by scale generation. A device that is neither old nor new WSP
        // returns without calling cb at all, even though receivers and shared state were already
        // updated.
        if (device.isOldWspScale()) {
            scale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
            scale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
            ScaleWspBleService.start(context, scale, bleUser);
            QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--开启wsp蓝牙体脂秤连接服务");
        } else if (device.isNewWspScale()) {
            scale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
            scale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
            ScaleNewWspService.start(context, scale, bleUser);
            QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--开启新版wsp蓝牙体脂秤连接服务");
        } else {
            QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--连接不支持的设备!");
            return;
        }
        lastStatus = CheckStatus.OK;
        cb.onResult(lastStatus.getCode(), lastStatus.getMsg());
        QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 删除用户
     * 传入用户index，删除多个用户
     * @param indexes 要删除的用户index
     */
    public void deleteScaleUsers(List<Integer> indexes, QNResultCallback cb) {
        // Routes by decoder type: 128, 129, 134 and 143 go to the VA manager, 131 to the old WSP
        // service and 132 to the new one. With no connected device or an unlisted type, the result
        // is ERROR_DEVICE_TYPE. A false return from the service is reported the same way.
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

}
