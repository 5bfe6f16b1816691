/*
 * Handles an HbA1c meter over Bluetooth LE. It names service 0xFFB0, subscribes to notifications
 * on characteristic 0xFFB2 and uses no indications. parseData pushes each notified byte into an
 * SN_ReceiveLib built around this instance and always returns null, so results never leave through
 * its return value. Frames arrive at handleResponse, which checks the machine code and, for
 * real-time frames, passes a nine-byte record to sendHbA1cResult. sendHbA1cResult builds the JSON
 * result and broadcasts it together with the hex of the compat bytes.
 */
package app.device.protocol2;

import app.device.util.GsonUtils2;
import app.device.util.ByteUtils;

import android.text.TextUtils;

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

import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import java.util.Arrays;
import java.util.UUID;

public class Hba1cProtocol extends DeviceProtocol {
    /**
     * 设备信息，包括mac、sn、设备类型
     */
    public SNDevice device;
    /**
     * 数据接收解码
     */
    public SN_ReceiveLib receiveLib;


    public Hba1cProtocol(BleConnectManager manager, SNDevice device) {
        super(manager);
        this.device = device;
        // Each protocol instance gets its own receiver, so byte buffering is never shared between
        // devices.
        receiveLib = new SN_ReceiveLib(this);
    }

    @Override
    public UUID[] getServiceUuids() {
        // This is the 16-bit service 0xFFB0 written in the standard Bluetooth base UUID form.
        // PchProtocol uses the same value.
        return new UUID[]{
                UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb")
        };
    }

    @Override
    public UUID[] getIndicateUuids() {
        // Returns null, not an empty array, to say there are no indicate characteristics.
        return null;
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb")};
    }


    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] data) {
        // A null notification returns at once, and nothing is fed to receiveLib.
        if (data == null) {
            return null;
        }
        for (int x = 0; x < data.length; x++) {
            // Bytes are pushed in arrival order. The method returns null whether or not a frame
            // was completed.
            receiveLib.receiveByte(data[x], false);
        }
        return null;
    }

    @Override
    public void handleResponse(byte[] message1, byte[] compat) {
        String hex = ByteUtils.toHexBytes(message1);
        // Characters 2 to 5 are bytes 1 and 2, the machine code. In this layout the instruction is
        // byte 3.
        String machineCode = hex.substring(2, 6);
        // A mismatch is always reported, but it blocks parsing only when the device has a machine
        // code set.
        boolean b = TextUtils.isEmpty(device.getMachineCode()) || !device.getMachineCode().equals(machineCode);
        if (b) {
            LogUtils.d("（" + hex + "==" + device.getName() + "----" + device.getBleNamePrefix() + "：" + device.getMac() + "）设备类型选择错误，请重新选择");
            SnDeviceReceiver.sendDetectionState(manager.getContext(),
                    device,
                    new DeviceDetectionState(DeviceDetectionState.DetectionStateEnum.DEVICE_TEPY_ERROR));
            if (!TextUtils.isEmpty(device.getMachineCode())) {
                return;
            }
        }
        byte instruction = message1[3];
        if (instruction == 0x08) {//判定为实时数据
            // Sample type is bytes 4 and 5, the unit is byte 17, and the record is bytes 8 to 16.
            // A frame with fewer than 17 bytes makes arraycopy throw here.
            String sampleType = ByteUtils.toHexBytes(Arrays.copyOfRange(message1, 4, 6));
            String unit = ByteUtils.toHexBytes(Arrays.copyOfRange(message1, 17, 18));
            byte[] A1c = new byte[9];
            System.arraycopy(message1, 8, A1c, 0, A1c.length);
            sendHbA1cResult(A1c, sampleType, unit, compat);
        }
    }


    /**
     * Hba1c 类型实时数据上传
     *
     * @param A1c        数据
     * @param sampleType 类型
     * @param unit       单位
     */
    public final void sendHbA1cResult(byte[] A1c, String sampleType, String unit, byte[] compat) {
        BaseDetectionData mData = new BaseDetectionData();
        mData.setCode(DataStatus.REALTIMESTATUS.getCode());
        mData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
        DeviceDetectionData result = new DeviceDetectionData();
        IndicatorResultsInfo rsult = new IndicatorResultsInfo();
        // The year byte is read unsigned and added to 2000. Month, day, hour and minute are the
        // following four bytes as they stand, and seconds are fixed at 0.
        int y = (A1c[0] & 0xFF) + 2000;
        int m = A1c[1] & 0xFF;
        int d = A1c[2] & 0xFF;
        int h = A1c[3] & 0xFF;
        int mm = A1c[4] & 0xFF;
        result.setTestTime(TimerHelper.getStartDate(y, m, d, h, mm, 0));
        byte[] hba1c = new byte[2];
        System.arraycopy(A1c, 5, hba1c, 0, hba1c.length);
        // Record bytes 5 and 6 are the measured value. They are passed unsigned to parseValue, and
        // its number becomes the result text shown with the unit's description.
        String resultData = SN_ReceiveLib.parseValue(hba1c[0] & 0xFF, hba1c[1] & 0xFF) + "";
        Unit unit1 = new Unit(unit);
        rsult.setHbA1c(buildResultInfo(resultData, unit1.getDesc()));
        SampleType sampleType1 = new SampleType(sampleType);
        result.setSampleType(sampleType1.getDesc());
        result.setResult(rsult);
        // The last two record bytes are sent as raw hex text for the temperature, for example 0x01
        // 0x2C gives "012C".
        result.setTemperature("" + ByteUtils.toHexBytes(Arrays.copyOfRange(A1c, 7, 9)));
        result.setType(ProjectType.HBA1C.getName());
        mData.setData(GsonUtils2.toJson(result));
        // The compat bytes are hex-encoded and sent as the raw message next to the JSON payload.
        SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(), device, ByteUtils.toHexBytes(compat), mData);
    }
}
