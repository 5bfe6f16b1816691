/*
 * Chooses the communication protocol for each device. A device whose data protocol code is
 * "pch_50_ble" gets a PchProtocol, and every other device gets an Hba1cProtocol. create is a
 * static shortcut for the constructor.
 */
package app.device.protocol2;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

/**
 * 协议工厂：通信协议的生产工厂样板
 */
public class ProtocolFactory extends BleDeviceAdapter.BaseDetectionTask {

    public ProtocolFactory(BleConnectManager manager, SNDevice device) {
        super(manager, device);
    }

    public static ProtocolFactory create(BleConnectManager manager, SNDevice device) {
        return new ProtocolFactory(manager, device);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        // The comparison calls equals on the device's code, so that code must not be null. Any
        // other value, an empty one included, falls through to Hba1cProtocol.
        if(device.getDataProtocolCode().equals("pch_50_ble")){
            return new PchProtocol(manager, device);
        }
        return new Hba1cProtocol(manager, device);
    }
}
