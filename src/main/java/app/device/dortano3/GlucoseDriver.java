/*
 * Drives a BLE glucose meter. It writes hex command frames to a fixed write characteristic and
 * turns the meter's replies into detection states and data, which it broadcasts through
 * SnDeviceReceiver. Notifications reach parseData and are fed byte by byte to receiveLib, which
 * hands whole packets back to handleResponse; handleResponse then dispatches on packet byte 3.
 * Connecting first sends a time-set frame, and history requests, clears and time sets each go out
 * as frames built from the device's machine code, a command code and a hex parameter. The
 * historyCount counter is shared by parseHistoryRecords and reportRecord, carries across the
 * frames of one transfer, and resets only when it reaches the total computed from the last frame.
 */
package app.device.dortano3;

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
 * Driver for one glucose meter on a BLE service with a notify characteristic and a separate write
 * characteristic. Incoming bytes go through receiveLib, which calls back handleResponse with
 * whole packets.
 */
public class GlucoseDriver extends DeviceProtocol {
    /**
     * Device this driver serves. Its machine code builds outgoing frames and is also matched
     * against bytes 1..2 of each reply.
     */
    public SNDevice device;
    /**
     * When true, the next 0x07 reply is read as a 12-byte serial number instead of a time-set
     * acknowledgement. The 0x07 branch only reads this flag and clears it.
     */
    public boolean waitingForSn = false;
    /**
     * Running count of reported history records. It carries across frames and is reset to 0 in
     * reportRecord once it equals the total computed from the last frame.
     */
    public int historyCount;


    public GlucoseDriver(BleConnectManager manager, SNDevice device) {
        super(manager);
        this.device = device;
        // Passes this driver as the callback target, so packets assembled by receiveLib come back
        // through handleResponse.
        receiveLib = new SN_ReceiveLib(this);
    }

    public SN_ReceiveLib receiveLib;

    public static final String TAG = "a";
    /**
     * Every outgoing frame from executeCommand is written to this characteristic, while replies
     * arrive on the notify characteristic given by getNotifyUuids.
     */
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString(
            "0000ffe2-0000-1000-8000-00805f9b34fb");


    @Override
    public void clearHistoryRecord(String id) {
        // The id is not used. One clear command (code 08, parameter 0000) is sent, and its result
        // arrives as a 0x08 reply.
        executeCommand(buildCommand(device.getMachineCode(), "08", "0000"));
    }

