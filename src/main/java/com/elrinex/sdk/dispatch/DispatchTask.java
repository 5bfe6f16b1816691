/*
 * Implements RxJava's Consumer and leaves accept to subclasses; the no-argument constructor leaves
 * the stored data null.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.functions.Consumer;

/**
 * A piece of work with the data it is handed when it runs.
 */
public abstract class DispatchTask<T> implements Consumer<T> {
    private T mData;

    public DispatchTask() {
    }

    public DispatchTask(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }
}
