/*
 * Detection task for the lipid meter: create is a static shorthand for the constructor, and
 * createAdapter builds a new LipidDevice from the inherited manager and device, so each call
 * yields a fresh decoder with its own frame assembler.
 */
package app.device.lipid;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class LipidFactory extends BleDeviceAdapter.BaseDetectionTask {
    public LipidFactory(BleConnectManager bleConnectManager, SNDevice device) {
        super(bleConnectManager, device);
    }

    public static LipidFactory create(BleConnectManager bleConnectManager, SNDevice snDevice) {
        return new LipidFactory(bleConnectManager, snDevice);
    }


    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new LipidDevice(manager, device);
    }
}
