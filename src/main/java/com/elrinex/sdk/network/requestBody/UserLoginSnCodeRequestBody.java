/*
 * appid stays null until setAppid is called; the constructor takes only the code.
 */
package com.elrinex.sdk.network.requestBody;

public class UserLoginSnCodeRequestBody {
    private String snCode;
    private String appid;

    public UserLoginSnCodeRequestBody(String snCode) {
        this.snCode = snCode;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