    @Override
    public void clearHistoryData() {
        executeCommand(buildCommand(device.getMachineCode(), "08", "0000"));
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getIndicateUuids() {
        // No indicate characteristics are used, so replies come only through notifications.
        return null;
    }

    @Override
    public void onConnected() {
        // Syncing the clock is the first action after connecting. The meter's 0x06 reply, or a
        // 0x07 reply while no serial is awaited, is reported as time-set success.
        setDeviceTime(System.currentTimeMillis());
    }

    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        // Bytes are fed one at a time, so a packet may be split across notifications. Results are
        // delivered through handleResponse, never through the return value.
        for (int i = 0; i < data.length; i++) {
            receiveLib.receiveByte(data[i]);
        }
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public void executeCommand(Object command) {
        // A Number selects a fixed frame by its value, and any other object is taken as a hex
        // string and written as is. Only the value 1 maps to a frame, so other numbers write
        // nothing but are still logged.
        if (command instanceof Number) {
            int cmd = Integer.parseInt(command.toString());
            switch (cmd) {
                case 1:
                    writeData(WRITE_CHARACTERISTIC_UUID, ByteUtils
                            .hexToBytes("534e0800040153494e4f46"));
                    break;
                default:
                    break;
            }
        } else {
            writeData(WRITE_CHARACTERISTIC_UUID, ByteUtils.hexToBytes(command.toString()));
        }
        LogUtils.d(TAG, "发送指令 " + command);
    }


    @Override
    public void handleResponse(byte[] packet, byte[] rawValue) {
        String os = ByteUtils.toHexBytes(packet);
        // Hex characters 2..5 are packet bytes 1..2, compared with the device's machine code. On a
        // mismatch an error state is sent; parsing goes on only when no machine code is set.
        String sn = os.substring(2, 6);
        if (TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(sn)) {
            LogUtils.d("（" + os + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        // Byte 3 is the reply type, and types without a case are ignored.
        switch (packet[3]) {
            case 0x01:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CONNECTION_SUCCESS));
                break;
            case 0x02:
                // 实时测量血糖
                BaseDetectionData detectionData = new BaseDetectionData();
                DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
                deviceDetectionData.setTestTime(TimerHelper.getNowSystemTimeToSecond());
                // Byte 4 chooses the outcome. With 1, byte 5 picks a high (0x01) or low (0x02)
                // result with an empty unit. With 0, the error code in byte 5 goes to
                // setErrorResult. Any other value sends data with no code or result set.
                if (packet[4] == 1) {
                    detectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                    IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();
                    if (packet[5] == 0x01) {
                        detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                        resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), ""));
                    } else if (packet[5] == 0x02) {
                        detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                        resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), ""));
                    }
                    deviceDetectionData.setType(ProjectType.GUL.getName());
                    deviceDetectionData.setResult(resultsInfo);
                } else if (packet[4] == 0) {
                    detectionData.setCode(DataStatus.ERRORSTAYUS.getCode());
                    detectionData.setMsg(DataStatus.ERRORSTAYUS.getDesc());
                    setErrorResult(deviceDetectionData, packet[5]);

                }
                detectionData.setData(GsonUtils2.toJson(deviceDetectionData));
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(rawValue), detectionData);
                break;
            case 0x03:
                // 血液激活中
                int code = ((packet[4] & 0xff) << 8) + (packet[5] & 0xff);
                DeviceDetectionState deviceState = new DeviceDetectionState();
                deviceState.getExtraData().putInt("device_correction_code", code);
                deviceState.setStatus(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING);
                SnDeviceReceiver.sendDetectionState(MulticriteriaSDKManager.getApplication(), device, deviceState);
                break;
            case 0x04:
                byte[] message = new byte[7];
                // A real-time record needs bytes 4..10, so a packet shorter than 11 bytes is
                // dropped with no report.
                if (packet.length < 4 + message.length) {
                    break;
                }
                System.arraycopy(packet, 4, message, 0, message.length);
                // Reported as a live reading with offset 0, so historyCount does not advance and
                // no count fields are set.
                reportRecord(message, false, 0, rawValue);
                break;
            case 0x05:
                int count = packet[5] & 0xff;
                int countTwo = packet[4] & 0xff;
                // Byte 4 is the total frame count and byte 5 the current frame. When both are
                // zero, an empty history result with null raw data is sent and parsing is skipped.
                if (count == 0 && countTwo == 0) {
                    //无数据
                    BaseDetectionData baseDetectionData = new BaseDetectionData();
                    baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
                    baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    baseDetectionData.setData(null);
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, baseDetectionData);
                    return;
                }
                parseHistoryRecords(packet);
                break;
            case 0x06:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                break;
            case 0x07:
                //设备信息
                if (waitingForSn) {
                    // The flag is cleared before the length check, so a short reply still ends the
                    // wait without setting a serial.
                    waitingForSn = false;
                    byte[] sn1 = new byte[12];
                    // The serial spans bytes 4..15, so the packet must be at least 16 bytes long.
                    if (packet.length < 4 + sn1.length) {
                        break;
                    }
                    System.arraycopy(packet, 4, sn1, 0, sn1.length);
                    device.setSn(ByteUtils.toHexBytesSafe(sn1).trim());
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_SN));
                } else {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                }
                break;
            case 0x08:
                // Byte 5 carries the outcome, and values other than 0x00 and 0x01 report nothing.
                byte response = packet[5];
                if (response == 0x01) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                } else if (response == 0x00) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }
                break;
            case 0x0A:
                // Decoded big-endian like the 0x03 case, but reported with STATE_START_TEST.
                int start = ((packet[4] & 0xff) << 8) + (packet[5] & 0xff);
                DeviceDetectionState startDetection = new DeviceDetectionState();
                startDetection.getExtraData().putInt("device_correction_code", start);
                startDetection.setStatus(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST);
                SnDeviceReceiver.sendDetectionState(MulticriteriaSDKManager.getApplication(), device, startDetection);
            default:
                break;
        }
    }

    /**
     * Byte5	历史灌装总帧数
     * Byte6	历史灌装当前帧数
     * Byte7	帧内记录数（n）
     * Byte8–17	第 1 条记录	Byte (n-1) * 8 + 8–（n-1) * 8 + 15	第 n 条记录
     */

    public final void parseHistoryRecords(byte[] packet) {
        int count = packet[4] & 0xff;//总帧数
        int recordCount = packet[5] & 0xff;
        int n = packet[6] & 0xff;  // 当前帧记录数
        int size = 8;
        int offset = 0;
        // The total is derived only on the last frame (total frames equal the current frame), as
        // (current − 1) * 5 + n. For example, 3 frames with n = 2 on the last give 2 * 5 + 2 = 12.
        // Earlier frames leave offset at 0, so their records report a total of 0.
        if (count == recordCount) {
            offset = (recordCount - 1) * 5 + n;
        }
        List<byte[]> records = new ArrayList<>();
        // Records start at byte 7 and take 8 bytes each. The loop stops when a record would run
        // past the packet end, so a short frame yields fewer than n records.
        int i = 7;
        for (int j = 0; j < n && i + size <= packet.length; j++) {
            byte[] record = new byte[size];
            System.arraycopy(packet, i, record, 0, record.length);
            records.add(record);
            i += size;
        }
        for (byte[] historyRecord : records) {
            // Incremented before reporting, so the first record of a transfer is numbered 1.
            historyCount++;
            reportRecord(historyRecord, true, offset, null);
        }
    }

    /**
     * Builds and broadcasts one glucose result. Record bytes 0..4 hold the year minus 2000, month,
     * day, hour and minute, and bytes 5..6 hold the value decoded by SN_ReceiveLib.parseValue.
     * History records carry historyCount as the current number and offset as the total, and live
     * records carry neither.
     */
    public final void reportRecord(byte[] record, boolean isHistory, int offset, byte[] rawValue) {
        BaseDetectionData baseDetectionData = new BaseDetectionData();
        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
        IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();
        SampleType sampleType = new SampleType("0001");
        deviceDetectionData.setSampleType(sampleType.getDesc());
        if (isHistory) {
            baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
            baseDetectionData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
            deviceDetectionData.setCurrentNumber(String.valueOf(historyCount));
            deviceDetectionData.setTotalNumber(String.valueOf(offset));
        } else {
            baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
            baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
        }
        // Ends a transfer once the count reaches the total from the last frame. With offset 0
        // (earlier frames or live readings), a count of 1 or more never matches, so counting
        // continues.
        if (historyCount == offset) {
            historyCount = 0;
        }
        // The year is stored as an offset from 2000, the inverse of what setDeviceTime sends.
        int y = (record[0] & 0xff) + 2000;
        int m = record[1] & 0xff;
        int d = record[2] & 0xff;
        int h = record[3] & 0xff;
        int mi = record[4] & 0xff;
        float b = SN_ReceiveLib.parseValue(record[5] & 0xff, record[6] & 0xff);
        deviceDetectionData.setTestTime(TimerHelper.getStartDate(y, m, d, h, mi, 0));
        // Values below 1.1 or above 33.3 are shown as the low or high strings. Values in between
        // are written in the float's string form, all in mmol/L.
        if (b < 1.1) {
            resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), "mmol/L"));
            baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
        } else if (b > 33.3) {
            resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), "mmol/L"));
            baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
        } else {
            resultsInfo.setGLU(buildResultInfo(String.valueOf(b), "mmol/L"));
        }
        deviceDetectionData.setType(ProjectType.GUL.getName());
        deviceDetectionData.setResult(resultsInfo);
        baseDetectionData.setData(GsonUtils2.toJson(deviceDetectionData));
        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(rawValue), baseDetectionData);
    }


    @Override
    public void requestHistoryData(String id) {
        // The id is not used. Command code 05 asks for history, and the meter answers with 0x05
        // frames that go to parseHistoryRecords.
        executeCommand(buildCommand(device.getMachineCode(), "05", "0000"));
    }

    @Override
    public void setDeviceTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Each field goes out as one byte. The year is sent as an offset from 2000, and the month
        // is shifted by 1 because Calendar months start at 0. Seconds are not sent.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // The five hex bytes, in year, month, day, hour, minute order, form the parameter of
        // command 06.
        String param = ByteUtils.toHexByte(year) + ByteUtils.toHexByte(month) +
                ByteUtils.toHexByte(day) + ByteUtils.toHexByte(hour) + ByteUtils.toHexByte(min);
        executeCommand(buildCommand(device.getMachineCode(), "06", param));

    }
}
