/*
 * A single-method interface, so a lambda can serve as the callback.
 */
package com.elrinex.sdk;

/**
 * Told whether the SDK's authorisation succeeded, with the access token when it did.
 */
public interface DfthSdkCallBack {
    void onInitResponse(boolean success, String accessToken);
}
