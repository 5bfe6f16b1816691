/*
 * Only code comes through the constructor; the token, id and orgId fields stay null until set
 * directly.
 */
package com.elrinex.sdk.network.requestBody;

public class UserLoginWxRequestBody {
    public String code;
    public String accessToken2;
    public String openId;
    public String unionId;
    public String orgId;

    public UserLoginWxRequestBody(String code) {
        this.code = code;
    }
}
