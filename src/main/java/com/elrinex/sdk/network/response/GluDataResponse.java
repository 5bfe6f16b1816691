/*
 * Holds a glucose record as the server returns it and converts it into the SDK's GluResult model
 * for local use.
 */
package com.elrinex.sdk.network.response;

import com.elrinex.sdk.model.glu.GluResult;

public class GluDataResponse {
    public String id;
    public float gluData;
    public int type;
    public int location;
    public int sensorStatus;
    public int preStatus;
    public short seqNumber;
    public long measureTime;
    public String macAddress;
    public String timeZone;

    public GluResult toResult() {
        // Copies every field across. The server's id becomes the result's eid.
        GluResult result = new GluResult();
        result.setEid(id);
        result.setGluData(gluData);
        result.setType(type);
        result.setLocation(location);
        result.setSensorStatus(sensorStatus);
        result.setPreStatus(preStatus);
        result.setSeqNumber(seqNumber);
        // The reply carries only one measure time, so both start and end are set to it.
        result.setMeasureStartTime(measureTime);
        result.setMeasureEndTime(measureTime);
        result.setMacAddress(macAddress);
        result.setTimeZone(timeZone);
        // A GluResult built from a server reply always has isUpload set to 1.
        result.setIsUpload(1);
        return result;
    }
}
