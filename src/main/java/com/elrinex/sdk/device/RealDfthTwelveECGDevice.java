/*
 * Public twelve-lead device facade that delegates every call to one InnerDfthTwelveECGDevice made
 * in the constructor. It adds openSSC and stopSSC to the common device calls and binds a
 * twelve-lead data listener, so lead and SOS status reach that listener on the main thread.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

public class RealDfthTwelveECGDevice implements DfthTwelveECGDevice {

    /**
     * Final reference, so every call goes to this same inner device.
     */
    private final InnerDfthTwelveECGDevice mECGDevice;

    public RealDfthTwelveECGDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        mECGDevice = new InnerDfthTwelveECGDevice(device, deviceInfo);
    }

    /**
     * Both SSC methods return the inner device's call as is.
     */
    @Override
    public DfthCall<Boolean> openSSC() {
        return mECGDevice.openSSC();
    }

    @Override
    public DfthCall<Boolean> stopSSC() {
        return mECGDevice.stopSSC();
    }

    @Override
    public DfthCall<Boolean> startMeasure() {
        return mECGDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> stopMeasure() {
        return mECGDevice.stopMeasure();
    }

    @Override
    public DfthCall<Boolean> stopAfterStart() {
        return mECGDevice.stopAfterStart();
    }

    @Override
    public DfthCall<Boolean> connect() {
        return mECGDevice.connect();
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return mECGDevice.disconnect();
    }

    /**
     * The interface name onDestory maps to the inner destroy method.
     */
    @Override
    public void onDestory() {
        mECGDevice.destroy();
    }

    @Override
    public String getMacAddress() {
        return mECGDevice.getMacAddress();
    }

    @Override
    public String getDeviceName() {
        return mECGDevice.getDeviceName();
    }

    /**
     * The interface name queryDeviceVersion maps to the inner queryVersion.
     */
    @Override
    public DfthCall<String> queryDeviceVersion() {
        return mECGDevice.queryVersion();
    }

    /**
     * This listener type receives the lead and SOS callbacks that the inner device posts to the
     * main thread.
     */
    @Override
    public void bindDataListener(DfthTwelveDeviceDataListener deviceListener) {
        mECGDevice.bindDataListener(deviceListener);
    }

    @Override
    public void unBindDataListener() {
        mECGDevice.unBindDataListener();
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener listener) {
        mECGDevice.bindStateListener(listener);
    }

    @Override
    public int getDeviceType() {
        return mECGDevice.getDeviceType();
    }

    @Override
    public int getDeviceState() {
        return mECGDevice.getDeviceState();
    }

    @Override
    public void bindUserId(String userId) {
        mECGDevice.bindUserId(userId);
    }

    /**
     * InnerDfthTwelveECGDevice does not override this start, so the behaviour inherited from its
     * base class applies.
     */
    @Override
    public DfthCall<Boolean> startMeasure(long continueTime) {
        return mECGDevice.startMeasure(continueTime);
    }

    @Override
    public ECGParamsConfig getParamsConfig() {
        return mECGDevice.getECGParamsConfig();
    }

    /**
     * Maps to the inner reConnect.
     */
    @Override
    public boolean isReconnect() {
        return mECGDevice.reConnect();
    }

    @Override
    public int getHeartRate() {
        return mECGDevice.getHeartRate();
    }

    /**
     * Forwarded unchanged, unlike the store facade, which ignores these values.
     */
    @Override
    public void setECGAlgorithmPara(int age, boolean pulseCoupler, boolean isSwitch, boolean isMoving, int bestdatetime) {
        mECGDevice.setECGAlgorithmPara(age, pulseCoupler, isSwitch, isMoving, bestdatetime);
    }
}
