package com.qn.device.out;
import android.content.Context;
import android.text.TextUtils;

import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleFoodietManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.wsp.ble.ScaleNewWspService;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.tape.ble.TapeBleService;
import com.dravanex.tape.model.TapeUser;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNUnit;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNResultCallback;
import app.ble.receiver.DeviceStateListener;
import app.ble.receiver.RulerReceiver;
import java.util.Calendar;

import util.AlgorithmMapper;
import util.AppConfig;
import util.BleHelper;
import util.QNLogUtils;
import config.ConfigHolder;
import config.UnitConverter;

public class QNBleApi implements QNUnit {

  static final String LOG_TAG = "QNBleApi-qnsdkX-2.25.0";
  static boolean sdkInitialized;
  private final Context context;

  private final BleHelper bleHelper;
  private RulerReceiver rulerReceiver;
  private QNBleRulerDevice rulerDevice;
  private QNBleDevice bleDevice;

  private ScaleDataEventReceiver scaleDataReceiver;
  private ScaleEventReceiver scaleEventReceiver;
  private QNUser currentUser;


  private KitchenEventReceiver kitchenDataReceiver;
  private QNBleKitchenDevice kitchenDevice;

  private DeviceStateListener connectionListener;
  private BleUser bleUser;
  private BleScale bleScale;


  /**
   * Shared by all calls; each connect overwrites it with its latest outcome.
   */
  static CheckStatus currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;


  /**
   * 连接蓝牙厨房电器
   *
   * @param device   蓝牙设备信息
   * @param callback 回调
   */
  public void connectBleKitchenDevice(QNBleKitchenDevice device, QNResultCallback callback) {
    if (callback == null) {
      QNLogUtils.error(LOG_TAG, "connectBleKitchenDevice--callback==null");
      return;
    }
    if (!sdkInitialized) {
      currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;
      QNLogUtils.error(LOG_TAG, "connectBleKitchenDevice");
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      QNLogUtils.error(LOG_TAG, "connectBleKitchenDevice--" + currentStatus.getMsg());
      return;
    }
    if (device == null || TextUtils.isEmpty(device.getMac())) {
      QNLogUtils.error(LOG_TAG, "connectBleKitchenDevice--device==null");
      currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      return;
    }

    if (kitchenDataReceiver == null) {
      QNLogUtils.error(LOG_TAG, "connectBleKitchenDevice--mKitchenEventReceiver==null");
      currentStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      return;
    }

    // Bluetooth is checked only after argument and listener checks; checkBle reports its own
    // failure through the callback.
    if (!checkBle(callback)) {
      return;
    }

    // The device is stored and handed to the receiver before the connect starts, so incoming
    // events can be matched to it.
    kitchenDevice = device;
    kitchenDataReceiver.setKitchenDevice(device);

    BleScale scale = new BleScale();
    scale.setMac(device.getMac());
    // Kitchen devices always use scale category 101 and connect through the Foodiet manager.
    scale.setScaleCategory(101);
    ScaleFoodietManager.getInstance(context).startConnect(scale);


    currentStatus = CheckStatus.OK;
    callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
    QNLogUtils.info(LOG_TAG, "connectBleKitchenDevice--蓝牙连接服务开启成功,开始连接");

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
    if (callback == null) {
      QNLogUtils.info(LOG_TAG, "connectDevice--callback==null");
      return;
    }
    if (!sdkInitialized) {
      currentStatus = CheckStatus.ERROR_NOT_INIT_SDK;
      QNLogUtils.error(LOG_TAG, "connectDevice还未初始化就调用了此方法");
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      QNLogUtils.error(LOG_TAG, "connectDevice--" + currentStatus.getMsg());
      return;
    }
    if (qnBleDevice == null || TextUtils.isEmpty(qnBleDevice.getMac())) {
      QNLogUtils.error(LOG_TAG, "connectDevice--device==null");
      currentStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      return;
    }

    if (qnUser == null) {
      QNLogUtils.error(LOG_TAG, "connectDevice--qnUser==null,构建默认user");
      QNUser builderUser = new QNUser();
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.YEAR, -30);
      builderUser = builderUser.build("123456789", 170, "male",
          calendar.getTime(), 0,
          UserShape.SHAPE_NONE,
          UserGoal.GOAL_NONE,
          0.0,
          0,
          0,
          null);
      QNLogUtils.error(LOG_TAG, "构建用户:" + builderUser);
      qnUser = builderUser;
    }

