/*
 * Turns oximeter notifications into SpO2 and pulse results and sends them to the SDK receiver as
 * live readings stamped with the current system time. parseData decodes each notification on its
 * own, keeps no state between calls and always returns null. Commands go out as hex text written
 * to ff01, while notifications arrive on ff02.
 */
package app.device.oximeter;

import ble.change.DeviceProtocol;
import ble.change.BleConnectManager;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

public class BloodOxygenDevice extends DeviceProtocol {

    public SNDevice device;

    public BloodOxygenDevice(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager);
        this.device = device;
    }


    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb")};
    }

    @Override
    public void executeCommand(Object param) {
        writeData(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), ByteUtils.hexToBytes(param.toString()));
    }

    @Override
    public DeviceDetectionData parseData(UUID characteristicUuid, byte[] bytes) {
        // Only frames of at least five bytes that start 0xEB 0x01 are decoded; anything else is
        // ignored.
        if (bytes != null && bytes.length > 4 && (bytes[0] == (byte) 0xEB) && (bytes[1] == 0x01)) {

            BaseDetectionData baseDetectionData = new BaseDetectionData();
            baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
            baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
            DeviceDetectionData data = new DeviceDetectionData();
            // The frame carries no timestamp, so arrival time is used.
            String testTime = TimerHelper.getNowSystemTimeToSecond();
            data.setTestTime(testTime);
            IndicatorResultsInfo info = new IndicatorResultsInfo();
            // pulse rate: low 7 bits from byte 3, bit 1 of byte 2 supplies the high bit
            int p = ((0xff & bytes[3]) & 0x7f) | (((bytes[2] & 0xff)  & 0x02) << 6);
            int spo2 = (0xff & bytes[4]) & 0x7f;
            // An SpO2 of 0 or 127 sends nothing at all. Pulse is reported only between 1 and 254,
            // so a frame can carry SpO2 without pulse.
            if (spo2 > 0 && spo2 < 127) {
                info.setSPO2(buildResultInfo(String.valueOf(spo2), null));
                if (p > 0 && p < 255) {
                    info.setP(buildResultInfo(String.valueOf(p), null));
                }
                data.setResult(info);
                data.setType(ProjectType.BLOODOXY.getName());
                baseDetectionData.setData(GsonUtils2.toJson(data));
                SnDeviceReceiver.sendDeviceData(MulticriteriaSDKManager.getApplication(), device, ByteUtils.toHexBytes(bytes), baseDetectionData);

            }
        }
        return null;
    }


}
