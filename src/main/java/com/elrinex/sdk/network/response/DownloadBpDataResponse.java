/*
 * Adds a result's values to the shared fields; isExperience keeps "0" when the JSON omits it.
 */
package com.elrinex.sdk.network.response;

public class DownloadBpDataResponse extends BaseResponse {
    public String id;
    public int systolic;
    public int diastolic;
    public int pulseRate;
    public String mac;
    public long measureMode;
    public long measuringTime;
    public String timeZone;
    public String isExperience = "0";
}
