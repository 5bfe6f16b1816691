/*
 * Drives a Bluetooth LE meter over one service: it writes hex commands and turns the meter's
 * replies into SnDeviceReceiver broadcasts of readings, history ranges, errors and state changes.
 * On connect it asks the meter for its clock. The clock reply is broadcast and then answered at
 * once by writing the phone's current time back. History paging is state kept across calls:
 * requestHistoryData stores a target item, and the range reply (command 5, sub-command 1) then
 * requests the first record. Each record reply (sub-command 2) requests the next one until the
 * stored end number is reached. Commands built here pass the device's machine code to
 * buildCommand, which defaults to "2000" when empty.
 */
package app.scale.factory;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import android.text.TextUtils;
import android.util.Log;

import com.dortano.R;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.DeviceDetectionState;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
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
 * Protocol for the meters reached over the FFB0/FFB2 service. Commands go out as hex strings, and
 * replies arrive through handleResponse after `parser` has assembled them into frames. Results
 * are pushed out as SnDeviceReceiver broadcasts, not as return values.
 */
public class DortanoProtocol extends DeviceProtocol {
    /**
     * Tag used with LogUtils only when a time-set reply is too short to read its result byte.
     */
    public static final String TAG = "a";
    /**
     * Target of every broadcast. The command builders read its machine code and write "2000" into
     * it when it is empty, and command 7 stores the serial read from the meter on it.
     */
    public SNDevice device;


    /**
     * One instance lives as long as this protocol, and parseData hands it every received byte, so
     * the same parser sees the bytes of every notification in arrival order.
     */
    public final SN_ReceiveLib parser;

    /**
     * Chooses which fields a single-range history reply fills: serial-number fields while true,
     * order-number fields once false. sendRequestByCode sets it to false, and this class never
     * sets it back to true.
     */
    public boolean isSerialNumber = true;
    /**
     * Switch for history paging. When empty, range replies are broadcast as ORDERNUMBER data. When
     * non-empty, they trigger record requests for this item code instead, and record replies keep
     * requesting until currentStartNumber is reached, after which it is reset to empty.
     */
    public String currentTargetItem = "";
    /**
     * Holds the end number of the range being paged, taken from endNum in the range reply. A
     * record whose number is below it causes the next number to be requested.
     */
    public int currentStartNumber = 0;


    /**
     * The parser is built here with this instance, so it exists before any bytes can reach
     * parseData.
     */
    public DortanoProtocol(BleConnectManager owner, SNDevice device) {
        super(owner);
        this.device = device;
        parser = new SN_ReceiveLib(this);
    }

    /**
     * Clears the paging target before querying, so the meter's range reply is broadcast as ranges
     * rather than turned into record requests. requestHistoryData is the paging variant of this
     * call.
     */
    @Override
    public void getHistoryData(String targetItem) {
        currentTargetItem = "";
        sendRequestByCode(targetItem);
    }

