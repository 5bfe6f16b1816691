/*
 * Serves as the BLE protocol for the cardio device. It subscribes to notifications on one
 * characteristic of one service and feeds each notified packet to the shared CardioParser. When
 * the parser yields a complete reading, it broadcasts that reading through SnDeviceReceiver as
 * real-time JSON, together with the packet's hex. Readings leave only by that broadcast, since
 * parseData itself returns null.
 */
package app.cardio.parser;

import app.device.AppContextHolder;
import ble.change.BleConnectManager;
import ble.change.DeviceProtocol;
import app.device.util.ByteUtils;
import app.device.util.GsonUtils2;

import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.enumtype.DataStatus;
import com.dortano.multicriteriasdk.msg.SnDeviceReceiver;
import com.dortano.multicriteriasdk.utils.LogUtils;

import java.util.UUID;

public class CardioBleCallback extends DeviceProtocol {

    public static final String TAG = "b";
    /**
     * These are the 16-bit service 0xfff0 and characteristic 0xfff4 in the standard Bluetooth base
     * UUID form. They are mutable statics, read each time the UUID arrays are built.
     */
    public static String SERVICE_UUID="0000fff0-0000-1000-8000-00805f9b34fb";
    public static String CHAR_UUID="0000fff4-0000-1000-8000-00805f9b34fb";

    public SNDevice device;

    public CardioBleCallback(BleConnectManager bleConnectManager,SNDevice device) {
        super(bleConnectManager);
        this.device=device;
    }

    @Override
    public UUID[] getNotifyUuids() {
        return new UUID[]{UUID.fromString(CHAR_UUID)};
    }

    @Override
    public UUID[] getIndicateUuids() {
        // There are no indicate characteristics, and null is returned rather than an empty array.
        return null;
    }

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{UUID.fromString(SERVICE_UUID)};
    }





    @Override
    public DeviceDetectionData parseData(UUID uuid, byte[] bytes) {
        LogUtils.d(TAG, "parseData:");
        if (bytes != null && bytes.length > 0) {
            BaseDetectionData baseData = new BaseDetectionData();
            try {
                // One shared parser keeps its state between packets.
                DeviceDetectionData deviceDetectionData = CardioParser.getInstance().parse(bytes);
                // Null means the parser is still gathering packets for a record, so nothing is
                // sent for this packet.
                if (deviceDetectionData != null) {
                    baseData.setMsg(DataStatus.REALTIMESTATUS.getDesc());
                    baseData.setCode(DataStatus.REALTIMESTATUS.getCode());
                    baseData.setData(GsonUtils2.toJson(deviceDetectionData));
                    // The hex sent here covers only the current packet, not the whole buffered
                    // record.
                    SnDeviceReceiver.sendDeviceData(AppContextHolder.getContext(), device, ByteUtils.toHexBytes(bytes), baseData);
                }
            } catch (Exception e) {
                // Any exception from parsing or sending is printed and dropped, and the caller
                // still gets null.
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void executeCommand(Object o) {

    }

}
