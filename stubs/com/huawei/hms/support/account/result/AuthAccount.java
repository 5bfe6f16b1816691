// Stand-in for Huawei HMS (account): a signed-in Huawei account.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String accessToken;

    public AuthAccount(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
