package com.qn.device.out;
import android.content.Context;
import android.text.TextUtils;
import app.ble.receiver.DeviceStateListener;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.VaCustomConfig;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspCustomConfig;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.scale.model.vaconfig.VaScaleConfig;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNAreaType;
import com.qn.device.constant.QNBuzzerMode;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNResultCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import util.AlgorithmMapper;

/**
 * Entry point for connecting scales. The init flag and the last check status are static, so every
 * instance shares them.
 */
public class QNBleApi implements QNUnit {
    static boolean sdkInitialized = false;
    static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    private final Context context;
    private ScaleDataEventReceiver scaleDataReceiver;
    private ScaleEventReceiver scaleEventReceiver;
    private OtaEventReceiver otaEventReceiver;
    private DeviceStateListener connectionListener;
    private BleScale bleScale;
    private BleUser bleUser;
    private WSPWiFIInfo wifiInfo;
    private QNBleDevice bleDevice;
    private QNUser currentUser;

    /**
     * Connects a user-management scale with the given user, Wi-Fi and OTA settings.
     *
     * @param device the scale to connect
     * @param config user, Wi-Fi, OTA and buzzer settings
     * @param callback receives the result of the checks
     */
    public void connectUserScaleDevice(QNBleDevice device, QNUserScaleConfig config, QNResultCallback callback){
        // With no callback there is nowhere to report to. The method only logs and returns, and it
        // leaves lastStatus unchanged.
        if(callback == null){
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--callback==null");
            return;
        }
        if(!sdkInitialized){
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--\u8fd8\u672a\u521d\u59cb\u5316\u5c31\u8c03\u7528\u4e86\u6b64\u65b9\u6cd5");
            return;
        }
        if(device == null || TextUtils.isEmpty(device.getMac())){
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectWspDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        if(config == null){
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "QNWspConfig--config==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        // Only devices of type 140 are accepted here. This check reports its status without
        // storing it in lastStatus.
        if(device.getDeviceType() != 140){
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(status.getCode(), status.getMsg());
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u8bbe\u5907\u5f02\u5e38\uff0c\u8be5\u65b9\u6cd5\u53ea\u652f\u6301\u7528\u6237\u7ba1\u7406\u79e4\uff1a" + status.getMsg());
            return;
        }
        // A known user may either register or change their data, but not both. Visitors skip this
        // rule whatever the two flags say.
        if(!config.isVisitor()&&config.isChange()&&config.isRegist()){
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-isChange\u5c5e\u6027\u548cisRegist\u5c5e\u6027\uff0c\u53ea\u5141\u8bb8\u5176\u4e2d\u4e00\u4e2a\u4e3atrue");
            CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(status.getCode(), status.getMsg());
            return;
        }

        // The data receiver and the scale event receiver must both be set before any state is
        // touched. Each missing one is reported as ERROR_MISS_DATA_LISTENER.
        if(scaleDataReceiver == null){
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--mDataEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        if(scaleEventReceiver == null){
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--mScaleEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        QNBleOTAConfig otaConfig = config.getOtaConfig();
        // The OTA receiver is required only when the config carries OTA settings.
        if(otaConfig != null){
            if(otaEventReceiver == null){
                util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--mQNBleOTAEventReceiver==null");
                lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
                callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                return;
            }
        }
        // checkBle reports its own failure through the callback, so this method only returns.
        if(!checkBle(callback)){
            return;
        }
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
            user.applyBleUser(bleUser);
            util.QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u672a\u8bbe\u7f6e\u7528\u6237\u4fe1\u606f\u76f4\u63a5\u8fdb\u884c\u914d\u7f51");
        }else {
            bleUser = user.toBleUser(user, device.isUserScale());
        }

        // The device and user are stored, and the receivers are pointed at them, before the later
        // argument checks run. If a later check fails, these fields and receivers still hold this
        // attempt's device and user.
        bleDevice = device;
        currentUser = user;

        if(connectionListener != null){
            connectionListener.setDevice(device);
        }
        if(scaleDataReceiver != null){
            scaleDataReceiver.addDevice(device);
            scaleDataReceiver.setUser(user);
        }
        if(scaleEventReceiver != null){
            scaleEventReceiver.addDevice(device);
            scaleEventReceiver.setUser(user);
        }
        if(otaEventReceiver != null){
            otaEventReceiver.setDevice(device);
        }
        QNConfig appConfig = core.ConfigHolder.getInstance().getConfig();
        // With no app config the unit is 0 before conversion. The converted unit is written into
        // the shared scale config even if the connection later fails.
        int userUnit = appConfig == null ? 0 : appConfig.getUnit();
        userUnit = core.UnitConverter.toScaleUnit(userUnit);
        BleScaleConfig config1 = ScaleConfigManager.getInstance().getScaleConfig();
        config1.setScaleUnit(userUnit);
        ScaleConfigManager.getInstance().setScaleConfig(config1);

        BleScale bleScale = new BleScale();
        int algorithmIndex = AlgorithmMapper.fromShapeGoal(user.getUserShape(), user.getUserGoal());
        // -1 means the user's shape and goal have no matching algorithm. The whole connection is
        // rejected in that case.
        if(algorithmIndex == -1){
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5339\u914d\u7b97\u6cd5\u5931\u8d25:" + lastStatus.getMsg());
            return;
        }
        // Algorithm: the device's own for results 0 and 10, the user's own if valid, 1 whenever the device uses 1
        if(algorithmIndex == 0 || algorithmIndex ==10){
            algorithmIndex = device.getAlgorithm();
        }
        // Order matters, because each step can overwrite the one before. For example, if the
        // mapper returns 10 and the device uses 3, the result is 3. A valid selfhood of 5 then
        // makes it 5. If the device uses 1, the result is 1 regardless of the rest.
        if(user.isSelfhoodValid()){
            algorithmIndex = user.getSelfhood();
        }
        if(device.getAlgorithm() == 1){
            algorithmIndex = 1;
        }

        util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "\u4f20\u5165\u7684\u7528\u6237\u4fe1\u606f " + user);
        util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "fmf: " + util.AppConfig.fmfValue);
        bleScale.setAlgorithm(algorithmIndex);
        bleScale.setMac(device.getMac());
        bleScale.setModelId(device.getModeId());
        bleScale.setSupportBow(device.isSupportBow());
        if("QardioBase X".equals(device.getBluetoothName())){
            bleScale.setQardioScale(true);
        }
        bleScale.setDelayScreenOff(config.isDelayScreenOff());
        bleScale.setReadSN(config.isReadSN());
        bleScale.setSupportWSPReadSN(device.isSupportReadSN());
        if(otaConfig != null){
            WspOTAInfo wspOTAInfo = new WspOTAInfo();
            wspOTAInfo.setOTAData(otaConfig.getOTAData());
            wspOTAInfo.setOTAVer(otaConfig.getOTAVer());
            bleScale.setWspOTAInfo(wspOTAInfo);
        }
        bleScale.setSupportWSPReadDeviceInfo(device.isSupportReadDeviceInfo());
        util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u79e4\u7c7b\u578b:" + device.getDeviceType());
        util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--DecoderDeviceType:" + device.getDecoderDeviceType());
        bleScale.setScaleCategory(device.getDecoderDeviceType());

        // The user algorithm is derived from the athlete type and the final index. On
        // eight-electrode devices it is then overwritten with 7.
        bleUser.setAlgorithm(AlgorithmMapper.toUserScaleAlgorithm(bleUser.getAthleteType(), algorithmIndex));
        util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u4f7f\u7528\u7b97\u6cd5:" + algorithmIndex + ", \u8f6c\u5316\u540e\u7684\u7528\u6237\u7ba1\u7406\u79e4\u7b97\u6cd5\uff1a" + bleUser.getAlgorithm());

        if(device.isSupportEightElectrodes()){
            bleScale.setSupportWSPEight(true);
            bleUser.setAlgorithm(7);
        }
        // Every slot from 1 to 8 that is not in the registered user list is deleted on the scale
        if(config.getUserlist() != null){
            List<Integer> excludeUserIndex = new ArrayList<>();
            for(QNUser userList : config.getUserlist()){
                excludeUserIndex.add(userList.getIndex());
                util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "\u4f20\u5165\u5f53\u524d\u5df2\u6ce8\u518c\u7528\u6237\u5751\u4f4d" + userList.getIndex());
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
                util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "\u4f20\u5165\u5f53\u524d\u9700\u5220\u9664\u7684\u7528\u6237\u5751\u4f4d" + delIndex);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(visitUsers);

        }
        // Explicitly listed users to delete replace the list above
        if(!config.getDeleteUsers().isEmpty()){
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
            if(config.isVisitor()){

                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            }else if(config.isRegist()){
                // A registering user has no slot yet. The secret must lie between 1 and 9999
                // inclusive.
                bleUser.setUserIndex(-1);
                if(config.getCurUser().getSecret()<1||config.getCurUser().getSecret()>9999){
                    util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u4f20\u5165\u7684\u7528\u6237secret\u9519\u8bef\uff1a" + config.getCurUser().getSecret());
                    CheckStatus status = CheckStatus.ERROR_USER_SECRET;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
            }else if (!bleUser.isVisitorMode()){
                // A known non-visitor must name a slot from 1 to 8. That matches the slot range
                // used for the deletion list above.
                if(config.getCurUser().getIndex()<1||config.getCurUser().getIndex()>8){
                    util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--QNWspConfig\u4e2d\u4f20\u5165\u7684\u7528\u6237index\u9519\u8bef\uff1a" + config.getCurUser().getIndex());
                    CheckStatus status = CheckStatus.ERROR_USER_INDEX;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
                // A change request asks the scale to resync the stored user data. Without it the
                // slot's existing data is kept.
                if(config.isChange()){
                    bleUser.setNeedSyncUserInfo(true);
                }
            }
        }

        // Wi-Fi setup needs an SSID, a server URL, an OTA URL and a key of exactly 16 characters.
        // The password is not checked and may be empty.
        if(config.getWifiConfig() != null){
            if(TextUtils.isEmpty(config.getWifiConfig().getSsid())){
                util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-wifi \u914d\u7f6e\u540d\u79f0\u4e3anull");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            if(TextUtils.isEmpty(config.getWifiConfig().getServeUrl())){
                util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-dataUrl \u4e3a\u7a7a");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            if(TextUtils.isEmpty(config.getOtaUrl())){
                util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-otaUrl \u4e3a\u7a7a");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }
            if(TextUtils.isEmpty(config.getEncryption())){
                util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-encryption \u4e3a\u7a7a");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(status.getCode(), status.getMsg());
                return;
            }else{
                if(config.getEncryption().length()!=16){
                    util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-encryption\u5bc6\u94a5\u957f\u5ea6\u9519\u8bef\uff0c\u957f\u5ea6\u5e94\u8be5\u4e3a16");
                    CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                    callback.onResult(status.getCode(), status.getMsg());
                    return;
                }
            }

            // The Wi-Fi settings are kept on the instance as well as on the scale object.
            wifiInfo = new WSPWiFIInfo();
            wifiInfo.setEncryptionKey(config.getEncryption());
            wifiInfo.setFotaUrl(config.getOtaUrl());
            wifiInfo.setServerUrl(config.getWifiConfig().getServeUrl());
            wifiInfo.setWifiPassword(config.getWifiConfig().getPwd());
            wifiInfo.setWifiName(config.getWifiConfig().getSsid());

            util.QNLogger.debug("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-\u8bbe\u7f6e\u7684WiFi\u4fe1\u606f\u4e3a\uff1a" + config.getWifiConfig().getSsid());
            bleScale.setWspWiFIInfo(wifiInfo);
        }else{
            // A null Wi-Fi config clears any Wi-Fi settings on the scale object, so no network
            // setup is sent.
            bleScale.setWspWiFIInfo(null);
            util.QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-\u914d\u7f51\u4fe1\u606f\u4e3a\u7a7a");
        }
        bleScale.setUseResistanceEncrypt(device.isSupportEncryptRes());

        if(device.isSupportBuzzer()){
            util.QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice-\u79e4\u7aef\u652f\u6301\u8702\u9e23\u5668 " + config.getBuzzerMode());
            // DEFAULT leaves the buzzer config unset. Any mode other than CLOSE or OPEN maps to
            // NO_SET.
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

            // Asia area uses fat grade 1. Every other area code uses 2.
            if(config.getQnAreaType() != QNAreaType.AreaTypeAsia.getCode()){
                bleUser.setFatGrade(2);
            }else{
                bleUser.setFatGrade(1);
            }

            bleUser.setChangeScaleBodyAge(user.isAdjustBodyAge());
            bleScale.setSupportChangeScaleBodyAge(device.isSupportAdjustBodyAge());
            bleScale.setVaSupportBabyMeasure(device.isSupportBabyCarryingModel());
            bleScale.setVaSupportBuzzer(device.isSupportBuzzer());

            // On VA scales, visitor resistance adjustment is always enabled, whatever the device
            // reports. Only this path keeps bleScale and bleUser on the instance.
            bleScale.setSupportVisitorResistanceAdjust(true);
            ScaleVAManagerService.getInstance(context).startConnect(context, bleScale, bleUser);
            this.bleScale = bleScale;
            this.bleUser = bleUser;
            util.QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5f00\u542fva\u84dd\u7259\u4f53\u8102\u79e4\u8fde\u63a5\u670d\u52a1");
        }else{
            WspCustomConfig customConfig = new WspCustomConfig();
            customConfig.setCloseMeasureFat(config.isCloseMeasureFat());
            customConfig.setEffectDurable(config.isLongTimeValid());

            bleUser.setWspCustomConfig(customConfig);

            // Old and new WSP scales get the same capability flags but are started on different
            // services.
            if(device.isOldWspScale()){
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                bleScale.setSupportOverwriteResistance(device.isSupportOverwriteResistance());
                ScaleWspBleService.start(context, bleScale, bleUser);
                util.QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5f00\u542fwsp\u84dd\u7259\u4f53\u8102\u79e4\u8fde\u63a5\u670d\u52a1");
            }else if(device.isNewWspScale()){
                bleScale.setSupportIdentifyWeight(device.isSupportUpdateIdentifyWeight());
                bleScale.setSupportVisitorResistanceAdjust(device.isSupportVisitorResistanceAdjust());
                bleScale.setSupportOverwriteResistance(device.isSupportOverwriteResistance());
                ScaleNewWspService.start(context, bleScale, bleUser);
                util.QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u5f00\u542f\u65b0\u7248wsp\u84dd\u7259\u4f53\u8102\u79e4\u8fde\u63a5\u670d\u52a1");
            }else{
                util.QNLogger.error("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u8fde\u63a5\u4e0d\u652f\u6301\u7684\u8bbe\u5907!");
                return;
            }

        }

        // OK means a connection service was started, not that the scale is connected yet.
        lastStatus = CheckStatus.OK;
        callback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        util.QNLogger.info("QNBleApi-qnsdkX-2.25.0", "connectUserScaleDevice--\u84dd\u7259\u8fde\u63a5\u670d\u52a1\u5f00\u542f\u6210\u529f,\u5f00\u59cb\u8fde\u63a5");

    }

}
