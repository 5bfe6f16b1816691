/*
 * Asks the BP meter for its voice setting and reports the integer from the reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Asks whether the BP meter's voice is on (0) or off (1).
 */
public class BPVoiceStatusAction extends CommandAction<Integer> {

    public BPVoiceStatusAction(DeviceActionHandle handle) {
        super("Asks whether the BP meter's voice is on (0) or off (1).", CommandCode.BP_VOICE_STATUS, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // getInt gives 0 for a missing key, which reads as voice on; a timeout leaves the
            // result null instead.
            callBackData(bundle.getInt("BpVoiceStatus"), "");
        }
    }
}
