package app.scale.factory;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * Creates a DortanoProtocol bound to the given manager and device; each createAdapter call yields
 * a new handler instance.
 */
public class ScaleTaskFactory extends BleDeviceAdapter.BaseDetectionTask {
    public ScaleTaskFactory(BleConnectManager manager, SNDevice device) {
        super(manager, device);
    }

    /**
     * Static shortcut for the constructor, with the same manager and device arguments passed
     * through.
     */
    public static ScaleTaskFactory create(BleConnectManager manager, SNDevice device) {
        return new ScaleTaskFactory(manager, device);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new DortanoProtocol(manager, device);
    }

}
