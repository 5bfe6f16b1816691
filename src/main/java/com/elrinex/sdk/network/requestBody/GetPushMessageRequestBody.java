/*
 * Four public string fields that callers fill in directly.
 */
package com.elrinex.sdk.network.requestBody;

public class GetPushMessageRequestBody {
    public String mid;
    public String sn;
    public String dimension;
    public String longitude;
}
