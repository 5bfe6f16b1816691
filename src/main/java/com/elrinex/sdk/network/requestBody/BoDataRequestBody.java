/*
 * Every value field is public and set after construction; only the appid comes through the
 * constructor. Any field left unset stays 0 or null.
 */
package com.elrinex.sdk.network.requestBody;

public class BoDataRequestBody extends BaseRequestBody {
    public int maxBoValue;
    public int minBoValue;
    public long maxBoValueTime;
    public long minBoValueTime;
    public int averBoValue;
    public int boValue;
    public int maxPrValue;
    public int minPrValue;
    public long maxPrValueTime;
    public long minPrValueTime;
    public int averPrValue;
    public int prValue;
    public long measureStartTime;
    public long measureEndTime;
    public String macAddress;
    public String timeZone;

    public BoDataRequestBody(String appid) {
        super(appid);
    }
}
