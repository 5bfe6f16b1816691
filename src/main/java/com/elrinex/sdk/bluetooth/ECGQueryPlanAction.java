/*
 * Queries the device for its measurement plan with a 5 second timeout and delivers the
 * ECGMeasurePlan read from the "plan" key; nothing is delivered if the handle is null.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

public class ECGQueryPlanAction extends CommandAction<ECGMeasurePlan>{

    public ECGQueryPlanAction(DeviceActionHandle handle) {
        super("", CommandCode.SECG_QUERY_PLAN, handle);
        // 5000 ms overrides the base timeout for this query.
        mTimeOut = 5000L;
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            ECGMeasurePlan plan = (ECGMeasurePlan) bundle.getSerializable("plan");
            callBackData(plan, "");
        }
    }
}
