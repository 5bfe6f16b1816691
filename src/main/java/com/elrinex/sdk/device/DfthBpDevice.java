package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.BpParamsConfig;

/**
 * 血压计: the public face of InnerDfthBpDevice.
 */
public class DfthBpDevice implements DfthDevice<DfthBpDeviceDataListener, BpParamsConfig> {
    private final InnerDfthBpDevice mDevice;

    public DfthBpDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        mDevice = new InnerDfthBpDevice(device, deviceInfo);
    }

    @Override
    public DfthCall<Boolean> connect() {
        return mDevice.connect();
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return mDevice.disconnect();
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return mDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return mDevice.stopMeasure();
    }

    @Override
    public DfthCall<String> queryDeviceVersion() {
        return mDevice.queryVersion();
    }

    @Override
    public String getMacAddress() {
        return mDevice.getMacAddress();
    }

    @Override
    public String getDeviceName() {
        return mDevice.getDeviceName();
    }

    @Override
    public int getDeviceType() {
        return mDevice.getDeviceType();
    }

    @Override
    public int getDeviceState() {
        return mDevice.getDeviceState();
    }

    @Override
    public void bindDataListener(DfthBpDeviceDataListener listener) {
        mDevice.bindDataListener(listener);
    }

    @Override
    public void unBindDataListener() {
        mDevice.unBindDataListener();
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener listener) {
        mDevice.bindStateListener(listener);
    }

    @Override
    public void bindUserId(String userId) {
        mDevice.bindUserId(userId);
    }

    @Override
    public BpParamsConfig getParamsConfig() {
        return mDevice.getBpParamConfig();
    }

    @Override
    public void onDestory() {
        mDevice.unBindDataListener();
    }
}
