/*
 * Asks the device for its battery level with the BATTERY_QUERY command, reports the reply bundle's
 * battery int as the result, and reports -1 with the stored error message on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class QueryBatteryAction extends CommandAction<Integer> {


    public QueryBatteryAction(DeviceActionHandle handle) {
        super("查询电池电量", CommandCode.BATTERY_QUERY, handle, 2);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            int battery = bundle.getInt("battery");
            callBackData(battery, "");
        }
    }


    @Override
    protected void onTimeout() {
        callBackData(-1, mErrorMessage);
    }

}
