/*
 * Detection task for the oximeter: createAdapter builds a fresh BloodOxygenDevice from the
 * inherited manager and device, and create is a static shorthand for the constructor.
 */
package app.device.oximeter;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class BloodOxygenFactory extends BleDeviceAdapter.BaseDetectionTask {
    public BloodOxygenFactory(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager, device);
    }

    public static BloodOxygenFactory create(BleConnectManager bleConnectManager, SNDevice snDevice) {
        return new BloodOxygenFactory(bleConnectManager, snDevice);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new BloodOxygenDevice(manager, device);
    }
}
