/*
 * Builds the detection task for devices on the "safe_aq_air_ble" code, and its adapter is a
 * GlucoseMeterHandler. The static create method only wraps the constructor so it matches the other
 * factories.
 */
package app.device.protocol.safeaq;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class SafeAqHandlerFactory extends BleDeviceAdapter.BaseDetectionTask {
    public  SafeAqHandlerFactory(BleConnectManager context, SNDevice device){
        super(context,device);
    }
    public static SafeAqHandlerFactory create(BleConnectManager context, SNDevice device){
        return new SafeAqHandlerFactory(context,device);
    }
    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        // Each call builds a handler with its own SN_ReceiveLib, so frame assembly starts fresh
        // for every adapter built.
        return new GlucoseMeterHandler(manager, device);
    }
}
