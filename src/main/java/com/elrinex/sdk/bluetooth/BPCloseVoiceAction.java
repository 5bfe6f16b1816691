/*
 * Sends the BP voice-off command through the handle and reports true when any reply arrives; the
 * reply's content is not read.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Turns the BP meter's voice off.
 */
public class BPCloseVoiceAction extends CommandAction<Boolean> {

    public BPCloseVoiceAction(DeviceActionHandle handle) {
        super("Turns the BP meter's voice off.", CommandCode.BP_CLOSE_VOICE, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        // With no reply before the timeout, false and an error message are reported instead of
        // leaving the result null.
        callBackData(false, "操作失败");
    }
}
