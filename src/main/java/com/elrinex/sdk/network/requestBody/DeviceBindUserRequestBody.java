/*
 * Holds sn, mid and bindTime, all fixed at construction, with no accessors.
 */
package com.elrinex.sdk.network.requestBody;

public class DeviceBindUserRequestBody {
    private String sn;
    private String mid;
    private long bindTime;

    public DeviceBindUserRequestBody(String sn, String mid, long bindTime) {
        this.sn = sn;
        this.mid = mid;
        this.bindTime = bindTime;
    }
}
