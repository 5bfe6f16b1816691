/*
 * Detection task whose createAdapter builds a DortanoDevice from the manager and device it was
 * given.
 */
package app.device.dortano2;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * Detection task that builds a DortanoDevice driver for the given manager and device.
 */
public class DortanoDeviceFactory extends BleDeviceAdapter.BaseDetectionTask {
    public DortanoDeviceFactory(BleConnectManager manager, SNDevice device) {
        super(manager, device);
    }
    /**
     * Same as calling the constructor.
     */
    public static DortanoDeviceFactory create(BleConnectManager manager, SNDevice device){
        return new DortanoDeviceFactory(manager,device);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        // Each call returns a new driver, with its own receiver and history counter.
        return new DortanoDevice(manager, device);
    }
}
