/*
 * Single-lead ECG device: supplies its EcgConfig with a 250 sampling rate and a fixed AD unit,
 * reports lead-off status from the first status entry, and adds LED control and battery query
 * calls that run actions on the device handle.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.ECGCloseLedAction;
import com.elrinex.sdk.bluetooth.ECGOpenLedAction;
import com.elrinex.sdk.bluetooth.QueryBatteryAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.EcgConfig;

public class InnerDfthSingleECGDevice extends InnerDfthEcgDevice<DfthSingleDeviceDataListener> {
    public InnerDfthSingleECGDevice(BluetoothDevice device, ScanDeviceInfo info) {
        super(device, info);
    }

    @Override
    protected EcgConfig initializeConfig() {
        EcgConfig config = new EcgConfig(1,50);
        config.setSampling(250);//采样率250
        config.setAdUnit(81.24299621582031);
        return config;
    }
    /**
     * State 1 sends the close-LED action; any other value opens it.
     */
    public DfthCall<Boolean> controlECGLed(int state){
        if(state == 1){
           return createCallByAction(new ECGCloseLedAction(mHandle));
        }else{
            return createCallByAction(new ECGOpenLedAction(mHandle));
        }
    }
    @Override
    public void onLeaderStatusChanged(boolean[] status){
        if(mDeviceDataListener != null){
            mDeviceDataListener.onLeaderOut(status[0]);
        }
    }
    public DfthCall<Integer> queryBattery(){
        // In state 11 returns -1 with an error message instead of querying the device.
        if(mState == 11){
            return createCallByErrorMessage(-1,"\u67e5\u8be2\u5931\u8d25");
        }
        return  new SimpleDfthCall<Integer>(){
            @Override
            public DfthResult<Integer> execute() {
                return DispatchUtils.perfromSyncAction(new QueryBatteryAction(mHandle));
            }
        };
    }

    @Override
    public void onSosStatus(boolean status) {

    }
}
