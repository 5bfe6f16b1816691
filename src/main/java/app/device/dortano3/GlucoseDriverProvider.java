/*
 * Connects the glucose driver to the BLE detection-task framework. The constructor and create pass
 * the manager and device to the base task.
 */
package app.device.dortano3;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class GlucoseDriverProvider extends BleDeviceAdapter.BaseDetectionTask {

    public GlucoseDriverProvider(BleConnectManager manager, SNDevice bleDevice) {
        super(manager, bleDevice);
    }

    public static GlucoseDriverProvider create(BleConnectManager manager, SNDevice bleDevice) {
        return new GlucoseDriverProvider(manager, bleDevice);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        // Each call returns a new GlucoseDriver bound to the task's manager and device.
        return new GlucoseDriver(manager, device);

    }
}
