/*
 * Catching in onNext keeps one failing item from becoming an onError, which under RxJava's rules
 * would end the subscription.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a timer stream: each item goes to accept, and an error from accept is logged
 * without ending the stream's owner.
 */
public abstract class DfthObserver<T> extends DisposableObserver<T> {

    public abstract void accept(T t) throws Exception;

    @Override
    public void onNext(T t) {
        try {
            accept(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
