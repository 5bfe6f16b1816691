/*
 * Asks the BP meter for its plan and reports the BpPlan object from the parsed reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpPlan;

/**
 * Reads the plan set on the BP meter; null when it has none.
 */
public class BPPlanStatusAction extends CommandAction<BpPlan> {

    public BPPlanStatusAction(DeviceActionHandle handle) {
        super("Reads the plan set on the BP meter; null when it has none.", CommandCode.BP_PLAN_STATUS, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // QueryPlanAck must hold a BpPlan. A missing key or a timeout also gives null, so null
            // alone does not tell these cases apart.
            callBackData((BpPlan) bundle.getSerializable("QueryPlanAck"), "");
        }
    }
}
