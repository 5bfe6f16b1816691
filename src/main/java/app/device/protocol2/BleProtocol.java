/*
 * Decodes frames delivered over a socket-style link for an HbA1c device and broadcasts the
 * results. onDataReceived hex-encodes each frame and compares the machine code inside it with the
 * one set on the device. For real-time frames it cuts out the sample type, the unit and a
 * nine-byte record and passes them to sendResult. sendResult turns the record into a test time, an
 * HbA1c value, a sample type and a raw temperature, wraps them as JSON under the real-time status,
 * and sends them with the frame's hex text.
 */
package app.device.protocol2;

import app.device.util.GsonUtils2;
import app.device.util.ByteUtils;

import android.content.Context;
import android.text.TextUtils;

import app.bluetooth.link.BaseProtocolHandler;
import app.bluetooth.link.SocketConnection;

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

import java.util.Arrays;

/**
 * 通信协议样板
 */
public class BleProtocol extends BaseProtocolHandler {

    public BleProtocol(Context context, SNDevice device) {
        super(context, device);
    }


    @Override
    public void onSocketReady(SocketConnection socketConnection) {
    }

    @Override
    public void onDataReceived(byte[] data) {
        String hex = ByteUtils.toHexBytes(data);
        // Each byte becomes two hex characters, so characters 6 to 9 are frame bytes 3 and 4,
        // which hold the machine code.
        String machineCode = hex.substring(6, 10);
        // A mismatch is always reported. Parsing stops only when the device already has a machine
        // code, so a device with no code set still gets its data after the error.
        boolean b = TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(machineCode);
        if (b) {
            LogUtils.d("（" + hex + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(context,
                    device,
                    new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        String message1 = ByteUtils.toHexBytes(data);
        // Every offset in this method is two more than the matching offset in
        // Hba1cProtocol.handleResponse: instruction 5 against 3, sample type 6 to 7 against 4 to
        // 5, unit 19 against 17, record 10 against 8.
        byte instruction = data[5];
        if (instruction == 0x08) {//判定为实时数据
            String sampleType = ByteUtils.toHexBytes(Arrays.copyOfRange(data, 6, 8));
            String unit = ByteUtils.toHexBytes(Arrays.copyOfRange(data, 19, 20));
            // The record is bytes 10 to 18: year offset, month, day, hour, minute, two value bytes
            // and two temperature bytes. A frame shorter than 19 bytes makes arraycopy throw, and
            // nothing in this method catches it.
            byte[] A1c = new byte[9];
            System.arraycopy(data, 10, A1c, 0, A1c.length);
            sendResult(message1, A1c, sampleType, unit);
        }
    }

    public final void sendResult(String message1, byte[] a1c, String sampleType, String unit) {
        BaseDetectionData mData = new BaseDetectionData();
        mData.setCode(DataStatus.REALTIMESTATUS.getCode());
        mData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
        DeviceDetectionData result = new DeviceDetectionData();
        IndicatorResultsInfo rsult = new IndicatorResultsInfo();
        // Each byte is masked with 0xFF so values above 127 read as unsigned. The year byte is an
        // offset that is added to 2000. Seconds are always passed as 0.
        int y = (a1c[0] & 0xFF) + 2000;
        int m = a1c[1] & 0xFF;
        int d = a1c[2] & 0xFF;
        int h = a1c[3] & 0xFF;
        int mm = a1c[4] & 0xFF;
        result.setTestTime(TimerHelper.getStartDate(y, m, d, h, mm, 0));

        byte[] hba1c = new byte[2];
        System.arraycopy(a1c, 5, hba1c, 0, hba1c.length);
        // Both value bytes go to parseValue unsigned, and the number it returns is turned into a
        // string.
        String resultData = SN_ReceiveLib.parseValue(hba1c[0] & 0xFF, hba1c[1] & 0xFF) + "";
        Unit unit1 = new Unit(unit);
        rsult.setHbA1c(buildResultInfo(resultData, unit1.getDesc()));
        SampleType sampleType1 = new SampleType(sampleType);
        result.setSampleType(sampleType1.getDesc());
        result.setResult(rsult);
        // Temperature is sent as hex text, not converted to a number, so record bytes 0x01 and
        // 0x2C become "012C".
        result.setTemperature("" + ByteUtils.toHexBytes(Arrays.copyOfRange(a1c, 7, 9)));
        result.setType(ProjectType.HBA1C.getName());
        mData.setData(GsonUtils2.toJson(result));
        SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(), device,
                message1, mData);
    }

}
