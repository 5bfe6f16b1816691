/*
 * Sends the stop-transfer command to the ECG device; any reply delivers true as long as a handle
 * is present.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class ECGStopSyncDataAction extends CommandAction<Boolean>{
    public ECGStopSyncDataAction(DeviceActionHandle handle) {
        super("", CommandCode.SECG_STOP_TRANS_DATA, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null){
            callBackData(true, "");
        }
    }
}
