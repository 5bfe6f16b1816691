/*
 * Requests the planned-measurement records from the BP meter and reports the list the parser
 * stored in the reply.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;

/**
 * Reads the results of the BP meter's planned measurements, oldest first.
 */
public class BPPlanResultAction extends CommandAction<ArrayList<BpResult>> {

    public BPPlanResultAction(DeviceActionHandle handle) {
        super("Reads the results of the BP meter's planned measurements, oldest first.", CommandCode.BP_PLAN_RESULT, handle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            // Unchecked cast: BpPlanResult must hold an ArrayList of BpResult. A missing key or a
            // timeout leaves null.
            callBackData((ArrayList<BpResult>) bundle.getSerializable("BpPlanResult"), "");
        }
    }
}
