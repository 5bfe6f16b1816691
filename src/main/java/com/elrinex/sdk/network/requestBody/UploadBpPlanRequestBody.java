/*
 * Copies a BpPlan's fields once, at construction, into the shape the server takes.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.bp.BpPlan;

/**
 * A BP plan as the server takes it; its times go in ms.
 */
public class UploadBpPlanRequestBody {
    private int dayInterval;
    private int nightInterval;
    private long measuringBegin;
    private long measuringEnd;
    private int standard;
    private int pattern;
    private int duration;
    private String createTime;
    private String mac;
    private String timeZone;

    public UploadBpPlanRequestBody(BpPlan plan) {
        dayInterval = plan.getDayInterval();
        nightInterval = plan.getNightInterval();
        // The plan's times are multiplied by 1000; for example, 1500000000 becomes 1500000000000.
        // The long literal keeps the product from overflowing int.
        measuringBegin = plan.getStartTime() * 1000L;
        measuringEnd = plan.getEndTime() * 1000L;
        standard = plan.getStandard();
        pattern = plan.getPattern();
        duration = plan.getDuration();
        // createTime is the set-plan time as decimal text, with no conversion applied.
        createTime = String.valueOf(plan.getSetPlanTime());
        mac = plan.getMacAddress();
        timeZone = plan.getTimeZone();
    }
}
