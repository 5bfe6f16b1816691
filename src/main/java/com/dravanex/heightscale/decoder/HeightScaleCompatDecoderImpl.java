/*
 * Decodes notification packets from a height and weight scale and answers each one through the
 * callback, choosing the action by the first byte of the packet. A handshake runs in order: a time
 * request (0x12) gets a MAC-derived check reply, a capability packet (0x16) records supported
 * units, voices and flags and sends the unit configuration, and the configuration result (0x18)
 * triggers a clock update. The clock acknowledgement (0x21) then starts either WiFi provisioning
 * or a stored-record download. Measurements (0x11), paired stored-record packets (0x26) and
 * barcode fragments (0x24) are decoded into callback events. WiFi, server, FOTA and QR-code
 * transfers are chunked exchanges in which each scale reply sends the next chunk, tracked by the
 * counters mNum, serverNum and qrCodeSendNum.
 */
package com.dravanex.heightscale.decoder;

import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.qnble.constant.LengthEnum;
import com.dravanex.qnble.constant.WeightUnitEnum;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNHeightScaleLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeightScaleCompatDecoderImpl extends MeasureDecoder implements HeightScaleDecoder {

    /**
     * Guards onStartInteracting so it fires only once per decoder, even when 0x21 arrives again.
     */
    private boolean hasSendStartInteracting = false;

    /**
     * Same object that is handed to the superclass, kept under the height-scale callback type so
     * its extra callbacks can be called.
     */
    protected HeightScaleDecoderCallBack callback;

    /**
     * Height from the latest 0x11 packet: the raw two-byte value times 0.1.
     */
    private double height;

    /**
     * Number of WiFi name or password chunks already sent; it is reset to 0 before each of the two
     * phases and is used as the 1-based index of the chunk just written.
     */
    private int mNum;
    /**
     * Passed to decodeWeight with the raw weight; it stays 100 until a 0x16 packet sets it to 100
     * or 10 from bit 0 of byte 8.
     */
    private double mWeightRatio = 100;
    /**
     * Seconds since the epoch at the moment the 0x20 clock command is built.
     */
    private long currentTime = 0;
    /**
     * Byte 2 of the 0x12 packet, echoed in the 0x15, 0x17, 0x20 and 0x22 commands and in the
     * complete-data reply; it stays 0 until a 0x12 packet arrives.
     */
    private int scaleType;
    /**
     * Bit 1 of byte 8 in 0x16; it decides whether the battery is read or -1 is reported.
     */
    private boolean isSupportBattery;
    /**
     * Bit 2 of byte 8 in 0x16; when false, getChangeUserMode always returns NO_CHANGE.
     */
    private boolean isSupportSwitchUserMode;
    private boolean isSupportBarcodeGun;
    private boolean isSupportUsb2RS232;
    /**
     * Constant false, reported to the callback through isHeartRateScale on every 0x16.
     */
    private final boolean isSupportHeart = false;

    /**
     * Filled from the bitmasks in 0x16 and never cleared, so a second 0x16 appends duplicates;
     * only contains() reads these lists, so duplicates do not change the result.
     */
    private final ArrayList<Byte> mSupportWeightUnitList = new ArrayList<>();
    private final ArrayList<Byte> mSupportHeightUnitList = new ArrayList<>();
    private final ArrayList<Byte> mSupportVoiceList = new ArrayList<>();

    /**
     * Record count from bytes 9 and 10 of 0x16; when a 0x26 pair reports the same count, the
     * buffered records are delivered.
     */
    private int storeCount;
    /**
     * Holds the halves of one stored record until its second packet arrives.
     */
    private final ConcurrentLinkedQueue<byte[]> storeDatas = new ConcurrentLinkedQueue<>();
    /**
     * Stored records decoded so far; it is drained by checkIfCouldSendStoreList.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();


    /**
     * Chunk lists and the key are built by sendWIFIInfo and consumed by the 0x6x replies in
     * decodeData.
     */
    private ArrayList<byte[]> mWIFINameList;
    private ArrayList<byte[]> mWIFISecretList;
    private ArrayList<byte[]> serverUrlList;
    private ArrayList<byte[]> fotalUrlList;
    private String encryptionKey;

    /**
     * QR URL chunks from sendQrCodeUrl; qrCodeSendNum is the number of chunks already written.
     */
    private ArrayList<byte[]> mQrCodeList;
    private int qrCodeSendNum;

    /**
     * Barcode payload fragments in arrival order, until the last fragment arrives.
     */
    private final ConcurrentLinkedQueue<byte[]> barCodeList = new ConcurrentLinkedQueue<>();

    private double lastRealTimeWeight;
    private long lastRealTimeWeightTime;
    /**
     * Makes the switch to measure state 5 happen only once, on the first 0x16 that comes while
     * mBleState is 1.
     */
    private boolean hasSendStartMeasure;
    /**
     * Filled in on 0x16 with the MAC and both versions, then passed to the optional
     * RealScaleInfoListener.
     */
    private final ScaleInfo mScaleInfo;

    /**
     * Seeds the scale info with the category and the configured scale unit; the MAC and versions
     * are added later, when 0x16 arrives.
     */
    public HeightScaleCompatDecoderImpl(BleScale bleScale, BleUser bleUser, HeightScaleDecoderCallBack callBack) {
        super(bleScale, bleUser, callBack);
        this.callback = callBack;
        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(bleScale.getScaleCategory());
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    @Override
    public void decode(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }
        decodeData(uuid, data);
    }

    /**
     * Dispatches on data[0]; the 0x81 case needs a byte cast because 0x81 is above the signed byte
     * range, and any unknown type is ignored.
     */
    @Override
    public void decodeData(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }
        switch (data[0]) {
            case 0x12:// 请求更新时间
                // Builds the check byte from the MAC: each of the last and first octets is shifted
                // left one bit and OR-ed with 1, and the two results are AND-ed. For MAC 12:…:34,
                // 0x12 gives 0x25, 0x34 gives 0x69, and 0x25 & 0x69 = 0x21. Bit 0 is set in both
                // values, so the result is always odd. The cast to byte keeps only the low eight
                // bits. The MAC must have six colon-separated parts.
                scaleType = ConvertUtils.byte2Int(data[2]);
                String mac = mScale.getMac();
                String[] macs = mac.split(":");
                int low = 0x01, high = 0x01;
                low = low | Integer.parseInt(macs[5], 16) << 1;
                high = high | Integer.parseInt(macs[0], 16) << 1;
                int lowHight = low & high;
                int verify = ConvertUtils.byte2Int((byte) lowHight);
                byte[] updateTimeParamter = ConvertUtils.cmdWithCntCheckSum(0x15, scaleType, 1, verify);
                callback.onWriteScaleData(uuid, updateTimeParamter);
                break;
            case 0x16:// 广播参数及配置更新
                // The state is only advanced when mBleState is exactly 1; otherwise the flag stays
                // false, and a later 0x16 can still trigger it.
                if (!hasSendStartMeasure && mBleState == 1) {
                    hasSendStartMeasure = true;
                    changeMeasureState(5);
                }
                scaleVersion = data[3]; // 秤体硬件版本号
                bleVersion = data[4]; // 秤体软件版本号

                mScaleInfo.setMac(mScale.getMac());
                mScaleInfo.setBleVersion(bleVersion);
                mScaleInfo.setScaleVersion(scaleVersion);

                RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance()
                        .getRealScaleInfoListener();
                if (realScaleInfoListener != null) {
                    realScaleInfoListener.onScaleInfo(mScaleInfo);
                }

                // 支持kg
                if ((data[5] & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x01);
                    QNHeightScaleLogger.innerD("支持KG");
                }
                // 支持lb
                if ((data[5] >> 1 & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x02);
                    QNHeightScaleLogger.innerD("支持LB");
                }
                // 支持斤
                if ((data[5] >> 2 & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x04);
                    QNHeightScaleLogger.innerD("支持斤");
                }
                // 支持ST：lb
                if ((data[5] >> 3 & 0x01) == 0x01) {
                    mSupportWeightUnitList.add((byte) 0x08);
                    QNHeightScaleLogger.innerD("支持ST:LB");
                }
                // 支持cm
                if ((data[6] & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x01);
                    QNHeightScaleLogger.innerD("支持CM");
                }
                // 支持ft：in
                if ((data[6] >> 1 & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x02);
                    QNHeightScaleLogger.innerD("支持FT:IN");
                }
                // 支持in
                if ((data[6] >> 2 & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x04);
                    QNHeightScaleLogger.innerD("支持IN");
                }
                // 支持ft
                if ((data[6] >> 3 & 0x01) == 0x01) {
                    mSupportHeightUnitList.add((byte) 0x08);
                    QNHeightScaleLogger.innerD("支持FT");
                }
                // 支持中文语音播报
                if ((data[7] & 0x01) == 0x01) {
                    mSupportVoiceList.add((byte) 0x01);
                    QNHeightScaleLogger.innerD("支持中文语音播报");
                }
                // 支持英文语音播报
                if ((data[7] >> 1 & 0x01) == 0x01) {
                    mSupportVoiceList.add((byte) 0x02);
                    QNHeightScaleLogger.innerD("支持英文语音播报");
                }
                // 支持阿拉伯文语音播报
                if (ConvertUtils.getBit(data[7], 2) == 0x01) {
                    mSupportVoiceList.add((byte) 0x03);
                    QNHeightScaleLogger.innerD("支持阿拉伯文语音播报");
                }

                // Each flag is one bit of byte 8. For example, 0x23 sets bits 0, 1 and 5, giving
                // ratio 100, battery support and resistance encryption, with the other three flags
                // false.
                mWeightRatio = ((data[8] & 0x01) == 0x01) ? 100 : 10;// 重量系数
                isSupportBattery = ((data[8] >> 1 & 0x01) == 0x01); // 是否支持充电
                isSupportSwitchUserMode = ((data[8] >> 2 & 0x01) == 0x01); // 是否支持App切换使用场景
                isSupportBarcodeGun = ((data[8] >> 3 & 0x01) == 0x01); // 是否支持扫码枪
                isSupportUsb2RS232 = ((data[8] >> 4 & 0x01) == 0x01); // 是否有Usb2RS232通道
                boolean useResistanceEncrypt = ((data[8] >> 5 & 0x01) == 0x01);
                mScale.setUseResistanceEncrypt(useResistanceEncrypt);
                storeCount = ConvertUtils.twoByte2Int(data[9], data[10]);

                QNHeightScaleLogger.innerD("weightRatio " + mWeightRatio);
                QNHeightScaleLogger.innerD("是否支持充电 " + isSupportBattery);
                QNHeightScaleLogger.innerD("是否支持APP切换使用场景 " + isSupportSwitchUserMode);
                QNHeightScaleLogger.innerD("是否支持扫码枪 " + isSupportBarcodeGun);
                QNHeightScaleLogger.innerD("是否支持Usb2RS232 " + isSupportUsb2RS232);
                QNHeightScaleLogger.innerD("是否使用阻抗加密 " + useResistanceEncrypt);
                QNHeightScaleLogger.innerD("storeCount " + storeCount);

                // The displayed units in bytes 14 and 15 are read only from packets of at least 17
                // bytes; shorter packets leave the scale's current units as they were.
                if (data.length >= 17) {
                    WeightUnitEnum chooseWeightUnit = WeightUnitEnum.createByByte(data[14]);
                    LengthEnum chooseLengthUnit = LengthEnum.createByByte(data[15]);
                    QNHeightScaleLogger.innerD("curShowWeightUnit " + chooseWeightUnit);
                    QNHeightScaleLogger.innerD("curShowLengthUnit " + chooseLengthUnit);
                    mScale.setCurShowWeightUnit(chooseWeightUnit);
                    mScale.setCurShowLengthUnit(chooseLengthUnit);
                }

                // With no stored config, every setting falls back to -1 or NO_CHANGE; the
                // getChange helpers turn those into -1 codes and NO_CHANGE.
                BleScaleConfig bleScaleConfig = ScaleConfigManager.getInstance().getScaleConfig();

                int weightUnit = bleScaleConfig == null ? -1 : bleScaleConfig.getScaleUnit();

                int heightUnit = bleScaleConfig == null ? -1 : bleScaleConfig.getHeightUnit();

                int voiceSet = bleScaleConfig == null ? -1 : bleScaleConfig.getVoiceSet();

                UserMode useUser = bleScaleConfig == null ? UserMode.NO_CHANGE : bleScaleConfig.getUserMode();

                // Must run after the support lists and isSupportSwitchUserMode above are filled,
                // because the getChange helpers read them.
                setScaleConfig(uuid, weightUnit, heightUnit, voiceSet, useUser);

                callback.isHeartRateScale(isSupportHeart);

                // When a battery is present, the battery read is posted 100 ms after the config
                // write; otherwise -1 is reported at once.
                if (isSupportBattery) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.readBattery(uuid);
                        }
                    }, 100);
                } else {
                    callback.onGetBatteryInfo(-1);
                }
                break;
            case 0x18://秤体(硬件)在收到APP的配置秤参数命令后会发送设置结果

                CompatHeightScaleConfigResult compatHeightScaleConfigResult = new CompatHeightScaleConfigResult();

                // Bytes 3 to 6 each report one setting of the earlier 0x17 command, and the value
                // 1 means it was applied.
                compatHeightScaleConfigResult.setChangeWeightUnitResult(data[3] == 1);
                compatHeightScaleConfigResult.setChangeHeightUnitResult(data[4] == 1);
                compatHeightScaleConfigResult.setChangeVoiceSetResult(data[5] == 1);
                compatHeightScaleConfigResult.setChangeUserModeResult(data[6] == 1);

                callback.onSetCompatConfigResult(compatHeightScaleConfigResult);

                // 300 ms after the result, the clock is sent as command 0x20.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentTime = System.currentTimeMillis() / 1000;
                        // Splits the seconds little-endian into four bytes; 0x12345678 becomes
                        // {0x78, 0x56, 0x34, 0x12}.
                        int[] time = new int[4];
                        for (int i = 0; i < time.length; i++) {
                            time[i] = (int) (currentTime >> (8 * i)) & 0xff;
                        }
                        byte[] updateTime = CmdBuilder.buildCmd(0x20, scaleType, time);
                        callback.onWriteScaleData(uuid, updateTime);
                    }
                }, 300);
                break;

            case 0x21://APP响应更新时间；APP主动查询保存在内部的历史数据；
                if (!hasSendStartInteracting) {
                    hasSendStartInteracting = true;
                    callback.onStartInteracting();
                }

                // After 300 ms, pending WiFi info takes priority over the stored-record request
                // 0x22; when there is neither, nothing is sent.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mScale.getHeightScaleWiFIInfo() != null) {
                            sendWIFIInfo(mScale.getHeightScaleWiFIInfo());
                        } else if (storeCount > 0) {
                            byte[] getStoreData = CmdBuilder.buildCmd(0x22, scaleType);
                            callback.onWriteScaleData(uuid, getStoreData);
                        }
                    }
                }, 300);
                break;
            case 0x11://秤体实时上报体重测量数据
                // Weight comes from bytes 3–4 with mWeightRatio, and height from bytes 5–6 times
                // 0.1, so a raw value of 1705 gives 170.5. BMI is formatted to one decimal and
                // parsed back, which removes floating-point noise such as 22.300000000000004. This
                // case reads up to byte 16, so the packet needs at least 17 bytes.
                double weight = decodeWeight(ConvertUtils.bytes2Int(data[3], data[4]), mWeightRatio);
                height = ConvertUtils.bytes2Int(data[5], data[6]) * 0.1;
                int resistance_50 = fourResTwoByte2Int(data[7], data[8]);
                int resistance_500 = fourResTwoByte2Int(data[9], data[10]);
                int heartRate = ConvertUtils.byte2Int(data[11]);
                double bmi = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(data[12], data[13]) * 0.1, 1));
                UserMode userMode = UserMode.createUserMode(data[15]);
                WorkMode workMode = WorkMode.createWorkMode(data[16]);
                HeightModeStatus heightModeStatus = new HeightModeStatus(userMode, workMode, null);

                // The displayed units in bytes 17 and 18 are applied only when the packet has at
                // least 20 bytes, before the status byte is examined.
                if (data.length >= 20) {
                    WeightUnitEnum chooseWeightUnit = WeightUnitEnum.createByByte(data[17]);
                    LengthEnum chooseLengthUnit = LengthEnum.createByByte(data[18]);
                    mScale.setCurShowWeightUnit(chooseWeightUnit);
                    mScale.setCurShowLengthUnit(chooseLengthUnit);
                }

                // The status in byte 14 selects the event; values above 0x05 produce no callback,
                // although the units above are already applied.
                byte status = data[14];
                if (status == 0x00) {// 实时数据
                    changeMeasureState(6);
                    lastRealTimeWeight = weight;
                    lastRealTimeWeightTime = System.currentTimeMillis();
                    callback.onGetRealTimeWeight(weight, heightModeStatus);
                } else if (status == 0x01) {// 实时身高数据
                    callback.getRealTimeHeight(height, heightModeStatus);
                    changeMeasureState(10);
                } else if (status == 0x02) {// 稳定数据
                    changeMeasureState(7);
                    callback.getStableWeightData(weight, 0);
                } else if (status == 0x03) {// 重复称
                    changeMeasureState(8);
                } else if (status == 0x04) {// 完整数据
                    // Complete data is acknowledged before the state check, so the scale gets a
                    // reply even when this packet is then dropped.
                    byte[] replyData = CmdBuilder.buildOverCmd(scaleType, 0x10);
                    callback.onWriteScaleData(uuid, replyData);

                    Date date = Calendar.getInstance().getTime();
                    // Only FAT work mode passes the save flag to buildData and marks the height
                    // mode as 2; every other mode uses 1.
                    boolean saveData = workMode == WorkMode.FAT;

                    BleScaleData measuredData = buildData(weight, date, resistance_50, resistance_500,
                            saveData);
                    measuredData.setHeight(height);
                    measuredData.setHeightMode(saveData ? 2 : 1);
                    measuredData.setHeartRate(heartRate);

                    // A partial copy of mUser, so the delivered bean does not share the live user
                    // object.
                    BleUser user = buildUser();

                    ScaleMeasuredBean scaleMeasuredBean = buildBean(measuredData, user);


                    // Skips delivery when mBleState is 9, the value passed to changeMeasureState
                    // on successful delivery just below, so a repeated complete packet is not
                    // reported twice.
                    if (mBleState == 9) {
                        break;
                    }
                    if (height > 0) {
                        changeMeasureState(9);
                        scaleMeasuredBean.setHeightModeStatus(heightModeStatus);
                        // The scale's own BMI is written over the bean's data after buildBean.
                        scaleMeasuredBean.getData().setBmi(bmi);
                        callback.onGetData(scaleMeasuredBean, mScale);
                        break;
                    }

                    // 没有身高数据按测量失败处理
                    callback.getRealTimeHeightFail(heightModeStatus);
                    changeMeasureState(11);
                } else if (status == 0x05) {// 身高测量失败
                    callback.getRealTimeHeightFail(heightModeStatus);
                    changeMeasureState(11);
                }

                break;
            // WIFI信道确认  开始
            case 0x61:// WIFI名称发送确认
                // A reply to the 0x60 announcement resets the retry budget and cancels the pending
                // resend. A byte 2 other than 1 reports state 21; otherwise the first name chunk
                // is sent.
                intervalNum = 3;
                mHandler.removeCallbacks(startWifiRunnable);
                if (data[2] != 1) {
                    changeMeasureState(21);
                    break;
                }
                buildWIFICmd(true);
                break;
            case 0x63:// WIFI名称分包回复
                // Replies that arrive before any chunk is sent (mNum 0) are ignored. Until mNum
                // reaches the list size, the next chunk goes out; then mNum is reset and the
                // password chunk count is announced with 0x64. With no password, the list is empty
                // rather than null, so 0x64 carries a count of 0.
                if (mWIFINameList == null || mNum == 0) {
                    break;
                }
                if (mNum != mWIFINameList.size()) {
                    buildWIFICmd(true);
                    break;
                }

                if (mWIFISecretList != null) {
                    mNum = 0;
                    byte[] secretCmd = CmdBuilder.buildCmd(0x64, mWIFISecretList.size());
                    callback.onWriteScaleData(uuid, secretCmd);
                } else {
                    changeMeasureState(21);
                }

                break;
            case 0x65:// WIFI密码发送确认
                if (data[2] != 1) {
                    changeMeasureState(21);
                    break;
                }
                buildWIFICmd(false);
                break;

            case 0x67:// WIFI密码分包回复
                // Once every password chunk is sent, this phase ends with state 30 and serverNum
                // is reset. With an empty password, buildWIFICmd sent one chunk with no payload,
                // so mNum is 1; since 1 < 0 is false, this step is reached.
                if (mWIFISecretList == null) {
                    break;
                }
                if (mNum == 0) {
                    break;
                }
                if (mNum < mWIFISecretList.size()) {
                    buildWIFICmd(false);
                    break;
                }
                changeMeasureState(30);
                serverNum = 0;
                break;
            case 0x69:// 服务器地址发送确认
                if (data[2] != 1) {
                    changeMeasureState(31);
                    break;
                }
                // Confirmation of the 0x68 announcement; the first server URL chunk is sent.
                buildServerCmd(0);
                break;
            case 0x6B:// 服务器地址分包回复
                if (serverUrlList == null) {
                    break;
                }
                if (serverNum == 0) {
                    break;
                }
                // After the last server chunk, serverNum is reset and the FOTA chunk count is
                // announced with 0x6E; fotalUrlList is set together with serverUrlList in
                // sendWIFIInfo.
                if (serverNum == serverUrlList.size()) {
                    serverNum = 0;
                    byte[] fotaCmd = CmdBuilder.buildCmd(0x6E, fotalUrlList.size());
                    callback.onWriteScaleData(uuid, fotaCmd);
                    break;
                }
                buildServerCmd(0);
                break;
            case 0x6F:// FOTA地址发送确认
                if (data[2] != 1) {
                    changeMeasureState(31);
                    break;
                }
                buildServerCmd(1);
                break;
            case 0x71:// FOTA地址分包回复
                if (fotalUrlList == null) {
                    break;
                }
                if (serverNum == 0) {
                    break;
                }
                // After the last FOTA chunk, the whole encryption key goes out as ASCII in one
                // 0x72 packet with index 1.
                if (serverNum == fotalUrlList.size()) {
                    serverNum = 0;
                    byte[] keyData = ConvertUtils.strToAscii(encryptionKey);
                    int[] keyInt = ConvertUtils.bytes2Ints(keyData);
                    byte[] keyCmd = CmdBuilder.buildCmdOther(0x72, 1, keyInt);
                    callback.onWriteScaleData(uuid, keyCmd);
                    break;
                }
                buildServerCmd(1);
                break;
            case 0x73:// 加密密钥发送确认
                if (data[2] != 1) {
                    changeMeasureState(31);
                    break;
                }
                // Both states are reported on success, 32 first and then 22.
                changeMeasureState(32);
                changeMeasureState(22);
                break;
            case 0x74:
                if (data[2] != 1) {
                    changeMeasureState(21);
                    break;
                }
                // On acceptance, sends 0x75 and, 100 ms later, announces the server URL chunk
                // count with 0x68, which the 0x69 reply then answers. serverUrlList must already
                // have been set by sendWIFIInfo.
                byte[] startCmd = CmdBuilder.buildCmd(0x75, 1);
                callback.onWriteScaleData(uuid, startCmd);

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        byte[] buildCmd = CmdBuilder.buildCmd(0x68, serverUrlList.size());
                        callback.onWriteScaleData(uuid, buildCmd);
                    }
                }, 100);
                break;
            // WIFI信道确认  结束

            case 0x77:
                // Byte 2 equal to 1 reports state 34; any other value reports state 35.
                changeMeasureState(data[2] != 1 ? 35 : 34);
                break;

            case 0x7f:// 二维码发送确认
                // The scale answered the 0x7e announcement, so the 3-second timeout is cancelled.
                // On acceptance the first URL chunk is sent.
                mHandler.removeCallbacks(qrCodeOvertimeRunnable);
                if (data[2] != 1) {
                    changeMeasureState(38);
                    break;
                }
                sendQrCodeUrlData();
                break;
            case (byte) 0x81:// 二维码URL分包回复
                // Byte 2 is the number of chunks the scale acknowledges. When it equals the list
                // size, the transfer ends with state 37; otherwise the next chunk goes out.
                if (ConvertUtils.byte2Int(data[2]) == mQrCodeList.size()) {
                    mQrCodeList.clear();
                    changeMeasureState(37);
                    break;
                }
                sendQrCodeUrlData();
                break;

            case 0x26:// 循环读取数据
                // 存储的条数
                int num = ConvertUtils.bytes2Int(data[3], data[4]);
                if (num == 0) {
                    break;
                }
                // 分包序号
                int cycle = ConvertUtils.byte2Int(data[5]);

                // Each record arrives as two packets, and byte 5 (the packet number) is 2 on the
                // second. Processing starts only when a packet numbered 2 brings the queue to
                // exactly two. A third queued packet clears the buffer: for example, packet 1,
                // packet 1 again, then packet 2 leaves three entries, and that record is dropped.
                storeDatas.add(data);
                if (cycle != 2 || storeDatas.size() != 2) {
                    if (storeDatas.size() > 2) {
                        QNHeightScaleLogger.innerD("存储数据包数异常");
                        storeDatas.clear();
                    }
                    break;
                }

                // Polled in arrival order, so dataOne is the packet that came first.
                byte[] dataOne = storeDatas.poll();
                byte[] dataTwo = storeDatas.poll();

                if (dataOne != null && dataTwo != null && dataOne.length >= 19 && dataTwo.length >= 11) {
                    // Bytes 6–9 form a little-endian count of seconds, multiplied by 1000 to get
                    // milliseconds; bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678 seconds.
                    long timeStamp = (((long) (dataOne[9] << 24) & 0xff000000)
                            + ((long) (dataOne[8] << 16) & 0xff0000)
                            + ((long) (dataOne[7] << 8) & 0xff00)
                            + (long) (dataOne[6] & 0xff)) * 1000;

                    // The first packet carries weight (10–11), height (12–13) and both resistances
                    // (14–17); the second carries heart rate (6), BMI (7–8) and the measure mode
                    // (9).
                    double weightKg = decodeWeight(ConvertUtils.bytes2Int(dataOne[10], dataOne[11]), mWeightRatio);

                    double storeHeight = ConvertUtils.bytes2Int(dataOne[12], dataOne[13]) * 0.1;

                    resistance_50 = fourResTwoByte2Int(dataOne[14], dataOne[15]);

                    resistance_500 = fourResTwoByte2Int(dataOne[16], dataOne[17]);

                    heartRate = ConvertUtils.byte2Int(dataTwo[6]);

                    bmi = Double.parseDouble(ConvertUtils.splitDecimal(ConvertUtils.bytes2Int(dataTwo[7], dataTwo[8]) * 0.1, 1));
                    // Stored records are always built with the save flag false and use mUser
                    // directly rather than a copy.
                    BleScaleData scaleData = buildData(weightKg, new Date(timeStamp), resistance_50, resistance_500, false);
                    scaleData.setHeight(storeHeight);
                    scaleData.setHeightMode(dataTwo[9]);
                    scaleData.setHeartRate(heartRate);
                    ScaleMeasuredBean bean = buildBean(scaleData, mUser);
                    bean.getData().setBmi(bmi);
                    QNHeightScaleLogger.innerD("存储数据bmi " + bmi);

                    StorageMeaMode measMode = StorageMeaMode.createStorageMeaMode(dataTwo[9]);
                    HeightModeStatus heightModeStatusForStorage = new HeightModeStatus(null, null, measMode);
                    bean.setHeightModeStatus(heightModeStatusForStorage);
                    storeList.add(bean);
                    // Delivery waits until the record count in the packet matches storeCount from
                    // 0x16; records received earlier stay buffered and are flushed on destroy.
                    if (num == storeCount) {
                        checkIfCouldSendStoreList();
                    }
                } else {
                    QNHeightScaleLogger.innerD("存储数据长度异常");
                }
                break;

            case 0x24:
                String codeStr = "";
                // 收到有效的扫码枪数据
                int totalLength = ConvertUtils.byte2Int(data[3]);
                int currentCmd = ConvertUtils.byte2Int(data[4]);
                if (currentCmd == 1) {
                    // 清空队列
                    barCodeList.clear();
                }
                // The payload runs from byte 5 up to, but not including, the last byte; a 12-byte
                // packet gives 6 payload bytes, taken from positions 5 to 10.
                int realLength = data.length - 6;
                byte[] codeData = new byte[realLength];
                System.arraycopy(data, 5, codeData, 0, realLength);
                barCodeList.offer(codeData);
                // Every fragment is acknowledged, even one that is then rejected as invalid just
                // below.
                replyReceiveBarcode(data[2], currentCmd);
                if (totalLength == 0 || currentCmd == 0) {
                    // 无效指令
                    callback.onGetBarCodeFail();
                    // Returning here has the same effect as a break, because nothing follows the
                    // switch.
                    return;
                }

                if (totalLength != currentCmd || totalLength == 0) {
                    return;
                }

                // The code is assembled only on the last fragment, and only if the queue holds
                // exactly the announced number of fragments; otherwise the fragments are discarded
                // without a callback.
                if (!barCodeList.isEmpty() && barCodeList.size() == totalLength) {
                    List<Byte> codeList = new ArrayList<>();
                    for (int i = 0; i < totalLength; i++) {
                        byte[] cache = barCodeList.poll();
                        for (byte b : cache) {
                            codeList.add(b);
                        }
                    }
                    Byte[] codesArr = codeList.toArray(new Byte[codeList.size()]);
                    byte[] codes = new byte[codesArr.length];
                    for (int i = 0; i < codesArr.length; i++) {
                        codes[i] = codesArr[i];
                    }
                    codeStr = ConvertUtils.asciiToStr(codes);
                } else {
                    barCodeList.clear();
                }
                // An empty decoded string is not reported.
                if (!TextUtils.isEmpty(codeStr)) {
                    callback.onGetBarCode(codeStr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies only these six fields of mUser; any other field keeps the default of a new BleUser.
     */
    private BleUser buildUser() {
        BleUser user = new BleUser();
        user.setAthleteType(mUser.getAthleteType());
        user.setBirthday(mUser.getBirthday());
        user.setHeight(mUser.getHeight());
        user.setGender(mUser.getGender());
        user.setUserId(mUser.getUserId());
        user.setClothesWeight(mUser.getClothesWeight());
        return user;
    }

    /**
     * Takes a snapshot, clears the shared list, and hands the callback its own ArrayList; it runs
     * when the final stored record arrives and again on destroy.
     */
    private void checkIfCouldSendStoreList() {
        if (storeList.size() > 0) {
            QNHeightScaleLogger.e("待发送的存储数据 " + storeList.size() + "条");
            ArrayList<ScaleMeasuredBean> cacheList = new ArrayList<>(storeList);
            storeList.clear();
            callback.onGetStoreData(cacheList);
        } else {
            QNHeightScaleLogger.e("没有待发送的存储数据");
        }
    }

    /**
     * The counter is incremented first, so the command carries a 1-based chunk number while the
     * list read uses a 0-based index: chunk 1 is mQrCodeList.get(0).
     */
    private void sendQrCodeUrlData() {
        qrCodeSendNum++;
        byte[] sendData = ConvertUtils.cmdWithCntCheckSum(0x80, qrCodeSendNum, mQrCodeList.get(qrCodeSendNum - 1));
        callback.onWriteScaleData(null, sendData);
    }

    /**
     * Returns FAMILY or BUSINESS only when the scale reported mode switching and that mode was
     * requested; every other request, including BAR_CODE, becomes NO_CHANGE.
     */
    private UserMode getChangeUserMode(UserMode useUser) {
        UserMode userMode = UserMode.NO_CHANGE;
        if (!isSupportSwitchUserMode) {
            return userMode;
        }
        switch (useUser) {
            case FAMILY:
                userMode = UserMode.FAMILY;
                break;
            case BUSINESS:
                userMode = UserMode.BUSINESS;
                break;
            default:
                break;
        }
        return userMode;
    }

    /**
     * Returns the requested voice code 1, 2 or 3 only when 0x16 reported it as supported;
     * otherwise it returns -1.
     */
    private byte getChangeVoice(int voiceSet) {
        byte voiceType = -1;
        boolean containsChVoice = mSupportVoiceList.contains((byte) 0x01);
        boolean containsEnVoice = mSupportVoiceList.contains((byte) 0x02);
        boolean containsEgVoice = mSupportVoiceList.contains((byte) 0x03);
        switch (voiceSet) {
            case 1:
                if (containsChVoice) {
                    voiceType = 1;
                }
                break;
            case 2:
                if (containsEnVoice) {
                    voiceType = 2;
                }
                break;

            case 3:
                if (containsEgVoice) {
                    voiceType = 3;
                }
                break;
            default:
                break;
        }
        return voiceType;
    }

    /**
     * Passes the codes 1, 2, 4 and 8 through without checking mSupportHeightUnitList; any other
     * value gives -1.
     */
    private byte getChangeHeightUnit(int heightUnit) {
        byte unit = -1;
        switch (heightUnit) {
            case 1:
                unit = 0x01;
                break;
            case 2:
                unit = 0x02;
                break;
            case 4:
                unit = 0x04;
                break;
            case 8:
                unit = 0x08;
                break;
        }
        return unit;
    }

    /**
     * Resolves the unit in two stages: the switch chooses a target or fallback, and the final
     * check falls back from lb to kg and from kg to -1. For example, a request of 8 on a scale
     * without ST but with kg and lb gives 0x02 and then stays lb. Because 0x16 only adds the codes
     * 0x01 to 0x08, a request of 16 resolves like a request of 2.
     */
    private byte getChangeWeightUnit(int weightUnit) {
        byte unit = -1;
        boolean containKG = mSupportWeightUnitList.contains((byte) 0x01);
        boolean containLb = mSupportWeightUnitList.contains((byte) 0x02);
        boolean containCATTY = mSupportWeightUnitList.contains((byte) 0x04);
        boolean containST = mSupportWeightUnitList.contains((byte) 0x08);
        boolean containKgAndStLB = mSupportWeightUnitList.contains((byte) 0x10);

        switch (weightUnit) {
            case 1:
                unit = (byte) (containKG ? 0x01 : -1);
                break;
            case 2:
                unit = 0x02;
                break;
            case 4:
                unit = (byte) (containCATTY ? 0x04 : 0x01);

                break;
            case 8:
                unit = (byte) (containST ? 0x08 : 0x02);

                break;
            case 16:
                unit = (byte) (containKgAndStLB ? 0x08 : 0x02);
                break;
            default:
                break;
        }

        if (unit == 0x01) {
            unit = (byte) (containKG ? 0x01 : -1);
        } else if (unit == 0x02) {
            unit = (byte) (containLb ? 0x02 : (containKG ? 0x01 : -1));
        }

        return unit;
    }

    /**
     * Echoes the barcode type byte and the fragment number back with command 0x25.
     */
    private void replyReceiveBarcode(byte type, int currentCmd) {
        byte[] replyData = ConvertUtils.cmdWithCntCheckSum(0x25, type, currentCmd);
        callback.onWriteScaleData(null, replyData);
    }

    /**
     * 设置秤配置
     *
     * @param weightUnit    重量单位
     * @param heightUnit    身高单位
     * @param voiceSet      语音播报
     * @param useUser       切换使用场景的方式
     */
    private void setScaleConfig(UUID bluetoothGatt, int weightUnit, int heightUnit, int voiceSet,
                                UserMode useUser) {
        byte unit = getChangeWeightUnit(weightUnit);
        byte height = getChangeHeightUnit(heightUnit);
        byte voice = getChangeVoice(voiceSet);
        int mode = getChangeUserMode(useUser).getCode();
        byte[] changeUnit = ConvertUtils.cmdWithCntCheckSum(0x17, scaleType, unit, height, voice, mode);
        callback.onWriteScaleData(bluetoothGatt, changeUnit);
    }

    /**
     * Sends the next chunk with its 1-based index and does nothing once every chunk is sent. An
     * empty list still sends one header-only command with index 1, so the password phase can
     * finish without a password.
     */
    private void buildWIFICmd(boolean isName) {
        int cmdType;
        ArrayList<byte[]> wifiList;
        if (isName) {
            cmdType = 0x62;
            wifiList = mWIFINameList;
        } else {
            cmdType = 0x66;
            wifiList = mWIFISecretList;
        }
        if (wifiList == null) {
            return;
        }

        if (!wifiList.isEmpty()) {
            if (mNum > wifiList.size() - 1) {
                return;
            }
            byte[] key = wifiList.get(mNum);
            int[] nameInt = ConvertUtils.bytes2Ints(key);
            mNum++;
            byte[] buildCmd = CmdBuilder.buildCmd(cmdType, mNum, nameInt);
            callback.onWriteScaleData(null, buildCmd);
        } else {
            mNum++;
            byte[] buildCmd = CmdBuilder.buildCmd(cmdType, mNum);
            callback.onWriteScaleData(null, buildCmd);
        }
    }

    /**
     * Counts the chunks already sent in the server and FOTA phases; both phases share it, and it
     * is reset between them.
     */
    private int serverNum;

    /**
     * Type 0 sends a server URL chunk (0x6a) and any other type a FOTA chunk (0x70); a null or
     * empty list sends nothing.
     */
    private void buildServerCmd(int type) {
        int cmdType;
        ArrayList<byte[]> urlList;
        if (type == 0) {
            cmdType = 0x6a;
            urlList = serverUrlList;
        } else {
            cmdType = 0x70;
            urlList = fotalUrlList;
        }
        if (urlList != null && !urlList.isEmpty()) {
            if (serverNum > urlList.size() - 1) {
                return;
            }
            byte[] key = urlList.get(serverNum);
            int[] nameInt = ConvertUtils.bytes2Ints(key);

            serverNum++;
            byte[] buildCmd = CmdBuilder.buildCmd(cmdType, serverNum, nameInt);
            callback.onWriteScaleData(null, buildCmd);
        }
    }

    /**
     * Validates all inputs before touching any field, so a failure leaves the previous lists in
     * place. The checks run in order: null name or name over 32 characters reports 201, password
     * over 64 bytes 202, empty server URL 26, empty FOTA URL 28, and empty key 29. The name is
     * Base64-encoded before chunking, so "HomeNet" (7 bytes) becomes 12 ASCII characters.
     */
    @Override
    public boolean sendWIFIInfo(HeightScaleWiFIInfo heightScaleWiFIInfo) {

        String stringName = heightScaleWiFIInfo.getWifiName();
        String stringSecret = heightScaleWiFIInfo.getWifiPassword();
        String sSetServerUrl = heightScaleWiFIInfo.getServerUrl();
        String sSetFOTAUrl = heightScaleWiFIInfo.getFotaUrl();
        String sSetEkUrl = heightScaleWiFIInfo.getEncryptionKey();
        ArrayList<byte[]> listWIFIName = null;
        ArrayList<byte[]> listWIFIScecret = null;
        byte[] bSetServerUrl = null;
        byte[] bSetFOTAUrl = null;
        byte[] bNameBase64Secret;
        byte[] bSecret;

        if (stringName == null) {
            changeMeasureState(201);
            return false;
        }

        if (TextUtils.isEmpty(stringSecret)) {
            bSecret = new byte[0];
        } else {
            bSecret = ConvertUtils.strToAscii(stringSecret);
        }

        String bName64 = Base64.encodeToString(stringName.getBytes(), Base64.NO_WRAP);
        bNameBase64Secret = ConvertUtils.strToAscii(bName64);
        if (heightScaleWiFIInfo.getWifiName().length() > 32) {
            changeMeasureState(201);
            return false;
        } else if (bSecret.length > 64) {
            changeMeasureState(202);
            return false;
        } else if (TextUtils.isEmpty(sSetServerUrl)) {
            changeMeasureState(26);
            return false;
        } else if (TextUtils.isEmpty(sSetFOTAUrl)) {
            changeMeasureState(28);
            return false;
        } else if (TextUtils.isEmpty(sSetEkUrl)) {
            changeMeasureState(29);
            return false;
        }

        bSetServerUrl = ConvertUtils.strToAscii(sSetServerUrl);
        bSetFOTAUrl = ConvertUtils.strToAscii(sSetFOTAUrl);

        listWIFIName = ConvertUtils.splitArray(bNameBase64Secret, 16, 16);
        // An empty password becomes an empty list rather than null, so the 0x63 handler still
        // moves on to the 0x64 announcement.
        if (bSecret.length == 0) {
            listWIFIScecret = new ArrayList<>();
        } else {
            listWIFIScecret = ConvertUtils.splitArray(bSecret, 16, 16);
        }

        mWIFINameList = listWIFIName;
        mWIFISecretList = listWIFIScecret;
        encryptionKey = sSetEkUrl;

        ArrayList<byte[]> listServerUrl = ConvertUtils.splitArray(bSetServerUrl, 16, 16);
        ArrayList<byte[]> listFOTAUrl = ConvertUtils.splitArray(bSetFOTAUrl, 16, 16);

        serverUrlList = listServerUrl;
        fotalUrlList = listFOTAUrl;
        serverNum = 0;

        // Reports state 20 and starts the 0x60 announcement loop at once on the handler.
        changeMeasureState(20);
        mHandler.post(startWifiRunnable);
        return true;
    }

    @Override
    public boolean sendQrCodeUrl(UserMode useUser, String url) {
        // Rejects a null mode, BAR_CODE mode and an empty URL. Otherwise it chunks the URL, starts
        // a 3-second timeout that a 0x7f reply cancels, and announces the mode code and chunk
        // count with 0x7e.
        if (useUser != null && useUser != UserMode.BAR_CODE) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            byte[] urlArray = ConvertUtils.strToAscii(url);
            // 分包
            mQrCodeList = ConvertUtils.splitArray(urlArray, 0x10, 0x10);
            qrCodeSendNum = 0;
            changeMeasureState(36);
            mHandler.postDelayed(qrCodeOvertimeRunnable, 3000); // 发送二维码的超时

            byte[] cmd = ConvertUtils.cmdWithCntCheckSum(0x7e, useUser.getCode(), mQrCodeList.size());
            callback.onWriteScaleData(null, cmd);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Delay between repeated 0x60 announcements.
     */
    private static final long INTERVAL_MILLS = 400;

    /**
     * Announcements left before the WiFi setup is given up; the 0x61 reply and a timeout both
     * restore it to 3.
     */
    private int intervalNum = 3;
    /**
     * Sends the name-count announcement up to three times, 400 ms apart, until a 0x61 reply
     * removes it from the handler. With no reply, the sends happen at 0, 400 and 800 ms, and the
     * run at 1200 ms reports state 21. Each send resets mNum so name chunks start from the
     * beginning.
     */
    private final Runnable startWifiRunnable = new Runnable() {

        @Override
        public void run() {
            if (intervalNum <= 0) {
                intervalNum = 3;
                changeMeasureState(21);
                return;
            }
            mNum = 0;
            byte[] nameCmd = CmdBuilder.buildCmd(0x60, mWIFINameList.size());
            callback.onWriteScaleData(null, nameCmd);
            intervalNum -= 1;
            mHandler.postDelayed(startWifiRunnable, INTERVAL_MILLS);
        }
    };

    /**
     * Reports the same state, 38, as a rejected QR announcement when no 0x7f reply arrives within
     * 3 seconds.
     */
    private final Runnable qrCodeOvertimeRunnable = new Runnable() {

        @Override
        public void run() {
            changeMeasureState(38);
        }
    };

    /**
     * Flushes stored records that were decoded but not yet delivered, so records received before
     * the final count matched are still reported.
     */
    @Override
    public void doOnDestroy() {
        QNHeightScaleLogger.e("HeightScaleCompatDecoderImpl doOnDestroy");
        checkIfCouldSendStoreList();
    }
}
