/*
 * Sends the handshake command and reports true on any reply, or false with its own message when
 * none arrives.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Greets the device after connecting; sent up to three times, 2 s apart, until it answers.
 */
public class HandShockAction extends CommandAction<Boolean> {

    public HandShockAction(DeviceActionHandle handle) {
        super("握手", CommandCode.HAND_SHOCK, handle, 2);
        // Set after super, so it replaces whatever timeout CommandAction picked; 8000 ms outlasts
        // three sends 2 s apart.
        mTimeOut = 8000L;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "握手失败");
    }
}
