/*
 * Holds a mobile number, its code and the new password, all fixed at construction.
 */
package com.elrinex.sdk.network.requestBody;

public class UserResetPasswordRequestBody {
    private String mobile;
    private String vericode;
    private String password;

    public UserResetPasswordRequestBody(String mobile, String vericode, String password) {
        this.mobile = mobile;
        this.vericode = vericode;
        this.password = password;
    }
}
