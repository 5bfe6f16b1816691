/*
 * Sends the command that opens the second ECG section and reports true on any reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Opens the twelve-lead device's second ECG section.
 */
public class OpenSSCAction extends CommandAction<Boolean> {

    public OpenSSCAction(DeviceActionHandle handle) {
        super("Opens the twelve-lead device's second ECG section.", CommandCode.ECG_OPEN_SSC, handle);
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
