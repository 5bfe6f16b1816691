/*
 * Turns one device's notification bytes into detection states and measurement results, and builds
 * the hex commands sent back to it. parseData feeds each byte to receiveLib, which calls
 * handleResponse with whole packets. handleResponse checks the model bytes, then branches on
 * packet byte 3: history packets go through parseRecords to emitResult, a live result goes
 * straight to emitResult, and other types become state broadcasts. emitResult decodes a timestamp
 * and two value bytes, and the fill methods turn the value into a number string or a low/high
 * label. packetCount is shared by parseRecords and emitResult across packets and returns to 0 when
 * it reaches the computed record total.
 */
package app.cardio.factory;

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
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Protocol handler for one SNDevice. Notification bytes are handed to receiveLib, and the parsed
 * packets come back through handleResponse. packetCount carries the history record count across
 * packets.
 */
public class MultiCriteriaProtocol extends DeviceProtocol {

    /**
     * Created once in the constructor; parseData passes every notification byte to it.
     */
    public final SN_ReceiveLib receiveLib;
    /**
     * Running number of history records emitted so far; parseRecords increments it before each
     * emitResult, and emitResult resets it to 0 once it equals the record total from the final
     * packet.
     */
    public int packetCount;
    /**
     * Its machine code both validates incoming packets and addresses every outgoing command.
     */
    public SNDevice device;

    public MultiCriteriaProtocol(BleConnectManager bleManager, SNDevice device) {
        super(bleManager);
        this.device = device;
        // receiveLib is given this instance so it can call back into handleResponse.
        receiveLib = new SN_ReceiveLib(this);
    }

    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        // A null notification is ignored and never reaches receiveLib.
        if (data == null) return null;

        // Results arrive through receiveLib calling handleResponse, not through this return value,
        // so parseData returns null on every path.
        for (int i = 0; i < data.length; i++) {
            receiveLib.receiveByte(data[i], false);
        }

