/*
 * Receives the result of an asynchronous DfthServiceCall, as YCGluDevice's upload does.
 */
package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.response.DfthServiceResult;

public interface DfthServiceCallBack<T> {
    void onResponse(DfthServiceResult<T> result);
}
