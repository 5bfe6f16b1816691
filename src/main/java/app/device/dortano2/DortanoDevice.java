/*
 * Drives a BLE meter that reports GUL and URICACID measurements. Notification bytes reach
 * parseData, which feeds them one at a time to the receiver; the receiver calls back
 * handleResponse with each assembled frame. handleResponse checks the machine code in bytes 1 and
 * 2, then switches on byte 3 and broadcasts either detection states or JSON detection data through
 * SnDeviceReceiver. Outbound commands are built from the machine code, a command byte and a
 * payload, then written as hex. On connect the time is set with command 06, and the 06 reply in
 * turn requests the SN with command 07. History frames (05) are split into 11-byte records, and
 * the historyIndex field numbers those records across frames.
 */
package app.device.dortano2;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import android.text.TextUtils;

import com.dortano.R;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.entity.SampleType;
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Driver for the meter over BLE: inbound bytes are fed one at a time to an SN_ReceiveLib, which
 * calls back handleResponse with each assembled frame; all outbound commands go to characteristic
 * ffb2 as hex strings.
 */
public class DortanoDevice extends DeviceProtocol {
    /**
     * device must be non-null before any command or frame is handled, since every command builder
     * and handleResponse read its machine code.
     */
    public DortanoDevice(BleConnectManager manager, SNDevice device) {
        super(manager);
        this.device = device;
        // The receiver takes this instance so it can call back into handleResponse; it must be
        // created after device is assigned, because packet handling reads device.
        this.receiver = new SN_ReceiveLib(this);
    }

