/*
 * Base for one-shot calls: subclasses supply execute. Callers run it either with syncExecute on
 * their own thread or with asyncExecute, which runs it on a new thread and delivers the result on
 * the main thread. The cancel flag is checked once before execute. Subclasses check isCancelled
 * between their own steps and may store the running step in mCancell so that cancel() reaches it.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class SimpleDfthCall<T> implements DfthCall<T> {

    private boolean mIsCanceled;
    /**
     * Set by subclasses just before a blocking step. cancel() reaches only what is stored at that
     * moment.
     */
    protected Cancelled mCancell;

    public abstract DfthResult<T> execute();

    @Override
    public void asyncExecute(final DfthCallBack<T> callBack) {
        Observable<DfthResult<T>> observableDfthResult = Observable.create(new ObservableOnSubscribe<DfthResult<T>>() {
            @Override
            public void subscribe(ObservableEmitter<DfthResult<T>> e) throws Exception {
                DfthResult<T> result = syncExecute();
                e.onNext(result);
            }
        });
        observableDfthResult.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DfthResult<T>>() {
            @Override
            public void accept(DfthResult<T> tDfthResult) throws Exception {
                callBack.onResponse(tDfthResult);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An exception thrown while executing becomes a result with null data and the
                // exception's message.
                callBack.onResponse(new DfthResult<T>(null, throwable.getMessage()));
            }
        });
    }

    @Override
    public DfthResult<T> syncExecute() {
        if (isCancelled()) {
            return cancelResult();
        }
        return execute();
    }

    /**
     * Every cancelled path in the subclasses returns this, built by
     * DfthResult.createCanceledResult.
     */
    protected DfthResult<T> cancelResult() {
        return DfthResult.createCanceledResult();
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
        if (mCancell != null) {
            mCancell.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return mIsCanceled;
    }

}
