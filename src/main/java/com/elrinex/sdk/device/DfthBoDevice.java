package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.model.DeviceParamsConfig;

/**
 * 血氧仪: the public face of InnerBoDevice.
 */
public class DfthBoDevice implements DfthDevice<DfthBoDeviceDataListener, DeviceParamsConfig> {
    private final InnerBoDevice mDevice;

    public DfthBoDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        mDevice = new InnerBoDevice(device, deviceInfo);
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
    public void bindDataListener(DfthBoDeviceDataListener listener) {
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
    public DeviceParamsConfig getParamsConfig() {
        return mDevice.getConfig();
    }

    @Override
    public void onDestory() {
        mDevice.unBindDataListener();
    }
}
