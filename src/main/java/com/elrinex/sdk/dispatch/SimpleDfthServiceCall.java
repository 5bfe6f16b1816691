/*
 * Runs a service call's syncExecute, which subclasses supply, on a new thread and hands the
 * DfthServiceResult to the callback on the main thread. Errors are converted into results, so the
 * callback receives a DfthServiceResult whether the call succeeds or throws.
 */
package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.DfthServiceUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class SimpleDfthServiceCall<T> implements DfthServiceCall<T> {

    @Override
    public void asyncExecute(final DfthServiceCallBack<T> callBack) {
        Observable observable = Observable.create(new ObservableOnSubscribe<DfthServiceResult<T>>() {
            @Override
            public void subscribe(ObservableEmitter<DfthServiceResult<T>> e) throws Exception {
                e.onNext(syncExecute());
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DfthServiceResult<T>>() {
            @Override
            public void accept(DfthServiceResult<T> tDfthServiceResult) throws Exception {
                // A null callback is allowed: the work still runs and the result is dropped.
                if (callBack != null) {
                    callBack.onResponse(tDfthServiceResult);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callBack != null) {
                    // Any exception from syncExecute becomes an error result with code 20000 and
                    // the exception's message, built by DfthServiceUtils.
                    callBack.onResponse(DfthServiceUtils.createErrorMessage(20000, throwable.getMessage()));
                }
            }
        });
    }

}
