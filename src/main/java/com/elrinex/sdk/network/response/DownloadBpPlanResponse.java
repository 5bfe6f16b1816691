/*
 * Holds a plan together with the day, night and overall counts and averages the server computed,
 * plus its analysis text. createTime arrives as a string, and measuringBegin and measuringEnd use
 * the same keys the upload fills.
 */
package com.elrinex.sdk.network.response;

public class DownloadBpPlanResponse extends BaseResponse {
    public String id;
    public int dayInterval;
    public int nightInterval;
    public long measuringBegin;
    public long measuringEnd;
    public String createTime;
    public int standard;
    public int pattern;
    public int duration;
    public int dayCount;
    public int nightCount;
    public int daySystolicAvg;
    public int dayDiastolicAvg;
    public int nightSystolicAvg;
    public int nightDiastolicAvg;
    public int systolicAvg;
    public int diastolicAvg;
    public int systolicAvgLevel;
    public int dayPulseRateAvg;
    public int nightPulseRateAvg;
    public int pulseRateAvg;
    public String analysis;
    public String timeZone;
}
