/*
 * Runs one unit of work on the caller's thread. For a positive timeout, it then blocks until
 * callBackData, stop or the deadline ends the wait. Results can come back through callBackData
 * from any thread. The mDone and mStop flags and mWaitLock coordinate the waiting thread with that
 * callback. After the wait, onTimeout runs if nothing arrived, mStop is raised so late results are
 * dropped, and destroy releases what the action holds.
 */
package com.elrinex.sdk.bluetooth;

import android.util.Log;

import com.elrinex.sdk.dispatch.Cancelled;

/**
 * A unit of device or background work run on the caller's thread. run() calls perform() and,
 * when a timeout is set, waits until the result is called back, the action is stopped or the
 * timeout passes; destroy() then releases what the action holds. A timeout of 0 means the work
 * is done once perform() returns.
 */
public abstract class Action<T, E> implements Cancelled {
    protected String mName;
    protected long mTimeOut;
    protected T mInputData;
    protected E mReturnData;
    protected String mErrorMessage = "";
    /**
     * Set once the action has finished or was stopped; results called back after that are
     * dropped.
     */
    protected volatile boolean mStop;
    /**
     * Raised when a result arrives or perform throws; the wait loop in run checks it.
     */
    private volatile boolean mDone;
    private final Object mWaitLock = new Object();

    public Action(String name, long timeOut, T inputData) {
        mName = name;
        mTimeOut = timeOut;
        mInputData = inputData;
    }

    public Action(long timeOut) {
        this("", timeOut, null);
    }

    protected abstract void perform();

    protected void destroy() {
    }

    /**
     * Called when the timeout passes with no result; subclasses may still call back a value here.
     */
    protected void onTimeout() {
        if (mErrorMessage == null || mErrorMessage.length() == 0) {
            mErrorMessage = "操作超时";
        }
    }

    public void run() {
        // Both flags are reset so one action object can be run again.
        mStop = false;
        mDone = false;
        long start = System.currentTimeMillis();
        try {
            perform();
        } catch (Exception e) {
            Log.e("com.elrinex.sdk", "action " + mName + " failed", e);
            // Some exceptions carry no message, so their toString text is used; marking done skips
            // the wait below.
            mErrorMessage = e.getMessage() == null ? e.toString() : e.getMessage();
            mDone = true;
        }
        if (mTimeOut > 0) {
            synchronized (mWaitLock) {
                // The deadline counts from before perform. With a 5000 ms timeout and a perform
                // that takes 1200 ms, the wait is at most 3800 ms.
                long left = mTimeOut - (System.currentTimeMillis() - start);
                // The loop rechecks the flags after spurious wakeups and recomputes the time left.
                while (!mDone && !mStop && left > 0) {
                    try {
                        mWaitLock.wait(left);
                    } catch (InterruptedException e) {
                        break;
                    }
                    left = mTimeOut - (System.currentTimeMillis() - start);
                }
            }
            // onTimeout runs while mStop is still false, so a subclass can still call back a
            // fallback value there.
            if (!mDone && !mStop) {
                onTimeout();
            }
        }
        mStop = true;
        destroy();
    }

    /**
     * Hands back the result and ends the wait in run(). Ignored once the action has stopped.
     */
    protected void callBackData(E data, String errorMessage) {
        if (mStop) {
            return;
        }
        mReturnData = data;
        mErrorMessage = errorMessage;
        synchronized (mWaitLock) {
            // mDone is set under the lock, so the waiter cannot test it and then miss the notify.
            mDone = true;
            mWaitLock.notifyAll();
        }
    }

    /**
     * Ends the action without a result.
     */
    public void stop() {
        synchronized (mWaitLock) {
            mStop = true;
            mWaitLock.notifyAll();
        }
    }

    @Override
    public void cancel() {
        stop();
    }

    public E getReturnData() {
        return mReturnData;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
