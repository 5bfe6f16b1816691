/*
 * Detection task that holds a BleConnectManager and an SNDevice and hands both to a new
 * GlucoseProtocol whenever the adapter is created; newInstance only wraps the constructor.
 */
package app.device.glucose;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

/**
 * 血糖设备任务工厂。
 */
public class GlucoseProtocolFactory extends BleDeviceAdapter.BaseDetectionTask {
    public static GlucoseProtocolFactory newInstance(BleConnectManager bleConnectManager, SNDevice snDevice) {
        return new GlucoseProtocolFactory(bleConnectManager, snDevice);
    }

    public GlucoseProtocolFactory(BleConnectManager bleConnectManager, SNDevice snDevice) {
        super(bleConnectManager, snDevice);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new GlucoseProtocol(manager, device);
    }
}
