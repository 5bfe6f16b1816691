/*
 * Sends the ECG start command; any reply reports true.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Starts the ECG measurement.
 */
public class ECGStartAction extends CommandAction<Boolean> {

    public ECGStartAction(DeviceActionHandle handle) {
        super("Starts the ECG measurement.", CommandCode.ECG_START, handle);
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
