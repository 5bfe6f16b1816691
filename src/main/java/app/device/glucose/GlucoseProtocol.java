/*
 * Speaks a byte-frame protocol to a glucose meter over BLE: commands are hex strings built from
 * the device's machine code, a command code and a payload, then written to one characteristic.
 * Incoming bytes go to the receive library, and whole frames reach handleResponse, which checks
 * the machine code in bytes 1–2 and dispatches on the code in byte 3. Each result or state is
 * broadcast through SnDeviceReceiver rather than returned. History frames go through
 * parseHistoryPacket into handleHistoryRecord, which share the historyCount and legacyFormat
 * fields, so the packet parser must set legacyFormat before any record of that packet is handled.
 */
package app.device.glucose;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;
import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;
import app.device.util.ParseUtils;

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
import java.util.List;
import java.util.UUID;

/**
 * 葡萄糖协议实现。
 */
public class GlucoseProtocol extends DeviceProtocol {
    /**
     * Log tag passed to LogUtils in the time-set and history paths.
     */
    public static final String TAG = "a";
    /**
     * Target meter; its machine code frames every outgoing command and must match bytes 1–2 of
     * each incoming frame.
     */
    public SNDevice device;
    /**
     * Running 1-based record number across all packets of one history download;
     * handleHistoryRecord sets it back to 0 once it reaches the announced total.
     */
    public int historyCount;
    /**
     * Built with this protocol; parseData feeds it every received byte.
     */
    public final SN_ReceiveLib receiveLib;
    /**
     * True when the current history packet was read as 9-byte records without seconds;
     * parseHistoryPacket sets it and handleHistoryRecord reads it.
     */
    public boolean legacyFormat = false;

    public GlucoseProtocol(BleConnectManager manager, SNDevice device) {
        super(manager);
        this.device = device;
        receiveLib = new SN_ReceiveLib(this);
    }

    /**
     * Sends the phone's current time as soon as the link is up; the 0x06 reply to that command
     * then triggers the serial-number request.
     */
    @Override
    public void onConnected() {
        setDeviceTime(System.currentTimeMillis());
    }

    /**
     * Command 08 with payload FFFF; a null device makes this a no-op.
     */
    @Override
    public void clearHistoryData() {
        if (device == null) return;
        executeCommand(buildCommand(device.getMachineCode(), "08", "FFFF"));
    }

    /**
     * Command 08 with payload 0000 for unit type 0001 or 0001 for unit type 0002; any other unit
     * type sends nothing.
     */
    @Override
    public void clearHistoryRecord(String unitType) {
        if (device == null) return;
        if ("0001".equals(unitType)) {
            executeCommand(buildCommand(device.getMachineCode(), "08", "0000"));
        } else if ("0002".equals(unitType)) {
            executeCommand(buildCommand(device.getMachineCode(), "08", "0001"));
        }
    }

