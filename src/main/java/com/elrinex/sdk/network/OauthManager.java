/*
 * Caches the stored authorisation in a static field; init loads it from the database and
 * updateOauthInfo replaces it. isOauthSuccess judges only that cache, and assertOauth turns a
 * failed check into a DfthPermissionException. The shared fields are read and written only inside
 * synchronized static methods. Until init runs or an authorisation is set, the cache is null and
 * every check fails.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.permission.DfthPermissionException;

/**
 * The SDK's licence: what the server's authorisation of this client gave, kept in the database.
 * Until it holds an access token that has not run out, the guarded parts of the SDK refuse.
 */
public class OauthManager {
    /** Named as the missing "permission" when the SDK is not authorised. */
    public static final String OAUTH_PERMISSION = "dfth.permission.OAUTH";

    private static DfthLocalDatabase sDatabase;
    private static OauthInfo sOauthInfo;

    public static synchronized void init(DfthLocalDatabase database) {
        sDatabase = database;
        sOauthInfo = database.getOAuthInfo();
    }

    public static synchronized OauthInfo getOauthInfo() {
        return sOauthInfo;
    }

    /**
     * Keeps the new authorisation, replacing the stored one.
     */
    public static synchronized void updateOauthInfo(OauthInfo info) {
        // Without init the new info is only cached in memory. The database is read on each call to
        // choose between inserting a first row and updating the existing one.
        if (sDatabase != null) {
            if (sDatabase.getOAuthInfo() == null) {
                sDatabase.saveOauthInfo(info);
            } else {
                sDatabase.updateOAuthInfo(info);
            }
        }
        sOauthInfo = info;
    }

    public static synchronized boolean isOauthSuccess() {
        // A null info, a null or empty token, or an expire time at or before now all count as
        // failure; for example, an expireTime equal to the current millisecond fails.
        return sOauthInfo != null && sOauthInfo.getAccessToken() != null
                && sOauthInfo.getAccessToken().length() > 0
                && sOauthInfo.getExpireTime() > System.currentTimeMillis();
    }

    /**
     * Not synchronized itself, but the check it calls is.
     */
    public static void assertOauth() throws DfthPermissionException {
        if (!isOauthSuccess()) {
            throw new DfthPermissionException(OAUTH_PERMISSION);
        }
    }
}
