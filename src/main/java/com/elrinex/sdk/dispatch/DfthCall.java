/*
 * isCancelled lets a running execute body check for a cancel, as YCGluDevice's connect does after
 * its blocking action.
 */
package com.elrinex.sdk.dispatch;

/**
 * A deferred SDK operation: nothing runs until it is executed, on the calling thread or on a new
 * one with the result delivered on the main thread.
 */
public interface DfthCall<T> extends Cancelled {

    DfthResult<T> syncExecute();

    void asyncExecute(DfthCallBack<T> callBack);

    boolean isCancelled();
}
