/*
 * Copies a BpResult's values into request fields once, at construction, alongside the appid.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.bp.BpResult;

/**
 * A BP result as the server takes it; type 100 (a try-out) is sent as an experience record.
 */
public class UploadBpDataRequestBody extends BaseRequestBody {
    private int systolic;
    private int diastolic;
    private int pulseRate;
    private long measuringTime;
    private String mac;
    private long measureMode;
    private String timeZone;
    private String isExperience;

    public UploadBpDataRequestBody(BpResult result, String appid) {
        super(appid);
        systolic = result.getSbp();
        diastolic = result.getDbp();
        pulseRate = result.getPulseRate();
        measuringTime = result.getMeasureTime();
        mac = result.getMacAddress();
        measureMode = result.getType();
        timeZone = result.getTimeZone();
        // Type 100 gives "1" and any other type gives "0"; for example, type 0 becomes "0".
        isExperience = result.getType() == 100L ? "1" : "0";
    }
}
