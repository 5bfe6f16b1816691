/*
 * Reads notifications on one characteristic of one GATT service and turns frames that carry a
 * fixed marker into a temperature reading. The reading is wrapped as realtime detection data and
 * broadcast through SnDeviceReceiver together with the raw bytes in hex. parseData returns null on
 * every path, so callers get results only from the broadcast, never from the return value. No
 * indicate characteristics are declared.
 */
package app.device.protocol.aet;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;

import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import android.text.TextUtils;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.enumtype.ProjectType;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.util.UUID;

/**
 * DT软协议：exergen
 */
public class DtProtocolHandler extends DeviceProtocol {
    /**
     * Kept so each broadcast reading is tagged with the device it came from.
     */
    public SNDevice device;
    public DtProtocolHandler(BleConnectManager context, SNDevice device) {
        super(context);
        this.device=device;
    }

    @Override
    public DeviceDetectionData parseData(UUID serviceId, byte[] bytes) {
        String hex = ByteUtils.toHexBytesSafe(bytes);
        // Inputs shorter than seven bytes are dropped because the checks and substrings below read
        // up to index 6 of the hex string.
        if(TextUtils.isEmpty(hex) || bytes.length < 7){
            return null;
        }
        // A frame counts as a reading only when the hex starts with "DT", then has '4' at index 2
        // and '1' at index 3; any other frame is ignored.
        if(hex.startsWith("DT")&&hex.charAt(3)=='1'&&hex.charAt(2)=='4'){
            String temperature1 = hex.substring(4,6);
            char temperature2 = hex.charAt(6);
            // The two characters at indexes 4 and 5 are the whole part and the one at index 6 is
            // the tenth, so a hex string "DT41365…" gives "36.5".
            String temperature = temperature1+"."+temperature2;
            BaseDetectionData baseDetectionData = new BaseDetectionData();
            DeviceDetectionData deviceDetectionData = new DeviceDetectionData();
            IndicatorResultsInfo indicatorResultsInfo = new IndicatorResultsInfo();
            indicatorResultsInfo.setT(buildResultInfo(temperature, null));
            deviceDetectionData.setTestTime(TimerHelper.getNowSystemTimeToSecond());
            deviceDetectionData.setResult(indicatorResultsInfo);
            deviceDetectionData.setType(ProjectType.T.getName());
            baseDetectionData.setCode(DataStatus.REALTIMESTATUS.getCode());
            baseDetectionData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
            baseDetectionData.setData(GsonUtils2.toJson(deviceDetectionData));
            // The context comes from AppContextHolder rather than the connection manager, and the
            // raw bytes are sent along as hex next to the parsed JSON.
            SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(bytes), baseDetectionData);
        }
        // Returns null even after a broadcast, because the reading has already gone out through
        // SnDeviceReceiver.
        return null;
    }
    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{
                UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb")
        };
    }
    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        };
    }
    @Override
    public UUID[] getIndicateUuids() {
        return null;
    }
    @Override
    public void executeCommand(Object command){

    }
}
