/*
 * Sends the LED-on command to the patch; any reply reports true.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Turns the patch's LED on.
 */
public class ECGOpenLedAction extends CommandAction<Boolean> {

    public ECGOpenLedAction(DeviceActionHandle handle) {
        super("Turns the patch's LED on.", CommandCode.ECG_OPEN_LED, handle);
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
