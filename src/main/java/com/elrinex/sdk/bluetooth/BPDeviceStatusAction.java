/*
 * Asks the BP meter for its status and reports the BpStatus object found in the parsed reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpStatus;

/**
 * Reads the BP meter's plan state.
 */
public class BPDeviceStatusAction extends CommandAction<BpStatus> {

    public BPDeviceStatusAction(DeviceActionHandle handle) {
        super("Reads the BP meter's plan state.", CommandCode.BP_DEVICE_STATUS, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // A missing key yields null. With no onTimeout override, a timeout also leaves the
            // result null and sets only the default error message.
            callBackData((BpStatus) bundle.getSerializable("BpStatus"), "");
        }
    }
}
