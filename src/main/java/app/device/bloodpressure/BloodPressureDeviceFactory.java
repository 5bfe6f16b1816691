/*
 * Builds the blood-pressure detection task: create and the constructor hand the manager and device
 * to the base task, which keeps them for createAdapter.
 */
package app.device.bloodpressure;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class BloodPressureDeviceFactory extends BleDeviceAdapter.BaseDetectionTask {
    public BloodPressureDeviceFactory(BleConnectManager manager, SNDevice device) {
        super(manager, device);
    }

    public static BloodPressureDeviceFactory create(BleConnectManager manager, SNDevice device) {
        return new BloodPressureDeviceFactory(manager, device);
    }

    /**
     * Each call builds a new BloodPressureDevice from the stored manager and device.
     */
    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new BloodPressureDevice(super.manager, super.device);
    }
}
