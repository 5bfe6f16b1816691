/*
 * Runs a central Bluetooth server and keeps the handle it returns. startListener obtains the
 * handle, and stopListener and bindListener act through it, so both do nothing until a start has
 * succeeded.
 */
package com.elrinex.sdk.device;

import com.elrinex.sdk.bluetooth.CentralServerStartAction;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.handle.CentralDeviceActionHandle;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

public class InnerDfthCentralDevice implements DfthCentralDevice {
    
    private CentralDeviceActionHandle mHandle;
    
    @Override
    public DfthCall<Boolean> startListener () {
        
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute () {
                
                // The server start is given this object. A null handle leaves any earlier handle
                // in place, so success is reported whenever a handle is held.
                DfthResult<CentralDeviceActionHandle> ret = DispatchUtils.perfromSyncAction(new CentralServerStartAction(InnerDfthCentralDevice.this));
                
                if (ret.getReturnData() != null) {
                    mHandle = ret.getReturnData();
                }
                
                return new DfthResult<Boolean>(mHandle != null, ret.getErrorMessage());
            }
        };
    }
    
    @Override
    public DfthCall<Boolean> stopListener () {
        return new SimpleDfthCall<Boolean>() {
            @Override
            public DfthResult<Boolean> execute () {
                
                // Disconnects every connected peer but keeps the handle, and reports success in
                // every case.
                if(mHandle != null){
                    mHandle.disconnectAllConnected();
                }
                
                return new DfthResult<>(true, "");
            }
        };
    }
    
    @Override
    public void bindListener (DfthCentralDeviceListener listener) {
        // A listener bound before startListener succeeds is dropped, not queued.
        if (mHandle != null) {
            mHandle.bindListener(listener);
        }
    }
}