    /**
     * The same characteristic serves as notify source and write target in executeCommand.
     */
    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
    }

    /**
     * cmd is expected to be a hex string such as the result of buildCommand; its text is turned
     * into raw bytes before writing.
     */
    @Override
    public void executeCommand(Object cmd) {
        byte[] bytes = ByteUtils.hexToBytes(cmd.toString());
        writeData(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"), bytes);
    }

    /**
     * Results never come back through the return value, which is always null; handleResponse
     * delivers them by broadcast instead.
     */
    @Override
    public DeviceDetectionData parseData(UUID characteristicUuid, byte[] data) {
        for (int i = 0; i < data.length; i++) {
            receiveLib.receiveByte(data[i]);
        }
        return null;
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")};
    }

    /**
     * data is one complete frame: strData is its hex text, so characters 2–5 are bytes 1–2 (the
     * machine code) and data[3] is the command code. Codes not listed in the switch are ignored.
     */
    @Override
    public void handleResponse(byte[] data, byte[] originData) {
        String strData = ByteUtils.toHexBytes(data);
        String machineCode = strData.substring(2, 6);
        // A mismatch is reported; the frame is still handled only when no machine code is set.
        if (TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(machineCode)) {
            LogUtils.d("（" + strData + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）" + "设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                    new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        // Frames for another machine code have already returned above, so every case here works on
        // a frame for this device or for a device with no machine code.
        switch (data[3]) {
            case 0x0B:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;
            case (byte) 0x0A:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST));
                break;
            // History reply: byte 6 is the current packet number, and 0 means the meter holds no
            // records, so an empty HISTORYSTATUS message with null data is sent.
            case 0x05:
                if ((data[6] & 0xff) == 0) {
                    BaseDetectionData baseDetectionData = new BaseDetectionData();
                    baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
                    baseDetectionData.setData(null);
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, baseDetectionData);
                    return;
                }
                parseHistoryPacket(data, strData);
                break;
            // Time-set acknowledgement: byte 11 is 1 for success or 0 for failure, and other
            // values send no state. A frame shorter than 12 bytes is reported as a failure.
            case 0x06:
                try {
                    int value = data[11];
                    if (value == 1) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                                new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                    } else if (value == 0) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                                new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    LogUtils.d(TAG, e.getMessage());
                }
                // The serial-number request (command 07) goes out whether or not the time was set.
                executeCommand(buildCommand(device.getMachineCode(), "07", "0000"));
                break;
            // Twelve bytes from offset 4 become the hex serial number stored on the device before
            // DEVICEINFO_SN is broadcast.
            case 0x07:
                byte[] value = new byte[12];
                System.arraycopy(data, 4, value, 0, value.length);
                device.setSn(ByteUtils.toHexBytesSafe(value).trim());
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_SN));
                break;
            // The test time is the phone's current time, since this frame carries none. If byte 4
            // is neither 0 nor 1, the data is sent with no type or result.
            case 0x02:
                BaseDetectionData baseDetectionData = new BaseDetectionData();
                DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
                deviceDetectionData.setTestTime(TimerHelper.getNowSystemTimeToSecond());
                // Byte 4 set to 1 is an out-of-range result, and byte 5 gives high (1) or low (2).
                // Byte 4 set to 0 passes byte 5 to setErrorResult.
                if (data[4] == 0x01) {
                    baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
                    IndicatorResultsInfo indicatorResultsInfo = new IndicatorResultsInfo();
                    if (data[5] == 0x01) {
                        baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                        indicatorResultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), ""));
                    } else if (data[5] == 0x02) {
                        baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                        indicatorResultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), ""));
                    }
                    deviceDetectionData.setType(ProjectType.GUL.getName());
                    deviceDetectionData.setResult(indicatorResultsInfo);
                } else if (data[4] == 0x00) {
                    setErrorResult(deviceDetectionData, data[5]);
                }
                String json = GsonUtils2.toJson(deviceDetectionData);
                baseDetectionData.setData(json);
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, strData, baseDetectionData);
                break;
            case 0x08:
                if (data[7] == 0x01) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                } else if (data[7] == 0x00) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                            new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }
                break;
            // Live result: 15 bytes from offset 4 hold year-minus-2000, month, day, hour, minute
            // and second at 0–5, the value at 9–10, flags at 11 and the unit at 12.
            case 0x04:
                BaseDetectionData baseDetectionData1 = new BaseDetectionData();
                baseDetectionData1.setCode(DataStatus.REALTIMESTATUS.getCode());
                baseDetectionData1.setMsg(DataStatus.REALTIMESTATUS.getDesc());
                DeviceDetectionData deviceDetectionData1 = new DeviceDetectionData();
                IndicatorResultsInfo indicatorResultsInfo = new IndicatorResultsInfo();
                deviceDetectionData1.setType(ProjectType.GUL.getName());
                byte[] value1 = new byte[15];
                System.arraycopy(data, 4, value1, 0, value1.length);
                int timeIndex = 0;
                int year = (value1[timeIndex++] & 0xFF) + 2000;
                int month = value1[timeIndex++] & 0xFF;
                int day = value1[timeIndex++] & 0xFF;
                int hour = value1[timeIndex++] & 0xFF;
                int minute = value1[timeIndex++] & 0xFF;
                int second = value1[timeIndex++] & 0xFF;
                // The high nibble of byte 11 goes to toValueString with the two value bytes, and
                // the low nibble (result1) picks the sample type; for 0x21 that gives result2 2
                // and result1 1.
                int result2 = (value1[11] & 0xf0) >> 4;
                String binaryString = ByteUtils.toBinaryString(value1[11]);
                int result1 = Integer.parseInt(binaryString.substring(4, 8), 2);
                int msb = value1[9] & 0xff;
                int lsb = value1[10] & 0xff;
                String result = SN_ReceiveLib.toValueString(msb, lsb, result2);
                float value2 = ParseUtils.parseFloatSafe(result);
                // A value of 0 sends nothing at all.
                if (value2 == 0) return;
                int unit = value1[12];
                String glu;
                String unitName;
                // Unit 1 is mg/dL with a shown range of 20–600; any other unit is mmol/L with
                // 1.1–33.3. Outside its range the value is replaced by the low or high text, so
                // 650 mg/dL shows as high and 5.6 mmol/L as "5.6".
                if (unit == 0x01) {
                    unitName = "mg/dL";
                    if (value2 < 20) {
                        glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                    } else if (value2 > 600) {
                        glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                    } else {
                        glu = String.valueOf(value2);
                    }
                } else {
                    unitName = "mmol/L";
                    if (value2 < 1.1) {
                        glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                    } else if (value2 > 33.3) {
                        glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                    } else {
                        glu = String.valueOf(value2);
                    }
                }
                // A low nibble of 1 selects sample type 0002, and anything else selects 0001.
                if (result1 == 1) {
                    deviceDetectionData1.setSampleType(new SampleType("0002").getDesc());
                } else {
                    deviceDetectionData1.setSampleType(new SampleType("0001").getDesc());
                }
                deviceDetectionData1.setTestTime(TimerHelper.getStartDate(year, month, day, hour, minute, second));
                indicatorResultsInfo.setGLU(buildResultInfo(glu, unitName));
                deviceDetectionData1.setResult(indicatorResultsInfo);
                String json1 = GsonUtils2.toJson(deviceDetectionData1);
                baseDetectionData1.setData(json1);
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, strData, baseDetectionData1);
                break;
            case 0x03:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device,
                        new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING));
                break;
        }
    }

    /**
     * Splits one history packet into fixed-size records: byte 5 is the sample mode, byte 6 the
     * packet number, byte 7 the packet count and byte 8 the record count, with records starting at
     * offset 9.
     */
    public final void parseHistoryPacket(byte[] data, String strData) {
        // Reset per packet so a fallback in an earlier packet does not shift the record layout for
        // this one.
        this.legacyFormat = false;
        byte sampleMode = data[5];
        int currentPacket = data[6] & 0xff;
        int totalPacket = data[7] & 0xff;
        int packetItemCount = data[8] & 0xff;
        int totalItemCount = 0;
        // The total is only known on the last packet; each full packet holds 5 records
        if (currentPacket == totalPacket) {
            totalItemCount = (currentPacket - 1) * 5 + packetItemCount;
        }
        List<byte[]> list = new ArrayList<>();
        int length = 9;
        int index = 9;
        // Machine code 001B uses 10-byte records that include seconds; 001C and every other code
        // use 9.
        if (!"001C".equals(device.getMachineCode())) {
            if ("001B".equals(device.getMachineCode())) {
                length = 10;
            }
        }
        // Example: a 001B packet with 2 records in a 27-byte frame reads the first 10-byte record,
        // then runs past the end on the second, so the whole packet is reread as two 9-byte
        // records.
        for (int i = 0; i < packetItemCount; i++) {
            try {
                byte[] value = new byte[length];
                System.arraycopy(data, index, value, 0, value.length);
                list.add(value);
                index = index + value.length;
            } catch (ArrayIndexOutOfBoundsException e) {
                // Older devices send 9-byte records without seconds; reparse the packet that way
                legacyFormat = true;
                LogUtils.e(TAG, "金稳+Ari 不支持旧设备");
                list.clear();
                index = 9;
                // The reparse keeps only the records that fit completely and stops at the first
                // overrun; the outer loop then ends.
                for (int j = 0; j < packetItemCount; j++) {
                    try {
                        byte[] value = new byte[9];
                        System.arraycopy(data, index, value, 0, value.length);
                        list.add(value);
                        index = index + value.length;
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        break;
                    }
                }
                break;
            }
        }

        // historyCount rises before each record is handled, so the first record of a download
        // reports 1.
        for (byte[] temp : list) {
            historyCount++;
            handleHistoryRecord(temp, sampleMode, totalItemCount, strData);
        }
    }

    /**
     * Turns one record into a HISTORYSTATUS message. The message text stays the status description
     * unless the value is out of range.
     */
    public final void handleHistoryRecord(byte[] temp, byte sampleMode, int totalItemCount, String strData) {
        BaseDetectionData baseDetectionData = new BaseDetectionData();
        baseDetectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
        baseDetectionData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
        DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
        deviceDetectionData.setType(ProjectType.GUL.getName());
        IndicatorResultsInfo indicatorResultsInfo = new IndicatorResultsInfo();
        deviceDetectionData.setTotalNumber(String.valueOf(totalItemCount));
        deviceDetectionData.setCurrentNumber(String.valueOf(historyCount));
        // The total is non-zero only on the last packet, so the counter resets there and the next
        // download starts at 1 again.
        if (historyCount == totalItemCount) {
            historyCount = 0;
        }
        int timeIndex = 0;
        int year = (temp[timeIndex++] & 0xFF) + 2000;
        int month = temp[timeIndex++] & 0xFF;
        int day = temp[timeIndex++] & 0xFF;
        int hour = temp[timeIndex++] & 0xFF;
        int minute = temp[timeIndex++] & 0xFF;
        // Seconds are only present for 001B records not read in legacy form, which moves the two
        // value bytes from offsets 5–6 to 6–7.
        int second = 0;
        byte[] resultBytes = new byte[2];
        if ("001B".equals(device.getMachineCode()) && !legacyFormat) {
            second = temp[timeIndex++] & 0xFF;
            System.arraycopy(temp, timeIndex++, resultBytes, 0, resultBytes.length);
        } else {
            System.arraycopy(temp, timeIndex++, resultBytes, 0, resultBytes.length);
        }
        String glu;
        // 0xFFFF stands for a high reading and 0x0000 for a low one. Other values are decoded and
        // held to the 1.1–33.3 range, and every history value is labelled mmol/L.
        if ((resultBytes[0] & 0xff) == 0xff && (resultBytes[1] & 0xff) == 0xff) {
            glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
            baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
        } else if (resultBytes[0] == 0 && resultBytes[1] == 0) {
            glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
            baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
        } else {
            int msb = resultBytes[0] & 0xff;
            int lsb = resultBytes[1] & 0xff;
            float originalValue = SN_ReceiveLib.parseValue(msb, lsb);
            if (originalValue < 1.1) {
                glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (originalValue > 33.3) {
                glu = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseDetectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                glu = String.valueOf(originalValue);
            }
        }
        // Sample mode 1 from byte 5 of the packet selects sample type 0002, and anything else
        // selects 0001.
        if (sampleMode == 1) {
            deviceDetectionData.setSampleType(new SampleType("0002").getDesc());
        } else {
            deviceDetectionData.setSampleType(new SampleType("0001").getDesc());
        }
        deviceDetectionData.setTestTime(TimerHelper.getStartDate(year, month, day, hour, minute, second));
        indicatorResultsInfo.setGLU(buildResultInfo(glu, "mmol/L"));
        deviceDetectionData.setResult(indicatorResultsInfo);
        String json = GsonUtils2.toJson(deviceDetectionData);
        baseDetectionData.setData(json);
        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, strData, baseDetectionData);
    }

    /**
     * Command 05 with payload 0000 or 0001 by unit type; other unit types send nothing. The
     * replies arrive as 0x05 frames.
     */
    @Override
    public void requestHistoryData(String unitType) {
        if ("0001".equals(unitType)) {
            executeCommand(buildCommand(device.getMachineCode(), "05", "0000"));
        } else if ("0002".equals(unitType)) {
            executeCommand(buildCommand(device.getMachineCode(), "05", "0001"));
        }
    }

    /**
     * Command 06 with the time payload from TimerHelper; the meter's answer is handled in the 0x06
     * case.
     */
    @Override
    public void setDeviceTime(long time) {
        executeCommand(buildCommand(device.getMachineCode(), "06", TimerHelper.getTimeCmd(time)));
    }
}
