/*
 * The constructor leaves appid null until setAppid is called, unlike the bodies that extend
 * BaseRequestBody.
 */
package com.elrinex.sdk.network.requestBody;

public class UserLoginRequestBody {
    private String account;
    private String password;
    private String appid;

    public UserLoginRequestBody(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
