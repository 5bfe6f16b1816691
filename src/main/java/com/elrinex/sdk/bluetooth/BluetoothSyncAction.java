/*
 * Sends the time-sync command to the device and reports true on any reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Sets the device's clock to the phone's.
 */
public class BluetoothSyncAction extends CommandAction<Boolean> {

    public BluetoothSyncAction(DeviceActionHandle handle) {
        super("Sets the device's clock to the phone's.", CommandCode.SYNC_TIME, handle);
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
