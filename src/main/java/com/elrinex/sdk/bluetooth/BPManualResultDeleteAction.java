/*
 * Tells the BP meter to delete its manual records; any reply counts as success.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Deletes the BP meter's manual results.
 */
public class BPManualResultDeleteAction extends CommandAction<Boolean> {

    public BPManualResultDeleteAction(DeviceActionHandle handle) {
        super("Deletes the BP meter's manual results.", CommandCode.BP_MANUAL_RESULT_DELETE, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        // Without a reply in time, false and an error message are reported.
        callBackData(false, "操作失败");
    }
}
