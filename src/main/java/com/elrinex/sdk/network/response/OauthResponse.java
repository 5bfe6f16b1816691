/*
 * Read-only holder with getters and no setters. The result stays at -1 unless the reply sets it.
 */
package com.elrinex.sdk.network.response;

/**
 * The answer to oauth/authorize: the code to trade for a token, the member, the organisation and
 * the end of the authorisation.
 */
public class OauthResponse {
    private int result = -1;
    private String code;
    private String userId;
    private long expireTime;
    private String orgId;

    public int getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The getter is spelled getExprieTime, and callers must use that spelling to read expireTime.
     */
    public long getExprieTime() {
        return expireTime;
    }

    public String getOrgId() {
        return orgId;
    }
}
