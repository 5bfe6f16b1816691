/*
 * Reading fields are public and set after construction; only the appid comes through the
 * constructor, so unset fields stay 0 or null.
 */
package com.elrinex.sdk.network.requestBody;

public class UploadGluDataRequestBody extends BaseRequestBody {
    public float gluData;
    public int location;
    public String macAddress;
    public long measureTime;
    public int sensorStatus;
    public short seqNumber;
    public String timeZone;
    public int type;
    public String unit;
    public int warnLevel;
    public int preStatus;

    public UploadGluDataRequestBody(String appid) {
        super(appid);
    }
}
