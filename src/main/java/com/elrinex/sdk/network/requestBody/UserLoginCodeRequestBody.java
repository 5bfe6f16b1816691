/*
 * Holds a mobile login with its code plus the organisation and invite values, all fixed at
 * construction; nothing checks them for null.
 */
package com.elrinex.sdk.network.requestBody;

public class UserLoginCodeRequestBody {
    private String mobile;
    private String vericode;
    private String orgId;
    private String oauthOrgId;
    private String inviteCode;

    public UserLoginCodeRequestBody(String mobile, String vericode, String orgId, String oauthOrgId, String inviteCode) {
        this.mobile = mobile;
        this.vericode = vericode;
        this.orgId = orgId;
        this.oauthOrgId = oauthOrgId;
        this.inviteCode = inviteCode;
    }
}
