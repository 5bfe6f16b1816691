/*
 * Mirrors the server's summary JSON in public fields and converts it into a BoResult for local
 * storage.
 */
package com.elrinex.sdk.network.response;

import com.elrinex.sdk.model.bo.BoResult;

public class BoDataResponse {
    public String id;
    public int boValue;
    public int prValue;
    public int maxBoValue;
    public long maxBoValueTime;
    public int minBoValue;
    public long minBoValueTime;
    public int averBoValue;
    public int maxPrValue;
    public long maxPrValueTime;
    public int minPrValue;
    public long minPrValueTime;
    public int averPrValue;
    public long measureStartTime;
    public long measureEndTime;
    public String macAddress;
    public String timeZone;

    /**
     * Builds a new BoResult on each call and copies every field one to one, with the server's id
     * becoming the result's eid.
     */
    public BoResult toResult() {
        BoResult result = new BoResult();
        result.setEid(id);
        result.setBoValue(boValue);
        result.setPrValue(prValue);
        result.setMaxBoValue(maxBoValue);
        result.setMaxBoValueTime(maxBoValueTime);
        result.setMinBoValue(minBoValue);
        result.setMinBoValueTime(minBoValueTime);
        result.setAverBoValue(averBoValue);
        result.setMaxPrValue(maxPrValue);
        result.setMaxPrValueTime(maxPrValueTime);
        result.setMinPrValue(minPrValue);
        result.setMinPrValueTime(minPrValueTime);
        result.setAverPrValue(averPrValue);
        result.setMeasureStartTime(measureStartTime);
        result.setMeasureEndTime(measureEndTime);
        result.setMacAddress(macAddress);
        result.setTimeZone(timeZone);
        // Always 1 here, since a result built from a server answer already exists on the server.
        result.setIsUpload(1);
        return result;
    }
}
