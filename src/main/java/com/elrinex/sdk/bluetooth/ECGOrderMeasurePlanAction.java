/*
 * Sends an ECGMeasurePlan to the device. getCommand() encodes the plan into the command bytes. A
 * reply delivers true when a handle is present, and a timeout delivers false with a failure
 * message.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

public class ECGOrderMeasurePlanAction extends CommandAction<Boolean>{

    private ECGMeasurePlan mPlan;
    public ECGOrderMeasurePlanAction(DeviceActionHandle handle, ECGMeasurePlan plan) {
        super("", CommandCode.SECG_ORDER_PLAN, handle);
        mPlan = plan;
    }


    @Override
    public void response(Bundle bundle) {
        if (mHandle != null){
            callBackData(true, "");
        }
    }

    @Override
    protected void onTimeout() {
        // super.onTimeout() is not called, so a timeout only produces this false result.
        callBackData(false, "操作失败");
    }

    @Override
    protected byte[] getCommand() {
        // The plan passed to the constructor is what gets encoded into the command.
        return mInputData.getCommandBytes(mPlan);
    }
}