    /**
     * Used only when logging a time-set reply too short to hold its result byte.
     */
    public static final String logTag = "a";
    /**
     * Supplies the machine code that is checked against each frame and embedded in every command;
     * handleResponse writes the SN back into it.
     */
    public SNDevice device;

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")};
    }


    @Override
    public UUID[] getIndicateUuids() {
        // No characteristic of this meter indicates; the notifications come on ffb2.
        return null;
    }


    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public boolean supportsHistorySync() {
        // Returns true because history is read with command 05 in requestHistoryData and erased
        // with command 08 in the clear methods.
        return true;
    }

    /**
     * 同步手机系统时间到设备
     */
    @Override
    public void onConnected() {
        long now = System.currentTimeMillis();
        // Starts the connect sequence: the 06 reply is handled in handleResponse, which then sends
        // 07, so the SN is requested only after some time-set reply arrives.
        setDeviceTime(now);
    }

    @Override
    public void executeCommand(Object data) {
        // data.toString() must be an even-length hex string; it is converted to raw bytes before
        // writing to the same ffb2 UUID that getNotifyUuids reports.
        writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), ByteUtils.hexToBytes(data.toString()));
    }

    @Override
    public void clearHistoryData() {
        // Command 08 with payload 00FF; 08 with 0000..0003 is also used by clearHistoryRecord, and
        // replies to 08 are read in handleResponse as clear-history results.
        executeCommand(buildCommand(device.getMachineCode(), "08", "00FF"));
    }

    /**
     * Always returns null and ignores the characteristic; results leave through SnDeviceReceiver
     * broadcasts from handleResponse, not through this return value.
     */
    @Override
    public DeviceDetectionData parseData(UUID characteristic, byte[] data) {
        // 逐字节交给接收器拼包
        for (int i = 0; i < data.length; i++) {
            receiver.receiveByte(data[i]);
        }

        return null;
    }

    /**
     * Created once in the constructor, so every parseData call feeds the same instance.
     */
    public SN_ReceiveLib receiver;

    @Override
    public void setDeviceTime(long dateTime) {
        // dateTime is epoch milliseconds, as passed by onConnected; TimerHelper turns it into the
        // payload.
        executeCommand(buildCommand(device.getMachineCode(), "06", TimerHelper.getTimeCmd(dateTime)));
    }

    @Override
    public void clearHistoryRecord(String key) {
        // Key-to-payload mapping 0001→0000, 0002→0001, 0005→0002, 0006→0003; the payloads match
        // project types 0 to 3 in parseHistoryRecord, which map back to these same sample codes. A
        // null or unknown key sends nothing.
        if ("0001".equals(key)) {
            executeCommand(buildCommand(device.getMachineCode(), "08", "0000"));
        } else if ("0002".equals(key)) {
            executeCommand(buildCommand(device.getMachineCode(), "08", "0001"));
        } else if ("0005".equals(key)) {
            executeCommand(buildCommand(device.getMachineCode(), "08", "0002"));
        } else if ("0006".equals(key)) {
            executeCommand(buildCommand(device.getMachineCode(), "08", "0003"));
        }
    }

    /**
     * 发送测试项目设置指令
     *
     * @param key 项目代码
     */
    @Override
    public void requestHistoryData(String key) {
        // Uses the same key-to-payload mapping as clearHistoryRecord, with command 05; key must be
        // non-null because equals is called on it, and unknown keys send nothing.
        if (key.equals("0001")) {
            executeCommand(buildCommand(device.getMachineCode(), "05", "0000"));
        } else if (key.equals("0002")) {
            executeCommand(buildCommand(device.getMachineCode(), "05", "0001"));
        } else if (key.equals("0005")) {
            executeCommand(buildCommand(device.getMachineCode(), "05", "0002"));
        } else if (key.equals("0006")) {
            executeCommand(buildCommand(device.getMachineCode(), "05", "0003"));
        }
    }

    @Override
    public void handleResponse(byte[] packet, byte[] macBytes) {
        // Hex chars 2..5 are packet bytes 1 and 2, which must match the configured machine code. A
        // mismatch reports a device-type error; processing continues only when none is configured.
        String SId = ByteUtils.toHexBytes(packet).substring(2, 6);
        if (TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(SId)) {
            LogUtils.d("（" + ByteUtils.toHexBytes(packet) + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }

        // Reused only in the 0x04 case, where it holds the year.
        int index;
        // Byte 3 carries the command code; replies 05, 06, 07 and 08 match the codes the outbound
        // commands use.
        switch (packet[3]) {
            case 0x0A:
                //开始测试
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST));
                break;

            case 0x03:
                //血样闪动
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING));
                break;

            case 0x0B:
                //关机
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;

            case 0x04:
                // 实时数据

                BaseDetectionData baseDetectionData = new BaseDetectionData();
                DeviceDetectionData resultData = new DeviceDetectionData();
                IndicatorResultsInfo indicator = new IndicatorResultsInfo();
                baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
                // Byte 4 is years since 2000, so after masking the year falls in 2000 to 2255.
                index = (packet[4] & 0xFF) + 2000;
                int month = packet[5] & 0xFF;
                int day = packet[6] & 0xFF;
                int hour = packet[7] & 0xFF;
                int minute = packet[8] & 0xFF;
                int second = packet[9] & 0xFF;
                String time = TimerHelper.getStartDate(index, month, day, hour, minute, second);
                // Bytes are not masked here, so type1 comes out 0 or 1 only when byte 11 is 0 and
                // byte 12 is 0 or 1; for example byte 11 = 1 gives 256 plus byte 12, which lies
                // between 128 and 383. Any other type1 leaves the type, sample type and indicator
                // unset, but the data is still sent.
                int type1 = (packet[11] << 8) + packet[12];
                int dataLo = packet[13] & 0xFF;
                int dataHi = packet[14] & 0xFF;
                byte unitCode = packet[16];

                String sampleCode = ByteUtils.toBinaryString(packet[15]);
                // Keeps the low four bits of byte 15; toBinaryString must return at least 8
                // characters for the substring, e.g. 0x21 gives "00100001", then "0001", which is
                // 1.
                int positive = Integer.parseInt(sampleCode.substring(4, 8), 2);
                float value = SN_ReceiveLib.parseValue(dataLo, dataHi);
                resultData.setTestTime(time);

                if (type1 == 0) {
                    resultData.setType(ProjectType.GUL.getName());
                    if (positive == 0) {
                        resultData.setSampleType(new SampleType("0001").getDesc());
                    } else if (positive == 1) {
                        resultData.setSampleType(new SampleType("0002").getDesc());
                    }

                    // setGlucoseResult compares uiType with Unit descriptions, so these literals
                    // get a range check only if they equal the Unit("00") or Unit("55") text;
                    // otherwise the result is empty. Unit codes other than 0 and 1 leave the
                    // indicator empty.
                    if (unitCode == 0) {
                        setGlucoseResult(indicator, "mmol/L", value, baseDetectionData);
                    } else if (unitCode == 1) {
                        setGlucoseResult(indicator, "mg/dL", value, baseDetectionData);
                    }

                } else if (type1 == 1) {
                    resultData.setType(ProjectType.URICACID.getName());
                    if (positive == 0) {
                        resultData.setSampleType(new SampleType("0005").getDesc());
                    } else if (positive == 1) {
                        resultData.setSampleType(new SampleType("0006").getDesc());
                    }

                    if (unitCode == 2) {
                        // Value is scaled by 10 before the range check, as in the history path;
                        // unit code 0 is not handled for this project.
                        setUricAcidResult(indicator, "μmol/L", value * 10, baseDetectionData);
                    } else if (unitCode == 1) {
                        setUricAcidResult(indicator, "mg/dL", value * 10, baseDetectionData);
                    }

                }
                resultData.setResult(indicator);

                baseDetectionData.setData(GsonUtils2.toJson(resultData));
                // The MAC goes out as a hex string.
                SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(), device, ByteUtils.toHexBytes(macBytes), baseDetectionData);
                break;
            case 0x05:
                // 历史数据
                if ((packet[6] & 0xFF) == 0 && (packet[7] & 0xFF) == 0) {
                    BaseDetectionData baseDetectionData1 = new BaseDetectionData();
                    baseDetectionData1.setCode(DataStatus.HISTORYSTATUS.getCode());
                    baseDetectionData1.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    baseDetectionData1.setData(null);
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, baseDetectionData1);
                } else {
                    parseHistoryPacket(packet, macBytes);
                }
                break;
            case 0x06:
                //时间设置成功或失败
                try {
                    // 1 means success and 0 failure; any other value sends no state, and a frame
                    // shorter than 12 bytes is caught below and reported as a failure.
                    if (packet[11] == 1) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                    } else if (packet[11] == 0) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    LogUtils.d(logTag, e.getMessage());
                }
                //再获取SN
                executeCommand(buildCommand(device.getMachineCode(), "07", "0000"));
                break;
            case 0x07:
                // sn
                byte[] sNCodes = new byte[12];
                // Bytes 4 to 15 hold the SN, so the frame must have at least 16 bytes or arraycopy
                // throws.
                System.arraycopy(packet, 4, sNCodes, 0, 12);
                device.setSn(ByteUtils.toHexBytesSafe(sNCodes).trim());
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_SN));
                break;
            case 0x08:
                // 清除历史数据的结果
                byte boolRes = packet[7];
                if (boolRes == 0x01) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                } else if (boolRes == 0x00) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }
                break;
            case 0x02:
                // 异常数据
                BaseDetectionData baseDetectionData1 = new BaseDetectionData();
                DeviceDetectionData resultData1 = new DeviceDetectionData();
                // Error frames carry no timestamp, so the phone's current time is used.
                resultData1.setTestTime(TimerHelper.getNowSystemTimeToSecond());

                // Only frames whose byte 4 is 0 are reported; byte 5 goes to setErrorResult.
                if (packet[4] == 0x00) {
                    baseDetectionData1.setCode(DataStatus.ERRORSTAYUS.getCode());
                    baseDetectionData1.setMsg(DataStatus.ERRORSTAYUS.getDesc());
                    setErrorResult(resultData1, packet[5]);
                    baseDetectionData1.setData(GsonUtils2.toJson(resultData1));
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(macBytes), baseDetectionData1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Running number of history records emitted across packets; it is incremented before each
     * record and set back to 0 in parseHistoryRecord once it equals the total.
     */
    private int historyIndex;

    /**
     * 解析历史数据包
     *
     * @param packet 完整的协议包
     * @param mac    蓝牙mac地址
     */
    public final void parseHistoryPacket(byte[] packet, byte[] mac) {
        // 项目类型
        byte prjType = packet[5];
        // 当前包号
        int curPacketID = packet[6] & 0xFF;
        // 总的包数目
        int maxPacket = packet[7] & 0xFF;
        // 该包中记录数量
        int maxRecords = packet[8] & 0xFF;
        //总的记录数量，只在最后一包时计算，之前每包按5条记录计
        int totalNumberRecords = 0;
        // The total exists only in the last packet and assumes every earlier packet held 5
        // records, e.g. packet 3 of 3 with 2 records gives (3 - 1) * 5 + 2 = 12; earlier packets
        // pass 0.
        if (curPacketID == maxPacket) {
            totalNumberRecords = curPacketID;
            totalNumberRecords -= 1;
            totalNumberRecords *= 5;
            totalNumberRecords += maxRecords;
        }
        List<byte[]> resultHistory = new ArrayList<>();
        // Records start at byte 9 and take 11 bytes each, so record 1 spans bytes 20 to 30; the
        // packet needs 9 + 11 * maxRecords bytes or arraycopy throws.
        int index = 9;
        for (int i = 0; i < maxRecords; i++) {
            byte[] record = new byte[11];
            System.arraycopy(packet, index, record, 0, record.length);
            resultHistory.add(record);
            index += record.length;
        }
        for (byte[] historyDataSN : resultHistory) {
            // Incremented before the call, so the first record of a sync is number 1.
            historyIndex++;
            parseHistoryRecord(historyDataSN, prjType, totalNumberRecords, mac);
        }
    }

    /**
     * 解析单条历史数据
     *
     * @param data  单个历史数据
     * @param type  项目类型
     * @param index 历史记录的数量
     * @param mac   蓝牙mac地址
     */
    public final void parseHistoryRecord(byte[] data, byte type, int index, byte[] mac) {
        BaseDetectionData baseDetectionData = new BaseDetectionData();
        baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
        baseDetectionData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
        DeviceDetectionData historyDetectionData = new DeviceDetectionData();
        IndicatorResultsInfo indicator = new IndicatorResultsInfo();
        // index is 0 for every packet but the last, so earlier records report a total of "0".
        historyDetectionData.setTotalNumber(String.valueOf(index));
        historyDetectionData.setCurrentNumber(String.valueOf(historyIndex));
        // Resetting here lets the next sync start numbering at 1 again.
        if (historyIndex == index) {
            historyIndex = 0;
        }

        //测试时间
        int createYear = (data[0] & 0xFF) + 2000;
        int createMonth = data[1] & 0xFF;
        int createDay = data[2] & 0xFF;
        int createHour = data[3] & 0xFF;
        int createMinute = data[4] & 0xFF;
        int createSecond = data[5] & 0xFF;
        // 数值
        byte[] val = new byte[2];
        System.arraycopy(data, 6, val, 0, val.length);
        float value = 0;
        String result = null;
        // 0xFFFF marks a high reading and 0x0000 a low one; both skip parseValue, leaving value at
        // 0.
        if ((val[0] & 0xFF) == 255 && (val[1] & 0xFF) == 255) {
            result = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
            baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
        } else if (val[0] == 0 && val[1] == 0) {
            result = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
            baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
        } else {
            // 数据正常
            value = SN_ReceiveLib.parseValue(val[0] & 0xFF, val[1] & 0xFF);
            result = String.valueOf(value);
        }
        // 单位
        byte unit = data[10];
        historyDetectionData.setTestTime(TimerHelper.getStartDate(createYear, createMonth, createDay, createHour, createMinute, createSecond));
        // Types 0 and 1 are both GUL, differing only in sample type 0001 or 0002; types 2 and 3
        // are URICACID with 0005 or 0006. Unit byte 1 selects Unit("55"), anything else Unit("00")
        // for GUL or Unit("11") for URICACID. Any other type sends the record with no type and an
        // empty indicator.
        if (type == 0) {
            // 血糖
            historyDetectionData.setType(ProjectType.GUL.getName());
            historyDetectionData.setSampleType(new SampleType("0001").getDesc());
            String uiType = "";
            if (unit == 1) {
                uiType = new Unit("55").getDesc();
            } else {
                uiType = new Unit("00").getDesc();
            }
            // Matching the strings set above lets high or low markers bypass the range checks and
            // be reported as they are.
            if (result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_L)) || result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_H))) {
                indicator.setGLU(buildResultInfo(result, uiType));
            } else {
                setGlucoseResult(indicator, uiType, value, baseDetectionData);
            }
        } else if (type == 1) {
            // 血糖
            historyDetectionData.setType(ProjectType.GUL.getName());
            historyDetectionData.setSampleType(new SampleType("0002").getDesc());
            String uiType = "";
            if (unit == 1) {
                uiType = new Unit("55").getDesc();
            } else {
                uiType = new Unit("00").getDesc();
            }
            if (result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_L)) || result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_H))) {
                indicator.setGLU(buildResultInfo(result, uiType));
            } else {
                setGlucoseResult(indicator, uiType, value, baseDetectionData);
            }
        } else if (type == 2) {
            // 尿酸
            historyDetectionData.setType(ProjectType.URICACID.getName());
            historyDetectionData.setSampleType(new SampleType("0005").getDesc());
            String uiType = "";
            if (unit == 1) {
                uiType = new Unit("55").getDesc();
            } else {
                uiType = new Unit("11").getDesc();
            }
            if (result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_L)) || result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_H))) {
                indicator.setUA(buildResultInfo(result, uiType));
            } else {
                // Scaled by 10 before the check, the same as the realtime path; setUricAcidResult
                // does no scaling of its own.
                setUricAcidResult(indicator, uiType, value * 10, baseDetectionData);
            }
        } else if (type == 3) {
            // 尿酸
            historyDetectionData.setType(ProjectType.URICACID.getName());
            historyDetectionData.setSampleType(new SampleType("0006").getDesc());
            String uiType = "";
            if (unit == 1) {
                uiType = new Unit("55").getDesc();
            } else {
                uiType = new Unit("11").getDesc();
            }
            if (result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_L)) || result.equals(MulticriteriaSDKManager.getString(R.string.blood_sugar_H))) {
                indicator.setUA(buildResultInfo(result, uiType));
            } else {
                setUricAcidResult(indicator, uiType, value * 10, baseDetectionData);
            }

        }

        historyDetectionData.setResult(indicator);
        baseDetectionData.setData(GsonUtils2.toJson(historyDetectionData));
        // One broadcast per record, so a packet of 5 records produces 5 sends.
        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(mac), baseDetectionData);
    }

    /**
     * Turns a value into the GLU result by unit. For Unit("00") text, below 1.1 gives the low
     * string and above 33.3 the high one. For Unit("55") the value is first multiplied by 10 and
     * checked against 20 and 600, e.g. 12.5 becomes "125.0". Any other uiType gives an empty
     * result. On low or high, the message is also overwritten. The scaling changes only the local
     * copy.
     */
    public final void setGlucoseResult(IndicatorResultsInfo indicator, String uiType, float value, BaseDetectionData baseDetectionData) {
        String result;
        if (uiType.equals(new Unit("00").getDesc())) {
            if (value < 1.1) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 33.3) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                result = String.valueOf(value);
            }
        } else if (uiType.equals(new Unit("55").getDesc())) {
            value = value * 10;
            if (value < 20) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 600) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                result = String.valueOf(value);
            }
        } else {
            result = "";
        }
        indicator.setGLU(buildResultInfo(result, uiType));
    }

    /**
     * Sets the UA result by unit. Unit("11") text reports low below 181 and high above 1188;
     * Unit("55") uses 3 and 20. Callers pass values already multiplied by 10, e.g. a raw 35.0
     * arrives as 350 and with Unit("11") yields "350.0". Any other uiType gives an empty result.
     */
    public final void setUricAcidResult(IndicatorResultsInfo indicator, String uiType, float value, BaseDetectionData baseDetectionData) {
        String result;
        if (uiType.equals(new Unit("11").getDesc())) {
            if (value < 181) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 1188) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                result = String.valueOf(value);
            }
        } else if (uiType.equals(new Unit("55").getDesc())) {
            if (value < 3) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 20) {
                result = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                result = String.valueOf(value);
            }
        } else {
            result = "";
        }
        indicator.setUA(buildResultInfo(result, uiType));
    }
}
