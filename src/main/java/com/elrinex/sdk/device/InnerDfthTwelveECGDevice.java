/*
 * Twelve-lead ECG device built on the generic ECG device. It supplies its own sampling config and
 * forwards lead and SOS status to the bound twelve-lead listener on the main thread. It also
 * exposes SSC open and close commands, and its handshake reports success without any device
 * exchange.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothDevice;

import com.elrinex.sdk.bluetooth.CloseSSCAction;
import com.elrinex.sdk.bluetooth.OpenSSCAction;
import com.elrinex.sdk.device.factory.ScanDeviceInfo;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.EcgConfig;

public class InnerDfthTwelveECGDevice extends InnerDfthEcgDevice<DfthTwelveDeviceDataListener> {
    public InnerDfthTwelveECGDevice(BluetoothDevice device, ScanDeviceInfo deviceInfo) {
        super(device,deviceInfo);
    }

    @Override
    protected EcgConfig initializeConfig() {
        EcgConfig config = new EcgConfig(12,50);
        config.setSampling(250);
        config.setAdUnit(54.61166763305664);
        return config;
    }

    @Override
    public void onLeaderStatusChanged(final boolean[] leadFlag) {
        // The listener is checked on the main thread when the task runs, not when it is posted, so
        // unbinding in between drops the update instead of calling a null listener.
        DispatchUtils.performMainThread(new DispatchTask<boolean[]>(leadFlag){
            @Override
            public void accept(boolean[] result) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onLeaderStatusChanged(result);
                }
            }
        });
    }

    @Override
    public void onSosStatus(final boolean isSingle){
        // Same main-thread hop as lead status; the boolean is boxed to fit DispatchTask's type
        // parameter.
        DispatchUtils.performMainThread(new DispatchTask<Boolean>(isSingle){
            @Override
            public void accept(Boolean result) throws Exception {
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onSosStatus(result);
                }
            }
        });
    }

    /**
     * Each SSC call wraps one action on the device handle through createCallByAction.
     */
    public DfthCall<Boolean> openSSC(){
        return createCallByAction(new OpenSSCAction(mHandle));
    }

    public DfthCall<Boolean> stopSSC(){
        return createCallByAction(new CloseSSCAction(mHandle));
    }


    /**
     * Returns a success result at once without sending anything to the device.
     */
    @Override
    protected DfthResult<Boolean> handShock() {
        return new DfthResult<Boolean>(true);
    }
}
