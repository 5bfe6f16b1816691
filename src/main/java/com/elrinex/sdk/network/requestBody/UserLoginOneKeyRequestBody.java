/*
 * Only token is set by the constructor; the other public fields stay null until filled in
 * directly.
 */
package com.elrinex.sdk.network.requestBody;

public class UserLoginOneKeyRequestBody {
    public String token;
    public String accessToken2;
    public String token2;
    public String orgid;

    public UserLoginOneKeyRequestBody(String token) {
        this.token = token;
    }
}
