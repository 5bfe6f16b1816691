/*
 * Holds the new and old passwords with mid; nothing here compares the two or checks either.
 */
package com.elrinex.sdk.network.requestBody;

public class UserResetOldPasswordRequestBody {
    private String newPassword;
    private String oldPassword;
    private String mid;

    public UserResetOldPasswordRequestBody(String newPassword, String oldPassword, String mid) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.mid = mid;
    }
}
