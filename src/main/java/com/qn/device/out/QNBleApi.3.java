package com.qn.device.out;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNUnit;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleProtocolDelegate;
import com.qn.device.listener.QNResultCallback;
import com.yl.pack.YLPacker;
import java.text.SimpleDateFormat;
import java.util.Date;

import config.ConfigHolder;
import config.UnitConverter;
import org.json.JSONObject;
import util.AlgorithmMapper;
import util.DateUtils;
import util.QNLogger;

public class QNBleApi implements QNUnit {
    private static final String TAG = "QNBleApi-qnsdkX-2.25.0";

    private final Context context;

    private QNBleDevice bleDevice;
    private QNUser user;

    private ScaleDataEventReceiver scaleDataEventReceiver;
    private ScaleEventReceiver scaleEventReceiver;
    static boolean sdkInitialized;
    static CheckStatus lastCheckStatus = CheckStatus.ERROR_NOT_INIT_SDK;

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
        QNLogger.debug(TAG, "buildProtocolHandler---------------");
        // Every failure path reports through callback and returns null, also storing the status in
        // lastCheckStatus; callback is used without a null check here, so it must not be null.
        if (!sdkInitialized) {
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(), lastCheckStatus.getMsg());
            QNLogger.log(TAG, "buildProtocolHandler------还未初始化就调用了此方法");
            return null;
        }
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            QNLogger.log(TAG, "buildProtocolHandler--device==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (user == null) {
            QNLogger.log(TAG, "buildProtocolHandler--user==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
            return null;
        }

        if (delegate == null) {
            QNLogger.log(TAG, "buildProtocolHandler--delegate==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
            return null;
        }

        // Both event receivers must be registered before a handler can be built, since the device
        // and user are attached to them below.
        if (scaleDataEventReceiver == null) {
            QNLogger.log(TAG, "buildProtocolHandler--mDataEventReceiver==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_MISS_DATA_LISTENER).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (scaleEventReceiver == null) {
            QNLogger.log(TAG, "buildProtocolHandler--mScaleEventReceiver==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_MISS_DATA_LISTENER).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        // toBleUser returning null is treated as an invalid gender, reported as ERROR_USER_GENDER.
        BleUser bleUser = user.toBleUser(user, device.isUserScale());
        if (bleUser == null) {
            QNLogger.log(TAG, "buildProtocolHandler--qnUser中的性别设置异常");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_GENDER).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        // Device and user are stored and attached to the receivers before the algorithm check, so
        // a later ERROR_USER_SHAPE_GOAL_TYPE return still leaves them registered.
        this.bleDevice = device;
        this.user = user;
        if (scaleDataEventReceiver != null) {
            scaleDataEventReceiver.addDevice(device);
            scaleDataEventReceiver.setUser(user);
        }
        if (scaleEventReceiver != null) {
            scaleEventReceiver.addDevice(device);
            scaleEventReceiver.setUser(user);
        }
        QNConfig qnConfig = ConfigHolder.getInstance().getConfig();
        // With no config present, unit 0 is passed to the converter.
        int bleUnit = UnitConverter.toScaleUnit(qnConfig == null ? 0 : qnConfig.getUnit());

        BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        bleScaleConfig.setScaleUnit(bleUnit);
        if (qnConfig != null) {
            // The config's height unit 0 maps to scale height unit 1 and 1 maps to 2; any other
            // value leaves the scale config's current height unit unchanged.
            if (qnConfig.getHeightUnit() == 0) {
                bleScaleConfig.setHeightUnit(1);
            } else if (1 == qnConfig.getHeightUnit()) {
                bleScaleConfig.setHeightUnit(2);
            }
        }
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);

        BleScale bleScale = new BleScale();

        int scaleType = AlgorithmMapper.getAlgorithm(user.getUserShape(), user.getUserGoal());
        if (scaleType == -1) {
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE).getCode(), lastCheckStatus.getMsg());
            QNLogger.log(TAG, "buildProtocolHandler--匹配算法失败:" + lastCheckStatus.getMsg());
            return null;
        }
        // 0 和 10 时使用设备自身的算法
        if (scaleType == 0 || scaleType == 10) {
            scaleType = device.getDefaultAlgorithm();
        }
        // A valid selfhood value on the user takes precedence over the algorithm chosen from shape
        // and goal.
        int selfhood = user.isSelfhoodValid() ? user.getSelfhood() : scaleType;
        bleScale.setAlgorithm(selfhood);
        bleScale.setMac(device.getMac());
        bleScale.setScaleCategory(device.getScaleCategory());
        bleScale.setModelId(device.getModeId());

        callback.onResult((lastCheckStatus = CheckStatus.OK).getCode(), lastCheckStatus.getMsg());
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
        // Passes a null indicator config; the shorter overloads below fill unspecified fields with
        // 0, SHAPE_NONE and GOAL_NONE.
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
        // Without a callback there is no way to report a status, so this overload returns null
        // silently.
        if (callback == null) {
            QNLogger.log(TAG, "buildUser--callback==null");
            return null;
        }
        if (!sdkInitialized) {
            QNLogger.log(TAG, "buildUser--还未初始化SDK就调用了此方法");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_NOT_INIT_SDK).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (userShape == null) {
            QNLogger.log(TAG, "buildUser--userShape==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (goal == null) {
            QNLogger.log(TAG, "buildUser--userGoal==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        // Gender must be exactly "male" or "female"; the comparison is case sensitive.
        if (gender == null || (!gender.equals("male") && !gender.equals("female"))) {
            QNLogger.log(TAG, "buildUser--设置gender异常;gender:" + gender);
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_GENDER).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (userId == null) {
            QNLogger.log(TAG, "buildUser--userId==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_ID_EMPTY).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (birthDay == null) {
            QNLogger.log(TAG, "buildUser--birthDay==null");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_BIRTHDAY).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        // A negative age, such as a birthday in the future, is rejected.
        if (DateUtils.getAge(birthDay) < 0) {
            QNLogger.log(TAG, "buildUser--设置birthDay异常;birthDay:" + DateUtils.formatDate(birthDay));
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_BIRTHDAY).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (athleteType != 0 && athleteType != 1) {
            QNLogger.log(TAG, "buildUser--模式设置参数异常");
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        // Shape and goal are checked here so that an unmatched pair fails at user creation rather
        // than later when building the protocol handler.
        if (AlgorithmMapper.getAlgorithm(userShape, goal) == -1) {
            QNLogger.log(TAG, "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + goal.getCode());
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (clothesWeight < 0) {
            QNLogger.log(TAG, "buildUser--clothesWeight小于0:" + clothesWeight);
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (timeZoneOffSet < 0) {
            QNLogger.log(TAG, "buildUser--index:" + timeZoneOffSet);
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
            return null;
        }
        if (visitorMode < 0) {
            QNLogger.log(TAG, "buildUser--secret:" + visitorMode);
            callback.onResult((lastCheckStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), lastCheckStatus.getMsg());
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
        return buildUser(userId, height, gender, birthDay, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, callback);
    }

    /**
     * Rebuilds a measurement result from a packed payload string; lastEightHmac is the earlier
     * reading for eight-electrode pairs and must be null for four-electrode data.
     */
    public QNScaleData calculateScaleDataByHmac(QNUser qnUser, String curEightHmac, String lastEightHmac) {
        try {
            QNLogger.log(TAG, "culateScaleDataByHmac   传入user " + qnUser);
            QNLogger.log(TAG, "culateScaleDataByHmac   传入hmac " + curEightHmac);
            QNLogger.log(TAG, "culateScaleDataByHmac   传入lastHmac " + lastEightHmac);
            QNBleDevice device = HmacDataHelper.parseDevice(curEightHmac);
            BleUser bleUser = HmacDataHelper.toBleUser(qnUser, device.isUserScale());
            int method = HmacDataHelper.getMeasureMethod(qnUser, device);
            String unpack = YLPacker.unpack(curEightHmac);
            JSONObject jsonObject = new JSONObject(unpack);
            boolean eightFlag = jsonObject.getInt("eight_flag") == 1;
            Double weight = jsonObject.getDouble("weight");
            // measure_time may be a "yyyy-MM-dd HH:mm:ss" string or a number of seconds since the
            // epoch; the numeric form is multiplied by 1000 for Date, e.g. 1700000000 becomes
            // 1700000000000 ms.
            Object object = jsonObject.get("measure_time");
            Date date;
            if (object instanceof String) {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) object);
            } else {
                date = new Date(Long.valueOf(object.toString()) * 1000);
            }
            // resistance_50 and resistance_500 are required: getInt throws when they are absent,
            // and the catch below turns that into a null result, while heart_rate and stature are
            // optional.
            int resistance50 = jsonObject.getInt("resistance_50");
            int resistance500 = jsonObject.getInt("resistance_500");
            int heart_rate = jsonObject.optInt("heart_rate");
            double stature = jsonObject.optDouble("stature");

            BleScaleData bleScaleData = new BleScaleData();
            bleScaleData.setWeight(weight);
            bleScaleData.setResistance50(resistance50);
            bleScaleData.setResistance500(resistance500);
            bleScaleData.setTrueResistance50(resistance50);
            bleScaleData.setTrueResistance500(resistance500);
            bleScaleData.setHeartRate(heart_rate);
            bleScaleData.setMethod(method);
            bleScaleData.setHeight(stature);
            bleScaleData.setMac(device.getMac());
            bleScaleData.setMeasureTime(date);

            // On the eight-electrode path, lastEightHmac is optional; when given it must also be
            // eight-electrode and must contain a "method" key, otherwise the result is null rather
            // than a partial calculation.
            if (eightFlag) {
                if (!TextUtils.isEmpty(lastEightHmac)) {
                    JSONObject lastHmacObjects = new JSONObject(YLPacker.unpack(lastEightHmac));
                    boolean lastIsEightFlag = lastHmacObjects.optInt("eight_flag") == 1;
                    if (!lastIsEightFlag) {
                        QNLogger.log(TAG, "culateScaleDataByHmac 八电极数据计算 lastEightHmac必须也是八电极的!");
                        return null;
                    }
                    boolean isJustMethodHmac = lastHmacObjects.has("method");
                    if (!isJustMethodHmac) {
                        QNLogger.log(TAG, "culateScaleDataByHmac 八电极数据计算 lastEightHmac必须是测量数据!");
                        return null;
                    }
                }

                // Eight-electrode results always carry method 7, overriding the method worked out
                // from the user and device above.
                bleScaleData.setMethod(7);
                // Devices without Wi-Fi support are passed to the fit as the four-electrode
                // variant (flag 1); Wi-Fi devices get 0.
                boolean is4Electrode = !device.isSupportWifi();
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
                // When the payload has no "origin_resistances", the string is rebuilt from the
                // first reading in the order LH20, RH20, LF20, RF20, T20, LH100, RH100, LF100,
                // RF100, T100, weight, which differs from the argument order used for the fit.
                QNScaleData result = new QNScaleData();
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

            // Only a null lastEightHmac is accepted for four-electrode data; an empty string is
            // not null and is rejected here, while the eight-electrode branch treats empty as
            // absent.
            if (lastEightHmac != null) {
                QNLogger.log(TAG, "culateScaleDataByHmac 四电极数据计算 不允许传入lastEightHmac !");
                return null;
            }

            // A positive "stature" from the payload temporarily replaces the user's height for
            // this calculation only; the original height is restored right after init so the
            // BleUser is left unchanged for later use. optDouble yields NaN when the key is
            // missing, and NaN > 0 is false, so a missing stature falls to the else branch.
            if (stature > 0) {
                int tmpHeight = bleUser.getHeight();
                bleUser.setHeight((int) stature);
                bleScaleData.init(method, bleUser, 0);
                bleUser.setHeight(tmpHeight);
                // A "bmi" in the payload overrides the BMI that init computed, but only when
                // stature was supplied.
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
            QNLogger.log(TAG, "culateScaleDataByHmac出错" + e);
            return null;
        }
    }
}