    /**
     * The only characteristic written to; see executeCommand.
     */
    private static final UUID SN_WRITE_UUID = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    private static final UUID SN_SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{SN_SERVICE_UUID};
    }

    /**
     * Notifications are subscribed on the same FFB2 characteristic that executeCommand writes to,
     * so replies and commands share one characteristic.
     */
    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{SN_WRITE_UUID};
    }

    /**
     * No characteristic uses indications; an empty array is returned rather than null.
     */
    @Override
    public UUID[] getIndicateUuids() {
        return new UUID[0];
    }

    /**
     * Starts the clock handshake. The 0x0C reply is broadcast as GET_TIME and then answered with
     * setDeviceTime, whose reply comes back as command 6 in handleResponse.
     */
    @Override
    public void onConnected() {
        requestTime();
    }

    /**
     * Always returns null because decoded results are broadcast from handleResponse instead. Bytes
     * are handed to the parser one at a time in the order received.
     */
    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        // 逐字节交给解析器拼帧，完整帧由 handleResponse 处理
        for (int i = 0; i < data.length; i++) {
            parser.receiveByte(data[i]);
        }
        return null;
    }

    /**
     * Sends command 06 with the clock bytes produced by TimerHelper.getTimeCmd. Any exception from
     * the write is printed and swallowed, so callers such as the 0x0C handler never see a failure.
     */
    @Override
    public void setDeviceTime(long timeInMillis) {
        // An empty machine code is replaced on the device object itself, so later commands and
        // other readers of the device also see "2000".
        if (TextUtils.isEmpty(device.getMachineCode())) {
            device.setMachineCode("2000");
        }
        String command = buildCommand(device.getMachineCode(), "06", TimerHelper.getTimeCmd(timeInMillis));
        try {
            executeCommand(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends command 0C with a fixed "0000" payload. Write failures are printed and swallowed, as
     * in setDeviceTime.
     */
    public void requestTime() {
        if (TextUtils.isEmpty(device.getMachineCode())) {
            device.setMachineCode("2000");
        }
        // The device answers with command 0x0C, which handleResponse decodes into a date.
        String command = buildCommand(device.getMachineCode(), "0C", "0000");
        try {
            executeCommand(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for paging. Storing targetItem before the query makes the range reply start
     * requestHistoryRecord for this item instead of broadcasting the ranges.
     */
    @Override
    public void requestHistoryData(String targetItem) {
        currentTargetItem = targetItem;
        sendRequestByCode(targetItem);
    }

    /**
     * Fetches a single record. With the target cleared, the sub-command 2 reply is broadcast but
     * does not request a following record.
     */
    @Override
    public void fetchHistoryData(String targetItem, int startNumber) {
        currentTargetItem = "";
        requestHistoryRecord(targetItem, startNumber);
    }

    /**
     * Sends command 08 with payload "FFFF00"; the outcome arrives as command 8 in handleResponse.
     * Unlike setDeviceTime, exceptions from executeCommand propagate to the caller here.
     */
    @Override
    public void clearHistoryData() {
        if (TextUtils.isEmpty(device.getMachineCode())) {
            device.setMachineCode("2000");
        }
        String command = buildCommand(device.getMachineCode(), "08", "FFFF00");
        executeCommand(command);
    }

    /**
     * Maps an item code to a three-byte payload for command 08, using the same code-to-payload
     * table as sendRequestByCode and requestHistoryRecord. The table is not in payload order:
     * "0005" gives "000100" while "0003" gives "000200". Unknown codes send nothing, and a null
     * targetItem throws NullPointerException at the first equals.
     */
    @Override
    public void clearHistoryRecord(String targetItem) {
        if (TextUtils.isEmpty(device.getMachineCode())) {
            device.setMachineCode("2000");
        }
        if (targetItem.equals("0001")) {
            String command = buildCommand(device.getMachineCode(), "08", "000000");
            executeCommand(command);
        } else if (targetItem.equals("0002")) {
            String command = buildCommand(device.getMachineCode(), "08", "000001");
            executeCommand(command);
        } else if (targetItem.equals("0005")) {
            String command = buildCommand(device.getMachineCode(), "08", "000100");
            executeCommand(command);
        } else if (targetItem.equals("0006")) {
            String command = buildCommand(device.getMachineCode(), "08", "000101");
            executeCommand(command);
        } else if (targetItem.equals("0003")) {
            String command = buildCommand(device.getMachineCode(), "08", "000200");
            executeCommand(command);
        } else if (targetItem.equals("0004")) {
            String command = buildCommand(device.getMachineCode(), "08", "000201");
            executeCommand(command);
        } else if (targetItem.equals("0010")) {
            String command = buildCommand(device.getMachineCode(), "08", "000A00");
            executeCommand(command);
        } else if (targetItem.equals("0011")) {
            String command = buildCommand(device.getMachineCode(), "08", "000A01");
            executeCommand(command);
        } else if (targetItem.equals("0007")) {
            String command = buildCommand(device.getMachineCode(), "08", "000B00");
            executeCommand(command);
        } else if (targetItem.equals("0008")) {
            String command = buildCommand(device.getMachineCode(), "08", "000B01");
            executeCommand(command);
        }
    }

    /**
     * Dispatches one assembled frame on its command byte; rawData is forwarded as hex with
     * readings and errors. The offsets below index straight into frame. A frame shorter than a
     * case expects throws ArrayIndexOutOfBoundsException out of this method, except in the cases
     * that catch it.
     */
    @Override
    public void handleResponse(byte[] frame, byte[] rawData) {
        // frame[3] is a signed byte, so command bytes of 0x80 and above become negative. Like any
        // other value without a case, they are ignored.
        int command = frame[3];
        switch (command) {
            case 2:
                //仪器测试异常
                BaseDetectionData errorData;
                DeviceDetectionData errorDetail;
                errorData = new BaseDetectionData();
                errorDetail = new DeviceDetectionData();
                // The error's test time is the phone's clock at the moment the frame is handled.
                errorDetail.setTestTime(TimerHelper.getNowSystemTimeToSecond());
                errorData.setCode(DataStatus.ERRORSTAYUS.getCode());
                errorData.setMsg(DataStatus.ERRORSTAYUS.getDesc());

                // Only the low nibble of frame[9] selects the error. Values 10 to 15 match no
                // case, so the broadcast still goes out, but without an error code or message.
                switch (frame[9] & 0xf) {
                    case 0:
                        errorDetail.setErrorMsg("仪器异常");
                        errorDetail.setErrorCode("E-0");
                        break;
                    case 1:
                        errorDetail.setErrorMsg("电力不足");
                        errorDetail.setErrorCode("E-1");
                        break;
                    case 2:
                        errorDetail.setErrorMsg("测试环境温度过高或过低");
                        errorDetail.setErrorCode("E-2");

                        break;
                    case 3:
                        errorDetail.setErrorMsg("错误操作，比如使用用过的试条");
                        errorDetail.setErrorCode("E-3");
                        break;
                    case 4:
                        errorDetail.setErrorMsg("试条或检测错误");
                        errorDetail.setErrorCode("E-4");
                        break;
                    case 5:
                        errorDetail.setErrorMsg("仪器吸入样本到测试完成之间，拔条");
                        errorDetail.setErrorCode("E-5");
                        break;
                    case 6:
                        errorDetail.setErrorMsg("仪器参数错误");
                        errorDetail.setErrorCode("E-6");
                        break;
                    case 7:
                        errorDetail.setErrorMsg("吸样不足");
                        errorDetail.setErrorCode("E-7");
                        break;
                    case 8:
                        errorDetail.setErrorMsg("测试过程数据异常");
                        errorDetail.setErrorCode("E-8");
                        break;
                    case 9:
                        errorDetail.setErrorMsg("红细胞压积异常");
                        errorDetail.setErrorCode("E-9");
                        break;
                }
                errorData.setData(GsonUtils2.toJson(errorDetail));
                // The error broadcast carries rawData as hex alongside the ERRORSTAYUS payload.
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(rawData), errorData);
                break;
            case 3:
                //测试状态，1 表示吸血
                if (frame[7] == 1) {
                    // Only the value 1 produces a broadcast; any other frame[7] value is dropped
                    // without a state.
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING));
                }
                break;
            case 4:
                //实时测试结果：2 字节编号 + 21 字节数据
                byte[] record = new byte[21];
                byte[] numberBytes = new byte[2];
                // The record is frame[6..26], and the record number is frame[4..5] read big-endian
                // through hex. For example, bytes 0x01 0x2C give "012C", which is 300.
                System.arraycopy(frame, 6, record, 0, record.length);
                System.arraycopy(frame, 4, numberBytes, 0, numberBytes.length);
                String numberHex = ByteUtils.toHexBytes(numberBytes);
                // Passing true makes reportResult use REALTIMESTATUS instead of HISTORYSTATUS.
                reportResult(Integer.parseInt(numberHex, 16), record, rawData, true);
                break;
            case 5:
                // frame[4] is the sub-command. 0x01 answers the range query sent by
                // sendRequestByCode, and 0x02 carries one record requested by
                // requestHistoryRecord. Other values reach the break with nothing sent.
                if (frame[4] == 0x01) {
                    // Four zero bytes at frame[8..11] mean the meter has no records. In that case
                    // the code sends HISTORYSTATUS with the not_data message and a null payload,
                    // and returns without touching the paging state.
                    if ((frame[8] & 0xff) == 00 && (frame[9] & 0xff) == 00 && (frame[10] & 0xff) == 00 && (frame[11] & 0xff) == 00) {
                        //无数据
                        BaseDetectionData noData = new BaseDetectionData();
                        noData.setCode(DataStatus.HISTORYSTATUS.getCode());
                        noData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                        noData.setData(null);
                        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, noData);
                        return;
                    }
                    // frame[2] decides the layout. Below 2, the reply holds one range at fixed
                    // offsets; otherwise it holds a count followed by a list of 7-byte entries.
                    String frameHex = ByteUtils.toHexBytes(frame);
                    if ((frame[2] & 0xff) < 2) {
                        // Hex characters 16–19 and 20–23 are frame[8..9] and frame[10..11]. For
                        // example, 00 01 00 0A gives start 1 and end 10.
                        int startNum = Integer.parseInt(frameHex.substring(16, 20), 16);
                        int endNum = Integer.parseInt(frameHex.substring(20, 24), 16);
                        if (!TextUtils.isEmpty(currentTargetItem)) {
                            // In paging mode, the end is remembered so record replies know when to
                            // stop, and the first record of the range is requested.
                            currentStartNumber = endNum;
                            requestHistoryRecord(currentTargetItem, startNum);
                        } else {
                            // Not paging: a one-element ORDERNUMBER list is broadcast. Its sample
                            // type joins the project text of frame[6] with the specimen text of
                            // the unsigned frame[7].
                            List<DeviceDetectionData> list = new ArrayList<>();
                            BaseDetectionData deviceDetectionData = new BaseDetectionData();
                            deviceDetectionData.setCode(DataStatus.ORDERNUMBER.getCode());
                            deviceDetectionData.setMsg(DataStatus.ORDERNUMBER.getDesc());
                            DeviceDetectionData deviceDetectionData1 = new DeviceDetectionData();
                            deviceDetectionData1.setSampleType(describeProjectType(frame[6]) + describeSpecimen(frame[7] & 0xff));
                            if (isSerialNumber) {
                                deviceDetectionData1.setEndSerialNumber(endNum + "");
                                deviceDetectionData1.setStartSerialNumber(startNum + "");
                            } else {

                                deviceDetectionData1.setEndOrderNumber(endNum + "");
                                deviceDetectionData1.setStartOrderNumber(startNum + "");
                            }
                            list.add(deviceDetectionData1);
                            deviceDetectionData.setData(GsonUtils2.toJson(list));
                            SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, deviceDetectionData);
                        }

                    } else if ((frame[2] & 0xff) >= 2) {
                        // count comes from frame[5], and entries start at frame[6] at 7 bytes
                        // each, so entry n begins at index 6 + 7n (the second entry at 13).
                        int count = frame[5] & 0xff;
                        int nowLength = 6;
                        List<DeviceDetectionData> list = new ArrayList<>();
                        for (int index = 0; index < count; index++) {
                            byte[] entry = new byte[7];
                            System.arraycopy(frame, nowLength, entry, 0, entry.length);
                            String entryHex = ByteUtils.toHexBytes(entry);
                            // Within an entry, entry[1] is the project and entry[2] the specimen.
                            // Hex characters 6–9 and 10–13 are entry[3..4] and entry[5..6], giving
                            // the start and end numbers.
                            int startNum = Integer.parseInt(entryHex.substring(6, 10), 16);
                            int endNum = Integer.parseInt(entryHex.substring(10, 14), 16);
                            //主板历史接口里面 包含测试项目和标本编号 7个字段
                            if (!TextUtils.isEmpty(currentTargetItem)) {
                                // In paging mode, every entry sends its own record request and
                                // overwrites currentStartNumber, so after the loop it holds the
                                // last entry's end number.
                                currentStartNumber = endNum;
                                requestHistoryRecord(currentTargetItem, startNum);
                            } else {
                                DeviceDetectionData entryData = new DeviceDetectionData();
                                entryData.setEndOrderNumber(endNum + "");
                                entryData.setStartOrderNumber(startNum + "");
                                entryData.setSampleType(describeProjectType(entry[1]) + describeSpecimen(entry[2] & 0xff));
                                list.add(entryData);

                            }
                            nowLength += 7;
                        }
                        // The list is broadcast only when not paging; in paging mode it was never
                        // filled.
                        if (TextUtils.isEmpty(currentTargetItem)) {
                            BaseDetectionData orderData = new BaseDetectionData();
                            orderData.setCode(DataStatus.ORDERNUMBER.getCode());
                            orderData.setMsg(DataStatus.ORDERNUMBER.getDesc());
                            orderData.setData(GsonUtils2.toJson(list));
                            SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, orderData);
                        }
                    }
                    // Returning here keeps a sub-command 1 frame from also being tested as
                    // sub-command 2.
                    return;
                }
                if (frame[4] == 0x02) {
                    //样本编号历史
                    try {
                        // This layout is shifted by one byte against command 4: the number is at
                        // frame[5..6] and the record at frame[7..27].
                        byte[] historyRecord = new byte[21];
                        byte[] historyNumberBytes = new byte[2];
                        System.arraycopy(frame, 7, historyRecord, 0, historyRecord.length);
                        System.arraycopy(frame, 5, historyNumberBytes, 0, historyNumberBytes.length);
                        int historyNumber = Integer.parseInt(ByteUtils.toHexBytes(historyNumberBytes), 16);
                        reportResult(historyNumber, historyRecord, rawData, false);
                        //判断是否还有未获取的数据，有就继续请求
                        if (!TextUtils.isEmpty(currentTargetItem)) {
                            // Paging continues one number at a time until the stored end is
                            // reached. For a range 1..3, the replies for 1 and 2 request 2 and 3,
                            // and the reply for 3 clears the target.
                            if (historyNumber < currentStartNumber) {
                                requestHistoryRecord(currentTargetItem, historyNumber + 1);
                            } else {
                                currentTargetItem = "";
                            }
                        }
                    } catch (Exception e) {
                        //无数据
                        BaseDetectionData noData = new BaseDetectionData();
                        // Any exception in the block above, including a short frame failing in
                        // arraycopy or a failure inside reportResult, is reported as "no data"
                        // with a null payload.
                        noData.setCode(DataStatus.HISTORYSTATUS.getCode());
                        noData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                        noData.setData(null);
                        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, noData);

                    }

                }
                break;
            case 6:
                //时间设置结果
                try {
                    // frame[11] holds the result: 1 means success and 0 means failure. Any other
                    // value sends no state.
                    if (frame[11] == 1) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                    } else if (frame[11] == 0) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A frame too short to reach frame[11] is reported as a failed time set.
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    LogUtils.d(TAG, e.getMessage());
                }
                // This literal command is written after every time-set reply, whatever its result.
                // It is not built from the device's machine code.
                executeCommand("534E0620000700002D");
                break;
            case 7:
                //SN号
                try {
                    // Twelve bytes from frame[4] are converted with toHexBytesSafe, trimmed and
                    // stored on device. The DEVICEINFO_SN state is built from the enum alone, so
                    // the serial travels only on the device object. Any exception skips both steps
                    // silently.
                    byte[] sn = new byte[12];
                    System.arraycopy(frame, 4, sn, 0, sn.length);
                    device.setSn(ByteUtils.toHexBytesSafe(sn).trim());
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICEINFO_SN));
                } catch (Exception e) {
                    //解析失败时忽略
                }

                break;
            case 8:
                //清空历史
                if (frame[8] == 0x01) {
                    // frame[8] holds the clear result: 1 means success and 0 means failure. Other
                    // values send nothing.
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));

                } else if (frame[8] == 0x00) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(), device, new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));

                }
                break;
            case 0xa:
                // For commands 0xA and 0xB, only the command byte matters; no payload byte is read
                // before the state is broadcast.
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),
                        device,
                        new
                                DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_START_TEST));
                break;
            case 0xb:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),
                        device,
                        new
                                DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;

            case 0xc:
                // The year byte is an offset from 2000. The remaining fields are frame[5..9], read
                // as plain unsigned binary values.
                int year = (frame[4] & 0xff) + 2000;
                int month = (frame[5] & 0xff);
                int day = (frame[6] & 0xff);


                int hour = (frame[7] & 0xff);

                int minute = (frame[8] & 0xff);

                int second = (frame[9] & 0xff);
                Log.i("Notify", year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second);
                BaseDetectionData timeData = new BaseDetectionData();
                timeData.setCode(DataStatus.GET_TIME.getCode());
                timeData.setMsg(MulticriteriaSDKManager.getString(R.string.get_time));
                timeData.setData(TimerHelper.getStartDate(year, month, day, hour, minute, second));
                SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, null, timeData);
                // Every clock reply is followed by writing the phone's current time, whose reply
                // arrives as command 6. The meter's own clock reading survives only in the
                // GET_TIME broadcast above.
                setDeviceTime(System.currentTimeMillis());
                break;


        }
    }


    /**
     * 按项目代码发送查询命令
     */
    public final void sendRequestByCode(String targetCode) {
        // The flag is cleared before the code is checked, so even an unrecognised code switches
        // later single-range replies to order-number fields.
        isSerialNumber = false;
        if (TextUtils.isEmpty(device.getMachineCode())) {
            device.setMachineCode("2000");
        }

        // The 0501 query asks for one item's record range, and its answer is handled under command
        // 5 with frame[4] equal to 1. The payload table matches clearHistoryRecord, and unknown
        // codes send nothing.
        if (targetCode.equals("0001")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000000");
            executeCommand(command);
        } else if (targetCode.equals("0002")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000001");
            executeCommand(command);
        } else if (targetCode.equals("0005")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000100");
            executeCommand(command);
        } else if (targetCode.equals("0006")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000101");
            executeCommand(command);
        } else if (targetCode.equals("0003")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000200");
            executeCommand(command);
        } else if (targetCode.equals("0004")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000201");
            executeCommand(command);
        } else if (targetCode.equals("0010")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000A00");
            executeCommand(command);
        } else if (targetCode.equals("0011")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000A01");
            executeCommand(command);
        } else if (targetCode.equals("0007")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000B00");
            executeCommand(command);
        } else if (targetCode.equals("0008")) {
            String command = buildCommand(device.getMachineCode(), "0501", "000B01");
            executeCommand(command);
        }
    }

    /**
     * Shared by live results (command 4) and history records (sub-command 2). It only picks the
     * status code and message and stamps the number and time, leaving decoding and broadcasting to
     * fillIndicators. The message set here can be replaced there when the value is out of range.
     */
    public final void reportResult(int number, byte[] record, byte[] rawData, boolean realTime) {
        BaseDetectionData detectionData = new BaseDetectionData();
        DeviceDetectionData deviceDetectionData1 = new DeviceDetectionData();
        deviceDetectionData1.setCurrentNumber(number + "");

        if (realTime) {
            //实时
            detectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
            detectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
        } else {
            //历史
            detectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
            detectionData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
        }
        String rawHex = ByteUtils.toHexBytes(rawData);
        // The test time comes from the record's own base date plus its offset, not from the
        // phone's clock.
        deviceDetectionData1.setTestTime(parseTimestamp(record));
        fillIndicators(record, rawHex, deviceDetectionData1, detectionData);
    }

    /**
     * Decodes one 21-byte record. Bytes [0..9] hold the time, [12] the item, [13..14] the value,
     * [15] the format and specimen nibbles, [16] the unit, [17] the meal nibble, [18] the Hct,
     * [19] the range and flag nibbles, and [20] the calibration code. It fills the passed objects
     * and broadcasts them with rawHex.
     */
    public final void fillIndicators(byte[] record, String rawHex, DeviceDetectionData deviceDetectionData1, BaseDetectionData detectionData) {
        IndicatorResultsInfo resultsInfo = new IndicatorResultsInfo();

        byte reservedByte = record[10];
        int valueHigh = record[13] & 0xff;
        int valueLow = record[14] & 0xff;
        // For example, record[15] = 0x23 gives valueFormat 2 and specimen 3.
        int valueFormat = (record[15] & 0xf0) >> 4;
        int specimen = (record[15] & 0xf);
        // The displayed value text is built by SN_ReceiveLib.toValueString from the two value
        // bytes and the format nibble.
        String value = SN_ReceiveLib.toValueString(valueHigh, valueLow, valueFormat);
        byte valueFlag = record[12];
        //数据结果单位
        byte unitCode = record[16];
        //高4位：1 低于量程，2 高于量程
        int rangeFlag = (record[19] & 0xf0) >> 4;
        String flagBits = ByteUtils.toBinaryString(record[19]);

        // Keeps characters 4–7 of the binary text, which for an eight-character string are bits 3
        // down to 0 of record[19].
        flagBits = flagBits.substring(4, 8);
        // Characters 6–9 of rawHex are rawData bytes 3 and 4. When they read "2000", the flag and
        // calibration fields below are left unset.
        String assrambleValue = rawHex.substring(6, 10);

        //Hct
        int byteValue = record[18] & 0xff;
        // The Hct is record[18] read as unsigned and stored as a plain decimal string.
        deviceDetectionData1.setHematocrit(byteValue + "");


        if (TextUtils.isEmpty(flagBits) || !(flagBits.length() == 4) || "2000".equals(assrambleValue)) {
        } else {
            // Character 3 is bit 0 and character 0 is bit 3. For example, low nibble 0101 sets the
            // predictor flag to "1", time calibration to "0", first-after-power-failure to "1" and
            // history time calibration to "0".
            deviceDetectionData1.setPredictorFlag(flagBits.substring(3, 4));
            deviceDetectionData1.setTimeCalibrationFlags(flagBits.substring(2, 3));
            deviceDetectionData1.setFirstDataFlagAfterPowerFailure(flagBits.substring(1, 2));
            deviceDetectionData1.setHistoryTimeCalibrationFlags(flagBits.substring(0, 1));
            byteValue = record[20] & 0xff;
            // The calibration code is zero-padded to two digits: 7 gives "C07" and 12 gives "C12".
            // Values from 100 up give three digits.
            if (byteValue <= 9) {
                deviceDetectionData1.setCalibrationCode("C" + "0" + byteValue);
            } else {
                deviceDetectionData1.setCalibrationCode("C" + byteValue);
            }
        }



        // 0 随机 1 餐前(空腹) 2 餐后(非空腹)
        int mealFlag = record[17] & 0xf;
        // Only the low nibble of record[17] counts, so values 3 to 15 all get the "未定义" label.
        String outcomes = mealFlag == 0 ? "随机" :
                mealFlag == 1 ? "餐前(空腹)" :
                        mealFlag == 2 ? "餐后(非空腹)" : "未定义";
        resultsInfo.setTestNutritionalTime(outcomes);
        Unit type;
        // unitCode is a signed byte, so any value outside 0–6, including 0x80 and above, falls to
        // a Unit with an empty code.
        switch (unitCode) {
            case 0:
                type = new Unit("00");
                break;
            case 1:
                type = new Unit("55");
                break;
            case 2:
                type = new Unit("11");
                break;
            case 3:
                type = new Unit("33");
                break;
            case 4:
                type = new Unit("99");
                break;
            case 5:
                type = new Unit("66");
                break;
            case 6:
                type = new Unit("AA");
                break;
            default:
                type = new Unit("");
                break;
        }
        // record[12] picks the indicator field, and every case follows one pattern. A range nibble
        // of 1 or 2 replaces the shown value with the low or high label and overwrites the status
        // message; any other nibble shows the value itself. Values outside 0–11 leave resultsInfo
        // empty and the type unset, but the record is still broadcast.
        switch (valueFlag) {
            case 0:
                if (rangeFlag == 1) {
                    resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setGLU(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setGLU(buildResultInfo(value, type.getDesc(), value));
                }


                // Only items 0, 1, 2, 10 and 11 set a sample type. For the lipid items 3–9 it is
                // never set on this path.
                deviceDetectionData1.setSampleType("血糖" + describeSpecimen(specimen));
                deviceDetectionData1.setType(ProjectType.GUL.getName());//血糖

                break;
            case 1:
                if (rangeFlag == 1) {
                    resultsInfo.setUA(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setUA(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setUA(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setSampleType("尿酸" + describeSpecimen(specimen));
                deviceDetectionData1.setType(ProjectType.URICACID.getName());//血尿酸

                break;
            case 2:
                if (rangeFlag == 1) {
                    resultsInfo.setKET(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setKET(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setKET(buildResultInfo(value, type.getDesc(), value));
                }

                deviceDetectionData1.setSampleType("血酮" + describeSpecimen(specimen));
                deviceDetectionData1.setType(ProjectType.KET.getName());//血酮

                break;
            case 3:
                if (rangeFlag == 1) {
                    resultsInfo.setCHOL(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setCHOL(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setCHOL(buildResultInfo(value, type.getDesc(), value));
                }
                // Lipid items 3–9 all share ProjectType LIP; only the resultsInfo field that gets
                // set tells them apart.
                deviceDetectionData1.setType(ProjectType.LIP.getName());
                //胆固醇

                break;
            case 4:
                if (rangeFlag == 1) {
                    resultsInfo.setHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setHDLC(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setType(ProjectType.LIP.getName());

                break;
            case 5:
                if (rangeFlag == 1) {
                    resultsInfo.setTG(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setTG(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setTG(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setType(ProjectType.LIP.getName());
                //甘油三酯

                break;
            case 6:
                if (rangeFlag == 1) {
                    resultsInfo.setLDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setLDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setLDLC(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setType(ProjectType.LIP.getName());
                //低密度脂蛋白
                break;
            case 7:
                if (rangeFlag == 1) {
                    resultsInfo.setNONHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));

                } else if (rangeFlag == 2) {
                    resultsInfo.setNONHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setNONHDLC(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setType(ProjectType.LIP.getName());
                //非高密度脂蛋白
                break;

            case 8:
                if (rangeFlag == 1) {
                    resultsInfo.setTCHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setTCHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setTCHDLC(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setType(ProjectType.LIP.getName());
                //总胆固醇与高密度脂蛋白胆固醇比值

                break;
            case 9:
                if (rangeFlag == 1) {
                    resultsInfo.setLDLCHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setLDLCHDLC(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setLDLCHDLC(buildResultInfo(value, type.getDesc(), value));
                }

                deviceDetectionData1.setType(ProjectType.LIP.getName());
                //低密度脂蛋白胆固醇与高密度脂蛋白胆固醇比值

                break;
            case 10:
                if (rangeFlag == 1) {
                    resultsInfo.setCrea(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setCrea(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setCrea(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setSampleType("肌酐" + describeSpecimen(specimen));
                deviceDetectionData1.setType(ProjectType.CREA.getName());//肌酐

                break;
            case 11:
                if (rangeFlag == 1) {
                    resultsInfo.setHbA1c(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_L), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
                } else if (rangeFlag == 2) {
                    resultsInfo.setHbA1c(buildResultInfo(MulticriteriaSDKManager.getString(R.string.blood_sugar_H), type.getDesc(), value));
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
                } else {
                    resultsInfo.setHbA1c(buildResultInfo(value, type.getDesc(), value));
                }
                deviceDetectionData1.setSampleType("血红蛋白" + describeSpecimen(specimen));
                deviceDetectionData1.setType(ProjectType.HBA1C.getName());//糖化血红蛋白

                break;
        }
        deviceDetectionData1.setResult(resultsInfo);

        // The filled object is serialized to JSON as the payload and sent with rawHex; this
        // broadcast is the decode's only output.
        detectionData.setData(GsonUtils2.toJson(deviceDetectionData1));
        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, rawHex, detectionData);
    }

    /**
     * The base time comes from record[0..5], with the year offset from 2000. record[6..9] is then
     * read as a big-endian count, multiplied by 1000 and added to the stampToLong value. For
     * example, offset bytes 00 00 0E 10 are 3600, which adds 3,600,000.
     */
    public final String parseTimestamp(byte[] record) {
        String startDate = TimerHelper.getStartDate((record[0] & 0xff) + 2000, record[1] & 0xff, record[2] & 0xff, record[3] & 0xff, record[4] & 0xff, record[5] & 0xff);
        byte[] offsetBytes = new byte[4];
        System.arraycopy(record, 6, offsetBytes, 0, offsetBytes.length);
        String offsetHex = ByteUtils.toHexBytes(offsetBytes);
        return TimerHelper.longToStamp(TimerHelper.stampToLong(startDate) + ((int) Long.parseLong(offsetHex, 16) * 1000L));
    }

    /**
     * 样本类型
     *
     * @return 类型对应文字
     */
    public final String describeSpecimen(int specimen) {

        String outcomes;

        // Codes 4–13 share the "不限定类型" label, while 1–3, 14 and 15 each have their own. Code 0 or
        // any other value gives an empty string, so the sample type is then just the project text.
        // fillIndicators passes a nibble (0–15), while handleResponse passes a whole unsigned
        // byte.
        switch (specimen) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                outcomes = "不限定类型";
                break;
            case 1:
                outcomes = "质控液";
                break;
            case 2:
                outcomes = "室间质评质控液";
                break;
            case 3:
                outcomes = "尿液";
                break;
            case 14:
                outcomes = "工装标准条";
                break;
            case 15:
                outcomes = "注册标准条";
                break;
            default:
                outcomes = "";
                break;
        }

        return outcomes;
    }

    /**
     * 项目类型
     *
     * @return 类型对应文字
     */
    public final String describeProjectType(byte projectType) {

        String outcomes;

        // The byte is signed, so 0xFF arrives as -1 and gets the multi-type label. Values 0–11
        // match the item numbering that fillIndicators switches on, and any other value gives an
        // empty string.
        switch (projectType) {
            case 0:
                outcomes = "血糖";
                break;
            case 1:
                outcomes = "尿酸";
                break;
            case 2:
                outcomes = "血酮";
                break;

            case 3:
                outcomes = "血脂TC";
                break;
            case 4:
                outcomes = "血脂HDL";
                break;
            case 5:
                outcomes = "血脂TG";
                break;
            case 6:
                outcomes = "血脂LDL";
                break;
            case 7:
                outcomes = "血脂NONHDL";
                break;
            case 8:
                outcomes = "血脂TC/HDL";
                break;
            case 9:
                outcomes = "血脂LDL/HDL";
                break;
            case 10:
                outcomes = "肌酐";
                break;
            case 11:
                outcomes = "血红蛋白";
                break;
            case -1:
                outcomes = "多类型指标";
                break;
            default:
                outcomes = "";
                break;
        }

        return outcomes;
    }

    @Override
    public boolean supportsHistorySync() {
        return false;
    }

    /**
     * 按项目代码请求从指定编号开始的历史记录
     */
    public final void requestHistoryRecord(String targetCode, int startNumber) {
        if (TextUtils.isEmpty(device.getMachineCode())) {
            device.setMachineCode("2000");
        }

        // The payload is the item's three-byte code, then the start number as at least four
        // lowercase hex digits, then "0000". For example, "0003" with 26 gives "000200001a0000".
        // Numbers above 0xFFFF, and negative numbers, produce a longer field.
        if (targetCode.equals("0001")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000000" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0002")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000001" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0005")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000100" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0006")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000101" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0003")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000200" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0004")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000201" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0010")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000A00" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0011")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000A01" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0007")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000B00" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        } else if (targetCode.equals("0008")) {
            String command = buildCommand(device.getMachineCode(), "0502", "000B01" + String.format("%04x", startNumber) + "0000");
            executeCommand(command);
        }
    }

    @Override
    public void executeCommand(Object value) {
        // Every command, built or literal, goes through here. The string form of value is
        // converted from hex and written to FFB2, and a null value throws NullPointerException.
        writeData(SN_WRITE_UUID, ByteUtils.hexToBytes(value.toString()));
    }

}
