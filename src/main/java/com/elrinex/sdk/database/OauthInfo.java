/*
 * Persists one authorisation per app id as a Sugar ORM record, with each field mapped to a named
 * column. The constructor fills everything but the access token, which is set afterwards.
 */
package com.elrinex.sdk.database;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Unique;

/**
 * What the SDK's authorisation gave this client: its code, member, organisation, access token
 * and when the authorisation ends (ms).
 */
public class OauthInfo extends SugarRecord {
    /**
     * Unique column, so the table holds at most one row per app id.
     */
    @Unique
    @Column(name = "appid")
    private String mAppId;
    @Column(name = "code")
    private String mCode;
    @Column(name = "user_id")
    private String mUserId;
    @Column(name = "expire_time")
    private long mExpireTime;
    @Column(name = "org_id")
    private String mOrgId;
    @Column(name = "access_token")
    private String mAccessToken;

    /**
     * Sugar ORM needs a no-argument constructor to build records when it loads them.
     */
    public OauthInfo() {
    }

    public OauthInfo(String appId, String code, String userId, long expireTime, String orgId) {
        mAppId = appId;
        mCode = code;
        mUserId = userId;
        mExpireTime = expireTime;
        mOrgId = orgId;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }
}
