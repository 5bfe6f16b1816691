/*
 * Sends the start-measurement command to the BP meter; any reply reports true.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Starts a BP measurement.
 */
public class BPStartAction extends CommandAction<Boolean> {

    public BPStartAction(DeviceActionHandle handle) {
        super("Starts a BP measurement.", CommandCode.BP_START, handle);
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
