/*
 * Public single-lead device object that forwards each call to a privately owned
 * InnerDfthSingleECGDevice. Callers see only the interface, while the inner device holds
 * connection, state and listeners. Most methods pass straight through; a few map to differently
 * named inner methods, and isCanConnect answers false without consulting the inner device.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

public class RealDfthSingleDevice implements DfthSingleECGDevice {

    /**
     * Created in the constructor and never replaced, so every facade call reaches the same inner
     * device for the facade's lifetime.
     */
    private final InnerDfthSingleECGDevice mECGDevice;

    public RealDfthSingleDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        mECGDevice = new InnerDfthSingleECGDevice(device,deviceInfo);
    }

    @Override
    public DfthCall<Boolean> startMeasure(){
       return mECGDevice.startMeasure();
    }

    @Override
    public DfthCall<Boolean> startMeasure(long continueTime){
        return mECGDevice.startMeasure(continueTime);
    }

    @Override
    public DfthCall<Boolean> stopMeasure(){
        return mECGDevice.stopMeasure();
    }

    @Override
    public DfthCall<Boolean> stopAfterStart() {
        return mECGDevice.stopAfterStart();
    }

    /**
     * Constant false; the inner device is not asked.
     */
    @Override
    public boolean isCanConnect() {
        return false;
    }

    @Override
    public DfthCall<Boolean> connect() {
        return mECGDevice.connect();
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return mECGDevice.disconnect();
    }

    @Override
    public DfthCall<Boolean> controlECGLed(int state) {
        return mECGDevice.controlECGLed(state);
    }

    /**
     * The interface spelling onDestory maps to the inner destroy method.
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
     * Exposed under the interface name but runs the inner queryVersion.
     */
    @Override
    public DfthCall<String> queryDeviceVersion() {
        return mECGDevice.queryVersion();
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
    public void bindDataListener(DfthSingleDeviceDataListener deviceListener) {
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
    public void bindUserId(String userId) {
        mECGDevice.bindUserId(userId);
    }

    /**
     * Maps to the inner getECGParamsConfig.
     */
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

    @Override
    public void setECGAlgorithmPara(int age, boolean pulseCoupler, boolean isSwitch, boolean isMoving, int bestdatetime) {
        mECGDevice.setECGAlgorithmPara(age,pulseCoupler,isSwitch,isMoving,bestdatetime);
    }

    @Override
    public DfthCall<Integer> queryBattery() {
        return mECGDevice.queryBattery();
    }

    /**
     * This method itself only returns the action obtained from the inner getAutoConnectAction.
     */
    @Override
    public ECGDeviceAutoConnectAction startAutoConnect() {
        return mECGDevice.getAutoConnectAction();
    }
}
