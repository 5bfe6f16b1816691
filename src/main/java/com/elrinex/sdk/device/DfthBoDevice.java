/*
 * Adapts InnerBoDevice to DfthDevice by routing the interface's version and config methods to the
 * inherited queryVersion and getConfig.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.model.DeviceParamsConfig;

/**
 * 血氧仪: InnerBoDevice as a DfthDevice.
 */
public class DfthBoDevice extends InnerBoDevice implements DfthDevice<DfthBoDeviceDataListener, DeviceParamsConfig> {

    public DfthBoDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        return queryVersion();
    }

    @Override
    public DeviceParamsConfig getParamsConfig() {
        return getConfig();
    }

    /**
     * Only unbinds the data listener; unlike YCGluDevice, it leaves the link open.
     */
    @Override
    public void onDestory() {
        unBindDataListener();
    }
}
