/*
 * Builds the detection task for devices on the "AET_exergen_ble" code, and its adapter is a
 * DtProtocolHandler. The static create method only wraps the constructor so it matches the other
 * factories.
 */
package app.device.protocol.aet;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class AetHandlerFactory extends BleDeviceAdapter.BaseDetectionTask {
    public  AetHandlerFactory(BleConnectManager context, SNDevice device){
        super(context,device);
    }
    public static AetHandlerFactory create(BleConnectManager context, SNDevice device){
        return new AetHandlerFactory(context,device);
    }
    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        // Each call builds a new handler from the inherited manager and device fields, so the
        // handler is tied to the device this task was built for.
        return new DtProtocolHandler(manager, device);
    }
}
