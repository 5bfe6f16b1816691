/*
 * Builds a detection task whose adapter is a MultiCriteriaProtocol, handing it the connection
 * manager and device held by the base task; the static create method is just a shorthand for the
 * constructor.
 */
package app.cardio.factory;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class DeviceTaskFactory extends BleDeviceAdapter.BaseDetectionTask {

    public static DeviceTaskFactory create(BleConnectManager bleConnectManager, SNDevice device){
        return new DeviceTaskFactory(bleConnectManager,device);
    }

    public DeviceTaskFactory(BleConnectManager bleConnectManager,SNDevice device) {
        super(bleConnectManager,device);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new MultiCriteriaProtocol(manager,device);
    }
}