    if (scaleDataReceiver == null) {
      QNLogUtils.error(LOG_TAG, "connectDevice--mDataEventReceiver==null");
      currentStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      return;
    }

    if (scaleEventReceiver == null) {
      QNLogUtils.error(LOG_TAG, "connectDevice--mScaleEventReceiver==null");
      currentStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      return;
    }

    if (!checkBle(callback)) {
      return;
    }

    // A null result is reported as a gender error, so the user's gender must map to a value
    // toBleUser accepts before any state here is changed.
    BleUser bleUser = qnUser.toBleUser(qnUser, qnBleDevice.isUserScale());
    if (bleUser == null) {
      QNLogUtils.error("QNUser", "connectDevice--qnUser中的性别设置异常");
      currentStatus = CheckStatus.ERROR_USER_GENDER;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      return;
    }
    bleDevice = qnBleDevice;
    currentUser = qnUser;

    if (null != connectionListener) {
      connectionListener.setDevice(bleDevice);
    }

    if (null != scaleDataReceiver) {
      scaleDataReceiver.addDevice(bleDevice);
      scaleDataReceiver.setUser(qnUser);
    }


    if (null != scaleEventReceiver) {
      scaleEventReceiver.addDevice(bleDevice);
      scaleEventReceiver.setUser(qnUser);
    }


    // The shared scale config is read, changed and written back, so every later connection sees
    // these units.
    QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
    // Unit defaults to 0 when no config is set, then is mapped to the scale's own unit code.
    int unit = 0;
    if (null != qnConfig) {
      unit = qnConfig.getUnit();
    }
    //设置计量单位
    unit = UnitConverter.toScaleUnit(unit);
    BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
    scaleConfig.setScaleUnit(unit);

    // Height unit 0 maps to scale value 1 and 1 maps to 2; any other value leaves the stored
    // height unit unchanged.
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

    int algorithm = AlgorithmMapper.matchAlgorithm(qnUser.getUserShape(), qnUser.getUserGoal());
    // A result of -1 means no algorithm fits this shape and goal pair; the call fails after the
    // receivers and scale config above have already been updated.
    if (algorithm == -1) {
      currentStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      QNLogUtils.error(LOG_TAG, "connectDevice--匹配算法失败:" + currentStatus.getMsg());
      return;
    }
    // Order matters: a result of 0 or 10 falls back to the device default, then a valid user
    // selfhood overrides that, and a device whose default is 1 forces 1 last, beating both earlier
    // choices.
    if (algorithm == 0 || algorithm == 10) {
      algorithm = qnBleDevice.getDefaultAlgorithm();
    }
    if (qnUser.isSelfhoodValid()) {
      algorithm = qnUser.getSelfhood();
    }
    if (qnBleDevice.getDefaultAlgorithm() == 1) {
      algorithm = 1;
    }
    QNLogUtils.debug(LOG_TAG, "传入的用户信息 "+qnUser);
    QNLogUtils.debug(LOG_TAG, "fmf: "+AppConfig.fmf);
    QNLogUtils.debug(LOG_TAG, "connectDevice--使用算法:" + algorithm);
    bleScale.setAlgorithm(algorithm);
    bleScale.setMac(qnBleDevice.getMac());
    bleScale.setModelId(qnBleDevice.getModeId());
    QNLogUtils.debug(LOG_TAG, "connectDevice--秤类型:" + qnBleDevice.getDeviceType());
    QNLogUtils.debug(LOG_TAG, "connectDevice--DecoderDeviceType:" + qnBleDevice.getDecoderDeviceType());

