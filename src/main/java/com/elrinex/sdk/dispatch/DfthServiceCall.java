/*
 * The same synchronous and asynchronous pair as DfthCall, but it yields a DfthServiceResult and
 * offers no cancel.
 */
package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * A deferred server request.
 */
public interface DfthServiceCall<T> {

    DfthServiceResult<T> syncExecute();

    void asyncExecute(DfthServiceCallBack<T> callBack);
}
