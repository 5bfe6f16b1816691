/*
 * Completes a BP result on the calling thread, saves it to the SDK database and hands the same
 * object back as the result.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.device.InnerDfthBpDevice;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;

/**
 * Stamps a BP result with its member, meter and time zone, ties a planned measurement to the
 * member's plan, and stores it.
 */
public class BpResultAction extends Action<BpResult, BpResult> {
    private final InnerDfthBpDevice mDevice;

    public BpResultAction(InnerDfthBpDevice device, BpResult result) {
        super("血压结果处理", 0, result);
        mDevice = device;
    }

    @Override
    protected void perform() {
        // The input object itself is changed, so the caller's reference sees the stamped fields
        // too.
        BpResult result = mInputData;
        result.setUserId(mDevice.getUserId());
        result.setMacAddress(mDevice.getMacAddress());
        result.setTimeZone(TimeUtils.getTimeZone());
        // type 1 is a planned measurement, which belongs to the plan running at its time; a
        // manual one has plan id "0"
        result.setPlanId("0");
        if (result.getType() == 1) {
            BpPlan plan = DfthSDKManager.getManager().getDatabase().getDefaultBPPlan(mDevice.getUserId());
            // The plan start is scaled by 1000 to compare with the measure time. A start of 100
            // becomes 100000, so a measurement at 99000 keeps plan id "0", while one at 100000
            // gets the plan's id. With no default plan, the id also stays "0".
            if (plan != null && plan.getStartTime() * 1000L <= result.getMeasureTime()) {
                result.setPlanId(plan.getPlanId());
            }
        }
        // Both manual and planned results are saved. The callback below is kept because timeout 0
        // means run has not yet set mStop.
        DfthSDKManager.getManager().getDatabase().saveBPResult(result);
        callBackData(result, "");
    }
}