        return null;
    }

    @Override
    public void handleResponse(byte[] packet, byte[] frame) {
        String hexStr = ByteUtils.toHexBytes(packet);
        // Hex characters 2 to 6 are packet bytes 1 and 2, compared with the machine code. A
        // mismatch reports DEVICE_TEPY_ERROR; with a machine code set, the packet is dropped.
        String modelHex = hexStr.substring(2, 6);

        // An empty machine code still reports the type error but falls through, so the packet is
        // parsed anyway.
        if (TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(modelHex)) {
            LogUtils.d("（" + hexStr + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }

        // Byte 3 selects the packet kind; values without a case are ignored.
        byte type = packet[3];
        switch (type) {
            case 2: {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte 0xFF reads as 255
                // and not -1.
                int total = packet[6] & 0xFF;
                int current = packet[7] & 0xFF;

                // Both counters 0 or both 255 means the device holds no records; this sends the
                // history code with the no-data message and null data, and stops.
                boolean isEmpty = (total == 0 && current == 0) ||
                        (total == 0xFF && current == 0xFF);

                if (isEmpty) {
                    BaseDetectionData baseData = new BaseDetectionData();
                    baseData.setCode(DataStatus.HISTORYSTATUS.getCode());
                    baseData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    baseData.setData(null);
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, baseData);
                    return;
                }

                parseRecords(packet, frame);
                break;
            }

            case 3: {
                // The time-set reply carries its status in byte 4; any value other than 0 or 1
                // sends nothing.
                byte status = packet[4];
                if (status == 1) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                } else if (status == 0) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                }
                break;
            }

            case 5: {
                // The clear-history reply carries its status in byte 6, not byte 4 as in the time
                // reply; values other than 0 or 1 send nothing.
                byte status = packet[6];
                if (status == 1) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                } else if (status == 0) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }
                break;
            }

            case 6: {
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;
            }

            case 7: {
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST));
                break;
            }

            case 8: {
                // A live result takes its test type from bytes 4-5, its unit code from byte 17 and
                // a 7-byte item from bytes 8-14; serial number -1 tells emitResult it is
                // real-time.
                String tmp = ByteUtils.toHexBytes(Arrays.copyOfRange(packet, 4, 6));
                String sample = ByteUtils.toHexBytes(Arrays.copyOfRange(packet, 17, 18));
                byte[] item = new byte[7];
                System.arraycopy(packet, 8, item, 0, 7);
                emitResult(item, tmp, -1, sample, frame);
                break;
            }
        }
    }

    /**
     * History packet layout: bytes 4-5 test type, 6 total packets, 7 current packet, 8 records in
     * this packet, 9 unit code, then 9-byte records.
     */
    public final void parseRecords(byte[] packet, byte[] frame) {
        String testType = ByteUtils.toHexBytes(Arrays.copyOfRange(packet, 4, 6));
        int total = packet[6] & 0xFF;
        int current = packet[7] & 0xFF;
        int count = packet[8] & 0xFF;
        String sample = ByteUtils.toHexBytes(Arrays.copyOfRange(packet, 9, 10));

        // Only the final packet (current equals total) gets a record total, counting five records
        // for each earlier packet; total 3, current 3, count 2 gives 2*5+2 = 12. Earlier packets
        // pass 0.
        int packetSerialNumber = 0;
        if (total == current) {
            packetSerialNumber = ((total - 1) * 5) + count;
        }

        List<byte[]> list = new ArrayList<>();
        int offset = 10;

        try {
            // System.arraycopy throws once a record would run past the packet end; a count of 5
            // needs 10 + 45 = 55 bytes.
            for (int i = 0; i < count; i++) {
                byte[] item = new byte[9];
                System.arraycopy(packet, offset, item, 0, 9);
                list.add(item);
                offset += 9;
            }
        } catch (Exception e) {
            // records did not fit from offset 10, parse again starting at offset 9
            list.clear();
            offset = 9;
            try {
                for (int i = 0; i < count; i++) {
                    byte[] item = new byte[9];
                    System.arraycopy(packet, offset, item, 0, 9);
                    list.add(item);
                    offset += 9;
                }
            } catch (Exception ex) {
                // keep the records read so far
            }
        }

        // Records are emitted in packet order, and packetCount is raised first, so the first
        // record of a download reports 1.
        for (byte[] item : list) {
            packetCount++;
            emitResult(item, testType, packetSerialNumber, sample, frame);
        }
    }

    /**
     * Item bytes 0-4 are year offset from 2000, month, day, hour and minute, and bytes 5-6 are the
     * raw value; the full frame is sent along as a hex string.
     */
    public final void emitResult(byte[] item, String type, int packetSerialNumber, String sample, byte[] frame) {
        BaseDetectionData baseData = new BaseDetectionData();
        DeviceDetectionData data = new DeviceDetectionData();

        String bytes = ByteUtils.toHexBytes(frame);

        int year = 2000 + (item[0] & 0xFF);
        int month = item[1] & 0xFF;
        int day = item[2] & 0xFF;
        int hour = item[3] & 0xFF;
        int minute = item[4] & 0xFF;

        // Seconds are always set to 0 since the item has no seconds byte.
        data.setTestTime(TimerHelper.getStartDate(year, month, day, hour, minute, 0));

        byte[] dataVal = new byte[2];
        System.arraycopy(item, 5, dataVal, 0, 2);
        int val1 = dataVal[0] & 0xFF;
        int val2 = dataVal[1] & 0xFF;

        IndicatorResultsInfo info = new IndicatorResultsInfo();

        // Each pair of test types picks one project, and the type code also becomes the sample
        // type. An unknown type leaves type, sample type and result empty, but the data is still
        // sent.
        if ("0001".equals(type) || "0002".equals(type)) {
            data.setType(ProjectType.GUL.getName());
            float glucose = SN_ReceiveLib.parseValue(val1, val2);
            // The one-byte sample hex is what the fill methods treat as the unit code.
            fillGlucose(info, sample, glucose, baseData);
            data.setSampleType(("0001".equals(type) ? new SampleType("0001") : new SampleType("0002")).getDesc());
        } else if ("0003".equals(type) || "0004".equals(type)) {
            data.setType(ProjectType.KET.getName());
            float ket = SN_ReceiveLib.parseValue(val1, val2);
            fillKetone(info, sample, ket, baseData);
            data.setSampleType(("0003".equals(type) ? new SampleType("0003") : new SampleType("0004")).getDesc());
        } else if ("0006".equals(type) || "0005".equals(type)) {
            data.setType(ProjectType.URICACID.getName());
            float ua = SN_ReceiveLib.toUricAcidValue(val1, val2);
            fillUricAcid(info, sample, ua, baseData);
            data.setSampleType(("0005".equals(type) ? new SampleType("0005") : new SampleType("0006")).getDesc());
        }

        // A live result passes -1 and packetCount is at least 0, so only a history record can
        // trigger this reset; with a total of 12, the twelfth record sets packetCount back to 0.
        if (packetCount == packetSerialNumber) {
            packetCount = 0;
        }

        data.setResult(info);

        // A fill method may already have set the low or high message, so the status description is
        // used only when none was set.
        if (packetSerialNumber == -1) {
            if (TextUtils.isEmpty(baseData.getMsg())) {
                baseData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
            }
            baseData.setCode(DataStatus.REALTIMESTATUS.getCode());
            String json = GsonUtils2.toJson(data);
            baseData.setData(json);
        } else {
            // On packets before the final one, packetSerialNumber is 0, so the total is reported
            // as "0".
            data.setCurrentNumber(String.valueOf(packetCount));
            data.setTotalNumber(String.valueOf(packetSerialNumber));
            if (TextUtils.isEmpty(baseData.getMsg())) {
                baseData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
            }
            baseData.setCode(DataStatus.HISTORYSTATUS.getCode());
            String json = GsonUtils2.toJson(data);
            baseData.setData(json);
        }

        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, bytes, baseData);
    }

    /**
     * Unit "00" shows values from 1.1 to 33.3 as they are; unit "55" first multiplies by 10 and
     * shows 20 to 600, so a parsed 5.6 becomes 56.0. Values outside either range become the low or
     * high label and also set the message. Any other unit code gives an empty value.
     */
    public final void fillGlucose(IndicatorResultsInfo info, String unitCode, float value, BaseDetectionData baseData) {
        String gluValue;
        if (unitCode.equals("00")) {
            if (value < 1.1) {
                gluValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 33.3) {
                gluValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                gluValue = String.valueOf(value);
            }
        } else if (unitCode.equals("55")) {
            value = value * 10f;
            if (value < 20) {
                gluValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 600) {
                gluValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                gluValue = String.valueOf(value);
            }
        } else {
            gluValue = "";
        }
        // The unit description comes from the same code, whether or not it matched a branch above.
        String desc = new Unit(unitCode).getDesc();
        info.setGLU(buildResultInfo(gluValue, desc));
    }

    /**
     * Units "00" and "11" show 181 to 1188 unchanged; unit "55" divides by 10 and shows 3 to 20,
     * so a parsed 450 becomes 45.0 and gets the high label. Out-of-range values also set the
     * message; other codes give an empty value.
     */
    public final void fillUricAcid(IndicatorResultsInfo info, String unitCode, float value, BaseDetectionData baseData) {
        String uaValue;
        if (unitCode.equals("00") || unitCode.equals("11")) {
            if (value < 181) {
                uaValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 1188) {
                uaValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                uaValue = String.valueOf(value);
            }
        } else if (unitCode.equals("55")) {
            float v = value / 10f;
            if (v < 3) {
                uaValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (v > 20) {
                uaValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                uaValue = String.valueOf(v);
            }
        } else {
            uaValue = "";
        }
        String desc = new Unit(unitCode).getDesc();
        info.setUA(buildResultInfo(uaValue, desc));
    }

    /**
     * Ketone values are never scaled: unit "00" shows 0.1 to 6.0 and unit "55" shows 1.0 to 62.4.
     * Values outside either range get the low or high label and message; other codes give an empty
     * value.
     */
    public final void fillKetone(IndicatorResultsInfo info, String unitCode, float value, BaseDetectionData baseData) {
        String ketValue;
        if (unitCode.equals("00")) {
            if (value < 0.1) {
                ketValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 6.0) {
                ketValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                ketValue = String.valueOf(value);
            }
        } else if (unitCode.equals("55")) {
            if (value < 1.0) {
                ketValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (value > 62.4) {
                ketValue = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                baseData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                ketValue = String.valueOf(value);
            }
        } else {
            ketValue = "";
        }
        String desc = new Unit(unitCode).getDesc();
        info.setKET(buildResultInfo(ketValue, desc));
    }

    @Override
    public UUID[] getServiceUuids() {
        // A 16-bit UUID expanded on the standard Bluetooth base UUID.
        String serviceUuid = "0000ffb0-0000-1000-8000-00805f9b34fb";
        return new UUID[]{UUID.fromString(serviceUuid)};
    }

    @Override
    public UUID[] getNotifyUuids() {
        // The same characteristic is used both for notifications and, through executeCommand, for
        // writes.
        String notifyUuid = "0000ffb2-0000-1000-8000-00805f9b34fb";
        return new UUID[]{UUID.fromString(notifyUuid)};
    }

    @Override
    public UUID[] getIndicateUuids() {
        // No separate write characteristic is declared. executeCommand sends to the notify
        // characteristic.
        return null;
    }

    @Override
    public void onConnected() {
        // The device clock is set on every connection; the device's success or failure reply is
        // reported through packet type 3.
        setDeviceTime(System.currentTimeMillis());
    }

    @Override
    public void setDeviceTime(long systemTime) {
        String s = TimerHelper.getTimeCmd(systemTime);
        // Command code "03" matches the reply type that handleResponse reports as the time-set
        // result.
        Object bytes = buildCommand(device.getMachineCode(), "03", s);
        executeCommand(bytes);
    }

    @Override
    public void clearHistoryRecord(String projectType) {
        Object bytes = null;
        // Each known project type becomes the payload type followed by "0000"; an unknown type
        // falls back to "0001", and a null type throws because equals is called on it.
        if (projectType.equals("0001")) {
            bytes = buildCommand(device.getMachineCode(), "05", "00010000");
        } else if (projectType.equals("0002")) {
            bytes = buildCommand(device.getMachineCode(), "05", "00020000");
        } else if (projectType.equals("0003")) {
            bytes = buildCommand(device.getMachineCode(), "05", "00030000");
        } else if (projectType.equals("0004")) {
            bytes = buildCommand(device.getMachineCode(), "05", "00040000");
        } else if (projectType.equals("0005")) {
            bytes = buildCommand(device.getMachineCode(), "05", "00050000");
        } else if (projectType.equals("0006")) {
            bytes = buildCommand(device.getMachineCode(), "05", "00060000");
        } else {
            bytes = buildCommand(device.getMachineCode(), "05", "00010000");
        }
        executeCommand(bytes);
    }

    @Override
    public void clearHistoryData() {
        // FF in the type slot of the clear command addresses all projects at once; the reply comes
        // back as packet type 5.
        Object bytes = buildCommand(device.getMachineCode(), "05", "00FF0000");
        executeCommand(bytes);
    }

    @Override
    public void executeCommand(Object bytes) {
        // The command's toString must be a hex string; it is converted to bytes and written to the
        // first notify UUID.
        writeData(getNotifyUuids()[0], ByteUtils.hexToBytes(bytes.toString()));
    }

    @Override
    public void requestHistoryData(String projectType) {
        Object bytes = null;
        // The payload is the bare project type, and an unknown type falls back to "0001"; the
        // records come back as type 2 packets handled by parseRecords.
        if (projectType.equals("0001")) {
            bytes = buildCommand(device.getMachineCode(), "02", "0001");
        } else if (projectType.equals("0002")) {
            bytes = buildCommand(device.getMachineCode(), "02", "0002");
        } else if (projectType.equals("0003")) {
            bytes = buildCommand(device.getMachineCode(), "02", "0003");
        } else if (projectType.equals("0004")) {
            bytes = buildCommand(device.getMachineCode(), "02", "0004");
        } else if (projectType.equals("0005")) {
            bytes = buildCommand(device.getMachineCode(), "02", "0005");
        } else if (projectType.equals("0006")) {
            bytes = buildCommand(device.getMachineCode(), "02", "0006");
        } else {
            bytes = buildCommand(device.getMachineCode(), "02", "0001");
        }
        executeCommand(bytes);
    }
}
