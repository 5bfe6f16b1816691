/*
 * Detection task that supplies the glucose meter protocol for one device: create wraps the
 * constructor, and createAdapter builds the protocol from the manager and device the base task
 * holds.
 */
package app.sdk.device.protocol.glucose;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class GlucoseMeterProtocolFactory extends BleDeviceAdapter.BaseDetectionTask {
    public GlucoseMeterProtocolFactory(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager, device);
    }

    public static GlucoseMeterProtocolFactory create(BleConnectManager bleConnectManager, SNDevice device) {
        return new GlucoseMeterProtocolFactory(bleConnectManager, device);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        // Each call returns a new protocol, so per-instance state such as historyCount starts at
        // zero.
        return new GlucoseMeterProtocol(manager, device);
    }

}
