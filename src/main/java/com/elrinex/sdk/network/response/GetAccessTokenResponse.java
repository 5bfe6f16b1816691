/*
 * Holds an access-token reply. The result stays at -1 unless the reply sets it.
 */
package com.elrinex.sdk.network.response;

public class GetAccessTokenResponse {
    private int result = -1;
    private String accessToken;

    public int getResult() {
        return result;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
