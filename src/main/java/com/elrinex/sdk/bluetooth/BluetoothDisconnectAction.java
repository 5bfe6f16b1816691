/*
 * Closes the handle's link, if there is a handle, and reports success right away.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.handle.DeviceActionHandle;

/**
 * Drops the link to the device; true also when there is no link.
 */
public class BluetoothDisconnectAction extends Action<DeviceActionHandle, Boolean> {

    public BluetoothDisconnectAction(DeviceActionHandle handle) {
        super("断开连接", 0, handle);
    }

    @Override
    protected void perform() {
        if (mInputData != null) {
            mInputData.disconnect();
        }
        // With timeout 0, run does not wait. This call comes before run sets mStop, so true is
        // kept.
        callBackData(true, "");
    }
}
