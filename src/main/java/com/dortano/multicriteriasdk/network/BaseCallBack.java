/*
 * Defines the completion callback of a network request: every implementer must handle onError with
 * a numeric code and message, while both onSuccess overloads default to empty bodies.
 */
package com.dortano.multicriteriasdk.network;

import com.dortano.multicriteriasdk.auth.BaseHttpResult;
import com.dortano.multicriteriasdk.auth.BaseThirdHttpResult;

/**
 * Result of one request. Each request answers with the envelope of its own service, so a caller
 * overrides only the onSuccess it expects.
 */
public interface BaseCallBack {
    void onError(int errCode, String errMsg);

    default void onSuccess(BaseHttpResult baseHttpResult) {
    }

    default void onSuccess(BaseThirdHttpResult baseHttpResult) {
    }
}
