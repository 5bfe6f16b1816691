/*
 * Adds a mobile number, an SMS type and byName and byDomain to the appid.
 */
package com.elrinex.sdk.network.requestBody;

public class SmsCodeRequestBody extends BaseRequestBody {
    private String mobile;
    private String smsType;
    private String byName;
    private String byDomain;

    public SmsCodeRequestBody(String appid, String mobile, String smsType) {
        // The short form passes empty strings, not null, so byName and byDomain are empty rather
        // than absent.
        this(appid, mobile, smsType, "", "");
    }

    public SmsCodeRequestBody(String appid, String mobile, String smsType, String byName, String byDomain) {
        super(appid);
        this.mobile = mobile;
        this.smsType = smsType;
        this.byName = byName;
        this.byDomain = byDomain;
    }
}
