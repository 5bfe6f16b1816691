/*
 * Receives the result of asyncExecute, which DfthCall delivers on the main thread.
 */
package com.elrinex.sdk.dispatch;

public interface DfthCallBack<T> {
    void onResponse(DfthResult<T> result);
}
