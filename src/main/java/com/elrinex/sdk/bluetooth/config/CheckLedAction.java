/*
 * Sends the LED check command to the relay device; any reply reports true.
 */
package com.elrinex.sdk.bluetooth.config;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.bluetooth.CommandAction;
import com.elrinex.sdk.handle.ConfigDeviceActionHandle;

/**
 * Has the relay device light its LED.
 */
public class CheckLedAction extends CommandAction<Boolean> {

    public CheckLedAction(ConfigDeviceActionHandle handle) {
        super("检查LED", CommandCode.CHECK_LED, handle);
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
