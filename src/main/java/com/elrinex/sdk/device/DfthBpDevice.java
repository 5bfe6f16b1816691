/*
 * Adapts InnerDfthBpDevice to DfthDevice by routing the version and config methods to the
 * inherited queryVersion and getBpParamConfig, typed as BpParamsConfig.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.model.BpParamsConfig;

/**
 * 血压计: InnerDfthBpDevice as a DfthDevice.
 */
public class DfthBpDevice extends InnerDfthBpDevice implements DfthDevice<DfthBpDeviceDataListener, BpParamsConfig> {

    public DfthBpDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device, deviceInfo);
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        return queryVersion();
    }

    @Override
    public BpParamsConfig getParamsConfig() {
        return getBpParamConfig();
    }

    /**
     * Only unbinds the data listener; the link is not closed here.
     */
    @Override
    public void onDestory() {
        unBindDataListener();
    }
}
