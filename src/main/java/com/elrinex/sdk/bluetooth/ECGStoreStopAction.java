/*
 * Sends the command to stop the planned measurement on the ECG device; any reply delivers true as
 * long as a handle is present.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class ECGStoreStopAction extends CommandAction<Boolean>{

    public ECGStoreStopAction(DeviceActionHandle handle) {
        super("", CommandCode.SECG_STOP_PLAN_MEASURE, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null){
            callBackData(true, "");
        }
    }
}
