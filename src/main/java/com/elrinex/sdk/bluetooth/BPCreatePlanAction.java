/*
 * Sends a measuring plan to the BP meter and reports whether the meter accepted it.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpPlan;

/**
 * Sets a measuring plan on the BP meter; true when the meter accepts it.
 */
public class BPCreatePlanAction extends CommandAction<Boolean> {
    private final BpPlan mPlan;

    public BPCreatePlanAction(DeviceActionHandle handle, BpPlan plan) {
        super("创建血压计划", CommandCode.BP_CREATE_PLAN, handle);
        mPlan = plan;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // Bundle.getBoolean gives false for a missing key, so a reply without BpSetPlanOk
            // counts as a failure.
            boolean ok = bundle.getBoolean("BpSetPlanOk");
            callBackData(ok, ok ? "" : "操作失败");
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(false, "操作失败");
    }

    @Override
    protected byte[] getCommand() {
        // The command is encoded from the plan by the input data's getCommandBytes.
        return mInputData.getCommandBytes(mPlan);
    }
}