    // Category choice: anything other than a broadcast device (type 120), or a one-to-one device,
    // gets 124 if one-to-one, else 130 if it supports Wi-Fi, else 100. A true broadcast device
    // gets 120, or 121 when it uses the alternate broadcast category.
    if (qnBleDevice.getDeviceType() != 120 || qnBleDevice.getOneToOne()) {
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

    // This test picks the connection service: everything except a plain broadcast device goes
    // through a BLE connection service, and a one-to-one device also lands here even when its type
    // is 120. For non-broadcast devices the category set above is overwritten with the decoder
    // device type before any service starts.
    if (qnBleDevice.getDeviceType() != 120
        && !qnBleDevice.getOneToOne())//非广播秤
    {
      if (qnBleDevice.getDeviceType() == 140)//wsp
      {
        if (null != connectionListener) {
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

        // The athlete-adjusted value is written to the user, not the scale; an eight-electrode
        // device then overrides it with 7.
        bleUser.setAlgorithm(AlgorithmMapper.athleteAlgorithm(bleUser.getAthleteType(), algorithm));

        // WSP connections always sync user info and run in visitor mode, whatever the caller
        // passed.
        bleUser.setNeedSyncUserInfo(true);
        bleUser.setVisitorMode(true);
        bleScale.setUseResistanceEncrypt(qnBleDevice.isSupportEncryptRes());
        if (qnBleDevice.isSupportEightElectrodes()) {
          bleScale.setSupportWSPEight(true);
          bleUser.setAlgorithm(7);
        }

        if (qnBleDevice.isVaScale()) {
          bleScale.setSupportVisitorResistanceAdjust(true);
          bleUser.setChangeScaleBodyAge(qnUser.isAdjustBodyAge());
          bleScale.setSupportChangeScaleBodyAge(qnBleDevice.isSupportAdjustBodyAge());
          bleScale.setVaSupportBabyMeasure(qnBleDevice.isSupportBabyCarryingModel());
          bleScale.setVaSupportBuzzer(qnBleDevice.isSupportBuzzer());
          ScaleVAManagerService.getInstance(context).startConnect(context, bleScale, bleUser);

          // Only the VA path keeps the scale and user in fields; the other WSP services are
          // started without storing them.
          this.bleScale = bleScale;
          this.bleUser = bleUser;

          QNLogUtils.info(LOG_TAG, "connectDevice--开启va蓝牙体脂秤连接服务");
        } else if (qnBleDevice.isOldWspScale()) {
          bleScale.setSupportIdentifyWeight(qnBleDevice.isSupportUpdateIdentifyWeight());
          bleScale.setSupportVisitorResistanceAdjust(qnBleDevice.isSupportVisitorResistanceAdjust());
          ScaleWspBleService.start(context, bleScale, bleUser);
          QNLogUtils.info(LOG_TAG, "connectDevice--开启wsp蓝牙体脂秤连接服务");
        } else if (qnBleDevice.isNewWspScale()) {
          bleScale.setSupportIdentifyWeight(qnBleDevice.isSupportUpdateIdentifyWeight());
          bleScale.setSupportVisitorResistanceAdjust(qnBleDevice.isSupportVisitorResistanceAdjust());
          ScaleNewWspService.start(context, bleScale, bleUser);
          QNLogUtils.info(LOG_TAG, "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
        } else {
          QNLogUtils.error(LOG_TAG, "connectDevice--连接不支持的设备!");
          return;
        }
      } else {
        // A blocked device only logs; no service starts, yet the method still reports OK below.
        if (qnBleDevice.isBlockedScale()) {
          try {
            QNLogUtils.error(LOG_TAG, "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
          } catch (Exception e) {
            QNLogUtils.error(LOG_TAG, "connectDevice--乐福秤连接服务不存在");
          }
        } else {
          if (qnBleDevice.getDeviceType() == 160) {
            bleScale.setScaleCategory(qnBleDevice.getDecoderDeviceType());
            HeightScaleBleService.start(context, bleScale, bleUser);
            QNLogUtils.info(LOG_TAG, "connectDevice--开启身高一体机连接服务");
          } else {
            bleScale.setScaleCategory(qnBleDevice.getDecoderDeviceType());
            // Decoder type 127 forces algorithm 7 on both scale and user.
            if (qnBleDevice.getDecoderDeviceType() == 127) {
              bleScale.setAlgorithm(7);
              bleUser.setAlgorithm(7);
            }
            ScaleBleService.start(context, bleScale, bleUser);
            QNLogUtils.info(LOG_TAG, "connectDevice--开启蓝牙体脂秤连接服务");
          }
        }
      }
    } else {

      boolean notCheckGPS = false;
      QNConfig config = ConfigHolder.getInstance().getConfig();
      if (null != config) {
        notCheckGPS = config.isNotCheckGPS();

        // Advertising is started before the duration is reset to 0, so startAdvertise sees the
        // configured duration.
        if (config.isEnhanceBleBroadcast()) {
          startAdvertise(config);
        }

        config.setDuration(0);
      }

      // On Android 12 mode GPS is always checked for broadcast scanning; otherwise the config flag
      // decides, defaulting to false when no config exists.
      boolean needCheckGpsBroadcast = !BleUtils.isRunOnAndroid12Mode(context) ? notCheckGPS : true;
      ScaleBroadcastService.start(context, bleScale, bleUser, needCheckGpsBroadcast);
      QNLogUtils.info(LOG_TAG, "connectDevice--开启蓝牙广播秤连接服务");
    }

    currentStatus = CheckStatus.OK;
    callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
    QNLogUtils.info(LOG_TAG, "connectDevice--蓝牙连接服务开启成功,开始连接");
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
    // No null checks here: a null device, Wi-Fi config, callback or connection listener throws.
    // For type 140 the server check must return false to continue.
    if ((bleDevice.getDeviceType() == 140) && qnWiFiCfg.checkServerVail()) {
      CheckStatus errorParams = CheckStatus.ERROR_WIFI_PARAMS;
      callback.onResult(errorParams.getCode(), errorParams.getMsg());
      QNLogUtils.error(LOG_TAG, "connectDeviceSetWiFi--参数错误，是wsp双模秤，但是wifi信息不对："
          + CheckStatus.ERROR_DEVICE_TYPE.getMsg() + "  serveUrl：" + qnWiFiCfg.getServeUrl());
      return;
    }
    if (!bleDevice.isSupportWifi()) {
      CheckStatus errorParams = CheckStatus.ERROR_DEVICE_TYPE;
      callback.onResult(errorParams.getCode(), errorParams.getMsg());
      QNLogUtils.error(LOG_TAG, "connectDeviceSetWiFi--设备异常，非双模称：" + errorParams.getMsg());
      return;
    }
    if (!qnWiFiCfg.checkPWDVail() || !qnWiFiCfg.checkSSIDVail()) {
      CheckStatus errorParams = CheckStatus.ERROR_WIFI_PARAMS;
      callback.onResult(errorParams.getCode(), errorParams.getMsg());
      QNLogUtils.error(LOG_TAG, "connectDeviceSetWiFi--参数错误：" + errorParams.getMsg());
      return;
    }
    // The Wi-Fi config is stored on the listener before connecting; connectDevice reads it back
    // for type 140 devices, so a config left from an earlier call is reused.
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
    // Unlike the other connect methods, neither SDK initialisation nor Bluetooth state is checked,
    // and a null callback or device throws.
    if (null == rulerReceiver) {
      QNLogUtils.error(LOG_TAG, "connectRulerDevice--BleRulerListener==null");
      currentStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
      callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
      return;
    }
    rulerDevice = device;
    rulerReceiver.setRulerDevice(device);
    TapeUser bleUser = new TapeUser();
    // The tape user gets an empty id; only the device's MAC, model id and Bluetooth name identify
    // it.
    bleUser.setUserId("");
    bleUser.setMac(device.getMac());
    bleUser.setInternalModel(device.getModeId());
    bleUser.setBluetoothName(device.getBluetoothName());
    TapeBleService.start(context, bleUser);
    currentStatus = CheckStatus.OK;
    callback.onResult(currentStatus.getCode(), currentStatus.getMsg());
    QNLogUtils.info(LOG_TAG, "connectRulerDevice--蓝牙连接服务开启成功,开始连接");
  }





  private static class InstanceHolder {

    private static QNBleApi instance;

    /**
     * Not synchronized: two threads calling this at once can each create an instance.
     */
    private static void ensureInstance(Context context) {
      if (instance == null) {
        instance = new QNBleApi(context);
      }
    }
  }



}
