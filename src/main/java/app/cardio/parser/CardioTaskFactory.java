/*
 * Builds the detection task for the cardio device. Its adapter is a CardioBleCallback built from
 * the connection manager and device held by the base task, and create just calls the constructor.
 */
package app.cardio.parser;

import ble.change.BleConnectManager;
import ble.change.BleDeviceAdapter;

import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.entity.SNDevice;

public class CardioTaskFactory extends BleDeviceAdapter.BaseDetectionTask {

    public static CardioTaskFactory create(BleConnectManager bleConnectManager,SNDevice device){
        return new CardioTaskFactory(bleConnectManager,device);
    }

    public CardioTaskFactory(BleConnectManager bleConnectManager,SNDevice device) {
        super(bleConnectManager,device);
    }

    @Override
    public BleDeviceAdapter<DeviceDetectionData> createAdapter() {
        return new CardioBleCallback(manager,device);
    }
}
