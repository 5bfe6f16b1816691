/*
 * Talks a framed byte protocol with a blood glucose meter over one BLE service and turns its
 * replies into broadcast detection data and state events. Outgoing commands are hex strings from
 * buildCommand, written to the ffb2 characteristic. Incoming notification bytes go one at a time
 * into the SN_ReceiveLib built around this protocol, and handleResponse dispatches a frame on its
 * command byte msg[3]. On connection the meter clock is set, and the time-set reply then triggers
 * a serial-number request whose reply is stored on the shared device. Readings and history records
 * decode the same fields, and fillGlucose turns out-of-range values into low/high labels.
 */
package app.device.glucose2;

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
import com.dortano.multicriteriasdk.entity.Unit;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SN_ReceiveLib;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class GlucoseProtocol extends DeviceProtocol {

    public static final String TAG = "a";

    /**
     * The device whose machine code every frame is checked against and every command is built
     * with; the serial-number reply writes its sn into it.
     */
    public SNDevice device;
    /**
     * Byte-level receiver created around this protocol; parseData feeds it every notified byte.
     */
    public SN_ReceiveLib receiver;


    public GlucoseProtocol(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager);
        this.device = device;
        receiver = new SN_ReceiveLib(this);
    }

    @Override
    public void onConnected() {
        // Starts the connect sequence: the 0x06 reply to this time-set command is what triggers
        // the 0x07 serial-number request.
        setDeviceTime(System.currentTimeMillis());
    }


    @Override
    public UUID[] getServiceUuids() {
        UUID[] uuids = new UUID[1];
        uuids[0] = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
        return uuids;
    }

    @Override
    public void executeCommand(Object command) {
        UUID uuid = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
        // The command must be an even-length hex string, since it is converted to raw bytes before
        // writing.
        writeData(uuid, ByteUtils.hexToBytes(command.toString()));
    }

    @Override
    public void handleResponse(byte[] msg, byte[] mac) {
        //严格校验，避免添加错误的设备
        String msgStr = ByteUtils.toHexBytes(msg);
        // Hex characters 2 to 5 are frame bytes 1 and 2, two characters per byte, compared as text
        // with the device's machine code.
        String machineCode = msgStr.substring(2,6);
        // A mismatch or empty machine code reports DEVICE_TEPY_ERROR; a mismatch with a set
        // machine code also drops the frame.
        if(TextUtils.isEmpty(device.getMachineCode())||!device.getMachineCode().equals(machineCode)){
            LogUtils.d("（"+msgStr+"=="+device.getName()+"----"+device.getBleNamePrefix()+"："+device.getMac() +"）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        switch (msg[3]) {
            //实时数据
            case 0x04:
                handleRealtimeData(msg, mac);
                break;
            case 0x05:
                // Bytes 6-7 give the total record count and bytes 8-9 the current record number;
                // both zero means the meter holds no history.
                int num1 = SN_ReceiveLib.bytesToInt(msg[6], msg[7]);
                int num2 = SN_ReceiveLib.bytesToInt(msg[8], msg[9]);
                if (num1 == 0 && num2 == 0) {
                    BaseDetectionData detectionData=new BaseDetectionData();
                    detectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
                    detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.not_data));
                    detectionData.setData(null);
                    // The no-data notice carries a null mac and null data, unlike real records.
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(),device,null,detectionData);
                } else {
                    DeviceDetectionData data=new DeviceDetectionData();
                    data.setCurrentNumber(String.valueOf(num2));
                    data.setTotalNumber(String.valueOf(num1));
                    handleHistory(msg,mac,data);
                }
                break;
            //设置时间返回
            case 0x06:
                try {
                    // A frame too short to reach byte 11 throws, and that case is reported as a
                    // time-set failure too.
                    if (msg[11] == 0x01) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_SUCCESS));
                    } else if (msg[11] == 0x00) {
                        SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_TIME_SET_FAI));
                    LogUtils.d(TAG,e.getMessage());
                }
                // Sent after every time-set reply, success or failure, so the serial-number
                // request always follows.
                executeCommand(buildCommand(device.getMachineCode(),"07","0000"));
                break;
            //清除历史数据返回
            case 0x08:
                // Byte 7 is the clear result: 1 success, 0 failure, any other value sends no
                // state.
                int unitType = msg[7];
                if (unitType == 0x01) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_SUCCESS));
                } else if (unitType == 0x00) {
                    SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_CLEAN_HISTORY_DATA_FAIL));
                }
                break;
            //返回设备sn
            case 0x07:
                byte[] snBytes = new byte[12];
                // Bytes 4 to 15 hold the serial number, kept as trimmed hex text.
                System.arraycopy(msg, 4, snBytes, 0, 12);
                device.setSn(ByteUtils.toHexBytesSafe(snBytes).trim());
                break;
            //仪器关机
            case 0x0B:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_SHUTDOWN));
                break;
            case 0x03:
                SnDeviceReceiver.sendDetectionState(AppContextHolder.getContext(),device,new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.STATE_BLOOD_SPARKLING));
                break;
            default:
                break;
        }
    }

    //设置记忆单位
    @Override
    public void clearHistoryRecord(String memoryUnit) {
        // Only "0001" and "0002" send the clear command, with payload 0000 or 0001; any other
        // value sends nothing.
        if("0001".equals(memoryUnit)){
            executeCommand(buildCommand(device.getMachineCode(),"08","0000"));
        }else if("0002".equals(memoryUnit)){
            executeCommand(buildCommand(device.getMachineCode(),"08","0001"));
        }
    }


    // 血糖的数据格式
    public final void fillGlucose(IndicatorResultsInfo results, String type, float glu, BaseDetectionData detectionData) {
        // Stays empty when type is neither "00" nor "55", so GLU is then set with an empty value.
        String value = "";
        if (type.equals("00")) {
            // For "00" the accepted range is 1.1 to 33.3 inclusive; outside it the value becomes a
            // low or high label and the packet message is overwritten with the matching warning.
            if (glu < 1.1) {
                value = MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (glu > 33.3) {
                value = MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                value = String.valueOf(glu);
            }
        } else if (type.equals("55")) {
            // For "55" the accepted range is 20 to 600 inclusive, e.g. 650 gives the high label
            // and 20 stays as the number.
            if (glu < 20) {
                value =  MulticriteriaSDKManager.getString(R.string.blood_sugar_L);
                detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_L));
            } else if (glu > 600) {
                value =  MulticriteriaSDKManager.getString(R.string.blood_sugar_H);
                detectionData.setMsg(MulticriteriaSDKManager.getString(R.string.blood_test_H));
            } else {
                value = String.valueOf(glu);
            }
        }
        results.setGLU(buildResultInfo(value, new Unit(type).getDesc()));
    }

    /**
     * @param msg 接收消息
     * @param mac mac地址
     */
    public final void handleRealtimeData(byte[] msg, byte[] mac) {
        BaseDetectionData detectionData=new BaseDetectionData();
        detectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
        detectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
        DeviceDetectionData data=new DeviceDetectionData();
        IndicatorResultsInfo results=new IndicatorResultsInfo();
        data.setType(ProjectType.GUL.getName());
        byte[] rev_200 = new byte[15]; // 接收第4-18位数据
        // Copies frame bytes 4 to 18; the frame must be at least 19 bytes long or arraycopy
        // throws.
        System.arraycopy(msg, 4, rev_200, 0, 15);
        // Year is one byte counted from 2000; the next five bytes are month, day, hour, minute and
        // second.
        int year = (rev_200[0]&0xff) + 2000;
        int month = rev_200[1]&0xff;
        int day = rev_200[2]&0xff;
        int hour = rev_200[3]&0xff;
        int minute = rev_200[4]&0xff;
        int second = rev_200[5]&0xff;

        // Acknowledges the reading at once by echoing its own timestamp with payload 0001 under
        // command 04, before the value is parsed.
        executeCommand(buildCommand(device.getMachineCode(),"04",TimerHelper.getTimeCmd(TimerHelper.stampToLong(TimerHelper.getStartDate(year,month,day,hour,minute,second)))+"0001"));



        //小数位
        int deci =  (rev_200[14]&0xff & 0xf0) >> 4;
        // The low nibble of rev_200[14] (the decimal-places byte) is the sample mode: 0 whole
        // blood, anything else serum.
        int sampleMode = Integer.parseInt(ByteUtils.toBinaryString(rev_200[14]).substring(4,8),2);
        // Bytes 9 and 10 carry the raw value, scaled by deci decimal places.
        float glu = ParseUtils.parseFloatSafe(SN_ReceiveLib.toValueString((rev_200[9]&0xff), (rev_200[10]&0xff), deci));   //计算血糖的值
        // Storage unit flag: 1 selects the "55" range, 0 the "00" range, and any other value
        // leaves GLU unset.
        int memory = rev_200[12]&0xff;

        if(sampleMode == 0) {
            data.setSampleType(new SampleType("0001").getDesc());  //标本  （0001：全血，0002：血清）
        }else{
            data.setSampleType(new SampleType("0002").getDesc());  //标本  （0001：全血，0002：血清）
        }

        //判断存储单位
        if (memory == 1) {
            fillGlucose(results, "55", glu, detectionData);
        } else if (memory == 0) {
            fillGlucose(results, "00", glu, detectionData);
        }
        // Test time is rebuilt from the same six date bytes used in the acknowledgement.
        data.setTestTime(TimerHelper.getStartDate(year,month,day,hour,minute,second));
        data.setResult(results);
        detectionData.setData(GsonUtils2.toJson(data));
        SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(),device,ByteUtils.toHexBytes(mac),detectionData);
    }

    /**
     * @param msg 接收消息
     * @param mac mac地址
     */
    public final void handleHistory(byte[] msg, byte[] mac,DeviceDetectionData data) {
        BaseDetectionData detectionData=new BaseDetectionData();
        detectionData.setCode(DataStatus.HISTORYSTATUS.getCode());
        detectionData.setMsg(DataStatus.HISTORYSTATUS.getDesc());
        IndicatorResultsInfo results=new IndicatorResultsInfo();

        byte[] rev_200_h3 = new byte[11];
        // Copies frame bytes 10 to 20: date at 0-5, value at 6-7, decimals and sample mode at 8,
        // storage unit at 9.
        System.arraycopy(msg, 10, rev_200_h3, 0, 11);
        int year = (rev_200_h3[0]&0xff) + 2000;
        int month = rev_200_h3[1]&0xff;
        int day = rev_200_h3[2]&0xff;
        int hour = rev_200_h3[3]&0xff;
        int minute = rev_200_h3[4]&0xff;
        int second = rev_200_h3[5]&0xff;

        //小数位
        int deci =  (rev_200_h3[8]&0xff & 0xf0) >> 4;
        int gulba2 = rev_200_h3[6]&0xff;
        int gulba3 = rev_200_h3[7]&0xff;
        // The low nibble of rev_200_h3[8] (the decimal-places byte) carries the sample mode.
        int sampleMode = Integer.parseInt(ByteUtils.toBinaryString(rev_200_h3[8]).substring(4,8),2);
        if(sampleMode == 0) {
            data.setSampleType(new SampleType("0001").getDesc());  //标本  （0001：全血，0002：血清）
        }else{
            data.setSampleType(new SampleType("0002").getDesc());  //标本  （0001：全血，0002：血清）
        }
        float glu = ParseUtils.parseFloatSafe(SN_ReceiveLib.toValueString(gulba2, gulba3, deci)); //计算血糖的值
        int memory = rev_200_h3[9]&0xff;
        //判断存储单位
        if (memory == 1) {
            fillGlucose(results, "55", glu , detectionData);
        } else if (memory == 0) {
            fillGlucose(results, "00", glu , detectionData);
        }
        data.setTestTime(TimerHelper.getStartDate(year,month,day,hour,minute,second));
        data.setResult(results);
        // The data object already carries the record counters set by handleResponse before this
        // call.
        data.setType(ProjectType.GUL.getName());
        detectionData.setData(GsonUtils2.toJson(data));
        SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(),device,ByteUtils.toHexBytes(mac),detectionData);
    }


    @Override
    public UUID[] getIndicateUuids() {
        // The meter has no indicate characteristic; all replies come by notification.
        return null;
    }

    @Override
    public UUID[] getNotifyUuids() {
        UUID[] uuids = new UUID[1];
        // Notifications arrive on the same characteristic that executeCommand writes to.
        uuids[0] = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
        return uuids;
    }

    @Override
    public DeviceDetectionData parseData(UUID dataUUID, byte[] bleData) {
        // Returns null because results leave through SnDeviceReceiver broadcasts, not through this
        // return value.
        for (int i = 0; i < bleData.length; i++) {
            receiver.receiveByte(bleData[i]);
        }
        return null;
    }

    @Override
    public void setDeviceTime(long time) {
        // The time payload comes from TimerHelper.getTimeCmd, the same encoding used to
        // acknowledge real-time readings.
        executeCommand(buildCommand(device.getMachineCode(),"06",TimerHelper.getTimeCmd(time)));
    }


    @Override
    public void requestHistoryData(String sampleMode) {
        // Only "0001" and "0002" request history, with payload 0000 or 0001; any other sample mode
        // sends nothing.
        if("0001".equals(sampleMode)){
            executeCommand(buildCommand(device.getMachineCode(),"05","0000"));//0-全血 1-血清
        }else if("0002".equals(sampleMode)){
            executeCommand(buildCommand(device.getMachineCode(),"05","0001"));
        }
    }


    @Override
    public void clearHistoryData() {
        // Payload FFFF under command 08, unlike clearHistoryRecord's 0000/0001, which picks one
        // memory.
        executeCommand(buildCommand(device.getMachineCode(),"08","FFFF"));
    }
}
