/*
 * Sends the command that closes the second ECG section and reports true on any reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Closes the twelve-lead device's second ECG section.
 */
public class CloseSSCAction extends CommandAction<Boolean> {

    public CloseSSCAction(DeviceActionHandle handle) {
        super("Closes the twelve-lead device's second ECG section.", CommandCode.ECG_CLOSE_SSC, handle);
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
