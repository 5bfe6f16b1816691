/*
 * Adds the code, account, password and invite code to the appid, all fixed at construction, with
 * no accessors.
 */
package com.elrinex.sdk.network.requestBody;

public class UserRegisterRequestBody extends BaseRequestBody {
    private String vericode;
    private String account;
    private String password;
    private String inviteCode;

    public UserRegisterRequestBody(String appid, String vericode, String account, String password, String inviteCode) {
        super(appid);
        this.vericode = vericode;
        this.account = account;
        this.password = password;
        this.inviteCode = inviteCode;
    }
}
