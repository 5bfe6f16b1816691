/*
 * Sends the BP voice-on command and reports true on any reply, whatever it holds.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Turns the BP meter's voice on.
 */
public class BPOpenVoiceAction extends CommandAction<Boolean> {

    public BPOpenVoiceAction(DeviceActionHandle handle) {
        super("Turns the BP meter's voice on.", CommandCode.BP_OPEN_VOICE, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        // A timeout reports false with an error message rather than a null result.
        callBackData(false, "操作失败");
    }
}
