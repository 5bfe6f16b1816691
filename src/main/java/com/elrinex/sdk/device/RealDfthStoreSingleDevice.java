/*
 * Public facade for the storing single-lead recorder. Every device operation, including plan
 * ordering, plan query, data sync, upload marking and stored-data fetch, is delegated to one
 * InnerDfthStoreECGDevice created in the constructor. That inner device owns the state and the
 * rules for when sync is allowed. Three members answer on their own: isCanConnect returns false,
 * startAutoConnect returns null, and setECGAlgorithmPara does nothing with its arguments.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.bluetooth.ECGDeviceAutoConnectAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.listener.SyncDataProgress;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;

import java.util.List;

public class RealDfthStoreSingleDevice implements DfthStoreSingleECGDevice {

    /**
     * Final and private, so all calls share one inner device and its state.
     */
    private final InnerDfthStoreECGDevice mECGDevice;

    public RealDfthStoreSingleDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        mECGDevice = new InnerDfthStoreECGDevice(device,deviceInfo);
    }



    @Override
    public DfthCall<Boolean> controlECGLed(int state) {
        return mECGDevice.controlECGLed(state);
    }

    /**
     * Returns false without asking the inner device.
     */
    @Override
    public boolean isCanConnect() {
        return false;
    }

    @Override
    public DfthCall<Boolean> stopAfterStart() {
        return mECGDevice.stopAfterStart();
    }

    /**
     * Runs the store-specific start chain (stop, server record, plan order, start), which requires
     * a bound user id.
     */
    @Override
    public DfthCall<Boolean> startMeasure(long continueTime) {
        return mECGDevice.startMeasure(continueTime);
    }

    @Override
    public boolean isReconnect() {
        return mECGDevice.reConnect();
    }

    @Override
    public int getHeartRate() {
        return mECGDevice.getHeartRate();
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
    public DfthCall<Boolean> connect() {
        return mECGDevice.connect();
    }

    /**
     * The state check happens in the inner device when the call is created, not when it executes.
     */
    @Override
    public DfthCall<Boolean> stopSync() {
        return mECGDevice.stopSync();
    }

    @Override
    public DfthCall<Boolean> disconnect() {
        return mECGDevice.disconnect();
    }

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

    @Override
    public DfthCall<String> queryDeviceVersion() {
        return mECGDevice.queryVersion();
    }

    @Override
    public void bindDataListener(DfthSingleDeviceDataListener deviceListener) {
        mECGDevice.bindDataListener(deviceListener);
    }

    @Override
    public void bindStateListener(DfthDeviceStateListener deviceStateListener) {
        mECGDevice.bindStateListener(deviceStateListener);
    }

    @Override
    public void unBindDataListener() {
        mECGDevice.unBindDataListener();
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
    public void bindUserId(String userid) {
        mECGDevice.bindUserId(userid);
    }

    @Override
    public ECGParamsConfig getParamsConfig() {
        return mECGDevice.getECGParamsConfig();
    }

    /**
     * Returns null, so callers must check before using the result; the inner device's auto-connect
     * action is not exposed through this facade.
     */
    @Override
    public ECGDeviceAutoConnectAction startAutoConnect() {
        return null;
    }

    /**
     * The body is empty: the algorithm parameters are not passed to the inner device and have no
     * effect.
     */
    @Override
    public void setECGAlgorithmPara(int dfthInt, boolean specialMode, boolean dfthQRS, boolean dfthArr, int dfthData) {
    }

    @Override
    public DfthCall<Boolean> orderPlan(ECGMeasurePlan plan){
        return mECGDevice.orderPlan(plan);
    }

    @Override
    public DfthCall<ECGMeasurePlan> queryPlan(){
        return mECGDevice.queryPlan();
    }

    /**
     * The inner call syncs for the user bound with bindUserId, read when the call executes.
     */
    @Override
    public DfthCall<Boolean> syncData(SyncDataProgress dataProgress){
        return mECGDevice.syncData(dataProgress);
    }

    /**
     * The inner device refuses this only in state 11.
     */
    @Override
    public DfthCall<Boolean> markUploaded(){
        return mECGDevice.markUploaded();
    }

    /**
     * startSecond and searchCount reach the inner device's beat sync action unchanged.
     */
    @Override
    public DfthCall<List<ECGStroageResult>> getData(SyncDataProgress dataProgress, int startSecond, int searchCount){
        return mECGDevice.getData(dataProgress,startSecond,searchCount);
    }

    @Override
    public DfthCall<String> getHealthData(SyncDataProgress dataProgress, int startSecond, int searchCount){
        return mECGDevice.getHealthData(dataProgress,startSecond,searchCount);
    }

    @Override
    public DfthCall<Integer> queryBattery() {
        return mECGDevice.queryBattery();
    }
}
