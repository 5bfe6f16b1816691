/*
 * Supplies GlucoseProtocol as the adapter for a detection task, bound to the task's connection
 * manager and device.
 */
package app.device.glucose2;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class GlucoseProtocolFactory extends BleDeviceAdapter.BaseDetectionTask {

    public GlucoseProtocolFactory(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager, device);
    }

    /**
     * Static shorthand for the constructor.
     */
    public static GlucoseProtocolFactory create(BleConnectManager bleConnectManager, SNDevice device) {
        return new GlucoseProtocolFactory(bleConnectManager,device);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        // Each call builds a new protocol with its own receiver.
        return new GlucoseProtocol(manager, device);
    }

}
