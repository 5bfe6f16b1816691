package app.scale.protocol;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * Creates a ScaleProtocolHandler bound to the given manager and device; each createAdapter call
 * yields a new handler instance.
 */
public class ScaleHandlerFactory extends BleDeviceAdapter.BaseDetectionTask {
    public ScaleHandlerFactory(BleConnectManager manager, SNDevice device) {
        super(manager, device);
    }

    /**
     * Static shortcut for the constructor, with the same manager and device arguments passed
     * through.
     */
    public static ScaleHandlerFactory create(BleConnectManager manager, SNDevice device) {
        return new ScaleHandlerFactory(manager, device);
    }


    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new ScaleProtocolHandler(manager, device);
    }

}
