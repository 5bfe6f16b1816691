/*
 * Drives a blood glucose meter over BLE. Each command is built from the device's machine code, a
 * command byte and a payload, then hex-decoded and written out. Incoming bytes are fed to an
 * SN_ReceiveLib built around this instance, and handleResponse routes each reply by its byte 3
 * into detection states or detection data sent through SnDeviceReceiver. Connecting sets the meter
 * clock, and the reply to that triggers command 07. History replies are cut into 9-byte records,
 * and the shared historyCount numbers them across packets until the computed total is reached.
 */
package app.sdk.device.protocol.glucose;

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
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * 血糖仪蓝牙协议
 */
public class GlucoseMeterProtocol extends DeviceProtocol {
    /**
     * Supplies the machine code put into every command and checked against every reply; case 7
     * also stores the serial number on it.
     */
    public SNDevice device;
    public SN_ReceiveLib receiver;

    public GlucoseMeterProtocol(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager);
        this.device = device;
        // The receiver is given this protocol instance, and parseData hands it every incoming
        // byte.
        receiver = new SN_ReceiveLib(this);
    }

    @Override
    public void clearHistoryRecord(String measureMode) {
        // Mode "0001" maps to payload "0000" and "0002" to "0001"; any other value, including
        // null, sends nothing.
        if ("0001".equals(measureMode)) {
            String cmd = buildCommand(device.getMachineCode(), "08", "0000");
            executeCommand(cmd);
        } else if ("0002".equals(measureMode)) {
            String cmd = buildCommand(device.getMachineCode(), "08", "0001");
            executeCommand(cmd);
        }
    }

    @Override
    public void clearHistoryData() {
        // Uses the same command byte 08 as clearHistoryRecord, but with payload 00FF in place of a
        // mode-specific one.
        String cmd = buildCommand(device.getMachineCode(), "08", "00FF");
        executeCommand(cmd);
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]
                {
                        UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")
                };
    }

    @Override
    public void onConnected() {
        // Starts the connect sequence: the reply to this time-set command (case 6 in
        // handleResponse) sends command 07 in turn.
        setDeviceTime(System.currentTimeMillis());
    }

    @Override
    public UUID[] getIndicateUuids() {
        // There is no indicate characteristic; this meter reports only through the ffb2 notify
        // characteristic.
        return null;
    }

    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] buffer) {
        // Bytes are passed one at a time in arrival order. The method returns null, so no result
        // comes back to the caller from here.
        for (int i = 0; i < buffer.length; i++) {
            receiver.receiveByte(buffer[i]);
        }
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]
                {
                        UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
                };
    }

    @Override
    public void handleResponse(byte[] value, byte[] currentCommand) {

        // Characters 2 to 5 of the hex string are the second and third bytes of the reply; they
        // must match the device's stored machine code. On a mismatch the type-error state is
        // reported, and parsing goes on below only when no machine code is stored.
        String machineCode = ByteUtils.toHexBytes(value).substring(2, 6);
        if (TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(machineCode)) {
            LogUtils.d("（" + ByteUtils.toHexBytes(value) + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                    new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        BaseDetectionData baseDetectionData = null;
        DeviceDetectionData detectionData = null;
        // Holds the hex text of the command last sent, not an address; it is passed along with
        // each data broadcast.
        String mac = ByteUtils.toHexBytes(currentCommand);
        // Reply types not listed below are ignored without any broadcast.
        switch (value[3]) {
            //检测状态
            case 2:
                baseDetectionData = new BaseDetectionData();
                detectionData = new DeviceDetectionData();
                detectionData.setTestTime(TimerHelper.getNowSystemTimeToSecond());
                // value[4] == 1 is an out-of-range result, with value[5] 1 for high and 2 for low;
                // any other value[5] leaves GLU unset. value[4] == 0 is an error whose code is
                // value[5].
                if (value[4] == 1) {
                    baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                    IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();
                    if (value[5] == 1) {
                        resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), ""));
                        baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                    } else if (value[5] == 2) {
                        resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), ""));
                        baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                    }
                    detectionData.setType(ProjectType.GUL.getName());
                    detectionData.setResult(resultsInfo);
                } else if (value[4] == 0) {
                    baseDetectionData.setMsg(DataStatus.ERRORSTAYUS.getDesc());
                    baseDetectionData.setCode(DataStatus.ERRORSTAYUS.getCode());

                    setErrorResult(detectionData, value[5]);

                }

                // Data is sent even when value[4] is neither 0 nor 1; it then carries only the
                // test time, with no code or message.
                baseDetectionData.setData(GsonUtils2.toJson(detectionData));
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, mac, baseDetectionData);

                break;
            //仪器出血完成
            case 3:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(
                                DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING));
                break;
            //仪器开始测试
            case 10:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST));

                break;
            //实时测试
            case 4:
                baseDetectionData = new BaseDetectionData();
                baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
                detectionData = new DeviceDetectionData();
                detectionData.setType(ProjectType.GUL.getName());
                IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();
                byte[] valueInfo = new byte[11];
                // Ten bytes starting at offset 4 go into an 11-byte buffer, so the last slot stays
                // zero and is never read. The copy throws if the reply is shorter than 14 bytes.
                System.arraycopy(value, 4, valueInfo, 0, 10);
                // Payload layout: year offset from 2000, month, day, hour, minute, two glucose
                // bytes, a sample-type flag, then two temperature bytes.
                int testYear = 2000 + (valueInfo[0] & 0xFF);
                int testMonth = valueInfo[1] & 0xFF;
                int testDay = valueInfo[2] & 0xFF;
                int testHour = valueInfo[3] & 0xFF;
                int testMin = valueInfo[4] & 0xFF;
                int L_State = valueInfo[5] & 0xFF;
                int data = valueInfo[6] & 0xFF;
                int TestState = valueInfo[7] & 0xFF;
                float Result_mmolBld = SN_ReceiveLib.parseValue(L_State, data);
                int L_State1 = valueInfo[8] & 0xFF;
                int data1 = valueInfo[9] & 0xFF;
                // Temperature is big-endian in tenths: bytes 0x01 0x2C give 300, reported as
                // "30.0".
                int Result_temp = (L_State1 << 8) + data1;
                float testTmp = (float) (Result_temp / 10.0);
                detectionData.setTestTime(TimerHelper.getStartDate(testYear, testMonth, testDay, testHour, testMin, 0));
                detectionData.setTemperature((testTmp + ""));
                String Mmol_Bld;
                // Readings under 1.1 become the low text, readings over 33.3 become the high text,
                // and anything else is sent as its number, so 5.6 gives "5.6".
                if (Result_mmolBld < 1.1) {
                    Mmol_Bld = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);

                } else if (Result_mmolBld > 33.3) {
                    Mmol_Bld = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                } else {
                    Mmol_Bld = Result_mmolBld + "";
                }

                // Flag 1 maps to sample type "0002" and any other flag to "0001", the same pairing
                // requestHistoryData uses when choosing its payload.
                if (TestState == 0x01) {
                    detectionData.setSampleType(new SampleType("0002").getDesc());

                } else {
                    detectionData.setSampleType(new SampleType("0001").getDesc());
                }
                resultsInfo.setGLU(buildResultInfo(Mmol_Bld, "mmol/L"));

                detectionData.setResult(resultsInfo);

                baseDetectionData.setData(GsonUtils2.toJson(detectionData));
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, mac, baseDetectionData);
                break;
            //查询历史
            case 5:
                // A record count of zero sends one empty history notice with null command text and
                // null data, and parseHistory is not called.
                int num = (value[6] & 0xFF);
                if (num == 0) {
                    //历史为空
                    baseDetectionData = new BaseDetectionData();
                    baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
                    baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    baseDetectionData.setData(null);
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, baseDetectionData);
                    break;
                } else {
                    parseHistory(value, mac);
                }
                break;
            //设置时间
            case 6:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                // Follows the time-set acknowledgement with command 07, the reply type that case 7
                // reads as the serial number.
                String cmd = buildCommand(device.getMachineCode(), "07", "0000");
                executeCommand(cmd);
                break;
            //查询SN
            case 7:
                byte[] sn = new byte[12];
                // Twelve bytes from offset 4 are hex-encoded and trimmed. They are stored on the
                // device before the state is sent, so listeners of that state can read them.
                System.arraycopy(value, 4, sn, 0, 12);
                String deviceSn = ByteUtils.toHexBytesSafe(sn);
                device.setSn(deviceSn.trim());
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_SN));
                break;
            //关闭设备
            case 11:

                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;
            //清空历史
            case 8:
                // 1 reports success and 0 reports failure; any other value sends nothing.
                if (value[6] == 0x01) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                } else if (value[6] == 0x00) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }
                break;

        }

    }

    /**
     * Running record number shared across history packets. It is raised once per record and set
     * back to 0 after the record whose number equals the total.
     */
    public int historyCount;

    public final void parseHistory(byte[] value, String mac) {
        // Replies too short to hold the 9-byte header are dropped with nothing sent.
        if (value == null || value.length < 9) {
            return;
        }
        // Header: byte 5 is the sample-type flag, and bytes 6 to 8 are the counts that give the
        // total and the number of records in this packet.
        byte sampleType = value[5];
        int everyHistoryCount = value[6] & 0xFF;
        int sum = value[7] & 0xFF;
        int currentHistoryCount = value[8] & 0xFF;
        // 每包最多5条记录，每条记录9字节
        int total = sum == everyHistoryCount ? (sum - 1) * 5 + currentHistoryCount : 0;
        List<byte[]> datas = new ArrayList<>();
        int index = 9;
        // Stops at the stated record count or when a full 9-byte record no longer fits. A 27-byte
        // reply stating 5 records yields only 2, at offsets 9 and 18.
        for (int i = 0; i < currentHistoryCount && index + 9 <= value.length; i++) {
            byte[] history = new byte[9];
            System.arraycopy(value, index, history, 0, 9);
            datas.add(history);
            index = index + 9;
        }
        for (byte[] code : datas) {
            // Raised before parsing, so the current number sent with each record starts at 1.
            historyCount++;
            parseHistoryRecord(code, sampleType, total, mac);
        }
    }

    public final void parseHistoryRecord(byte[] history, byte sampleType, int total, String mac) {

        BaseDetectionData data = new BaseDetectionData();
        data.setCode(DataStatus.HISTORYSTATUS.getCode());
        data.setMsg(DataStatus.HISTORYSTATUS.getDesc());
        DeviceDetectionData detectionData = new DeviceDetectionData();
        detectionData.setType(ProjectType.GUL.getName());
        IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();
        // On packets where the total was not worked out, this is "0".
        detectionData.setTotalNumber(total + "");
        detectionData.setCurrentNumber(historyCount + "");
        // The reset comes after the current number is stored, so the last record still reports a
        // current number equal to the total.
        if (historyCount == total) {
            historyCount = 0;
        }
        int Result_Year = 2000 + (history[0] & 0xFF);
        int Result_Month = history[1] & 0xFF;
        int Result_Day = history[2] & 0xFF;
        int Result_Hour = history[3] & 0xFF;
        int Result_Min = history[4] & 0xFF;
        // Record layout: five date bytes as in live replies, two glucose bytes, then two
        // temperature bytes.
        byte[] mmol = new byte[2];
        System.arraycopy(history, 5, mmol, 0, 2);

        float Result_mmolBld = SN_ReceiveLib.parseValue(mmol[0] & 0xFF, mmol[1] & 0xFF);
        String Mmol_Bld;
        // Same limits as live readings, but out-of-range values also replace the message with the
        // matching high or low test text.
        if (Result_mmolBld < 1.1) {
            Mmol_Bld = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
            data.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
        } else if (Result_mmolBld > 33.3) {
            Mmol_Bld = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
            data.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
        } else {
            Mmol_Bld = Result_mmolBld + "";
        }

        // The packet's one sample-type flag applies to every record in it; 1 maps to "0002" as in
        // live replies.
        if (sampleType == 0x01) {
            detectionData.setSampleType(new SampleType("0002").getDesc());

        } else {
            detectionData.setSampleType(new SampleType("0001").getDesc());
        }
        int L_State1 = history[7] & 0xFF;
        int data1 = history[8] & 0xFF;
        int Result_temp = (L_State1 << 8) + data1;
        float testTmp = (float) (Result_temp / 10.0);
        detectionData.setTestTime(TimerHelper.getStartDate(Result_Year, Result_Month, Result_Day, Result_Hour, Result_Min, 0));
        detectionData.setTemperature((testTmp + ""));
        resultsInfo.setGLU(buildResultInfo(Mmol_Bld, "mmol/L"));
        detectionData.setResult(resultsInfo);

        data.setData(GsonUtils2.toJson(detectionData));
        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, mac, data);
    }


    @Override
    public void executeCommand(Object command) {
        // Writes to the first notify UUID (ffb2), since getNotifyUuids returns only that one. The
        // hex command text is decoded into raw bytes first.
        UUID mUuid = getNotifyUuids()[0];
        byte[] val = ByteUtils.hexToBytes(command.toString());
        writeData(mUuid, val);
    }

    @Override
    public void requestHistoryData(String sampleType) {
        // Same mapping as clearHistoryRecord: "0001" sends payload 0000, "0002" sends 0001, and
        // other values send nothing.
        if ("0001".equals(sampleType)) {
            String cmd = buildCommand(device.getMachineCode(), "05", "0000");
            executeCommand(cmd);
        } else if ("0002".equals(sampleType)) {
            String cmd = buildCommand(device.getMachineCode(), "05", "0001");
            executeCommand(cmd);
        }
    }

    @Override
    public void setDeviceTime(long timeMills) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMills);
        // The year goes out as an offset from 2000, which replies add back. The month is raised by
        // 1 because Calendar months start at 0, so March is sent as 3.
        int year = (calendar.get(Calendar.YEAR)) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day;
        int hour;
        int mins;

        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        mins = calendar.get(Calendar.MINUTE);

        // Five one-byte fields are joined in the same order that replies use for dates: year,
        // month, day, hour, minute. Seconds are not sent.
        String time = ByteUtils.toHexByte(year) +
                ByteUtils.toHexByte(month) +
                ByteUtils.toHexByte(day) +
                ByteUtils.toHexByte(hour) +
                ByteUtils.toHexByte(mins);

        String cmd = buildCommand(device.getMachineCode(), "06", time);
        executeCommand(cmd);
    }
}
