/*
 * Sends the ECG stop command; any reply reports true.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Stops the ECG measurement.
 */
public class ECGStopAction extends CommandAction<Boolean> {

    public ECGStopAction(DeviceActionHandle handle) {
        super("Stops the ECG measurement.", CommandCode.ECG_STOP, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        // No reply within the timeout reports false with an error message.
        callBackData(false, "操作失败");
    }
}
