/*
 * Asks the device for its version and reports the string from the reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Reads the device's firmware version.
 */
public class QueryVersionAction extends CommandAction<String> {

    public QueryVersionAction(DeviceActionHandle handle) {
        super("Reads the device's firmware version.", CommandCode.QUERY_VERSION, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // A reply without DeviceVersion yields null, the same as a timeout.
            callBackData(bundle.getString("DeviceVersion"), "");
        }
    }
}
