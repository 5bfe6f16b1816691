/*
 * Countdown whose ticks run on the main looper through one self-reposting Runnable and that can
 * pause and resume without losing time. The remaining time is always measured from
 * SystemClock.elapsedRealtime against a fixed finish time, so late ticks do not add up to drift.
 * mRunning gates the Runnable, and pause stores the remaining time that resume turns back into a
 * new finish time.
 */
package com.torsavel.commonlib.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可以暂停和继续的倒计时，在主线程回调
 */
public class DownTimer {

    private long mMillisInFuture;
    private final long mCountdownInterval;

    /**
     * 剩余时间，暂停时保存
     */
    private long mMillisLeft;
    private long mStopTimeInFuture;
    private boolean mRunning;
    private OnDownTimerhListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                completed();
                return;
            }
            mMillisLeft = left;
            if (mListener != null) {
                // Elapsed time is the total minus what is left: 60000 total with 42000 left
                // reports 18000.
                mListener.onTick(left, mMillisInFuture - left);
            }
            // The next tick keeps to the interval, or ends exactly at the finish time.
            mHandler.postDelayed(this, Math.min(mCountdownInterval, left));
        }
    };

    public DownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public void setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
    }

    public void setDownTimerhListener(OnDownTimerhListener listener) {
        mListener = listener;
    }

    /**
     * 从头开始计时
     */
    public void start() {
        mHandler.removeCallbacks(mTick);
        // Clearing the flag lets resume start afresh even if the timer was running.
        mRunning = false;
        mMillisLeft = mMillisInFuture;
        resume();
    }

    /**
     * 暂停，保留剩余时间
     */
    public void pause() {
        if (mRunning) {
            // The remaining time is saved only while running, so a second pause does not overwrite
            // it.
            mMillisLeft = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
        }
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * 从剩余时间继续；正在计时或已结束时不做处理
     */
    public void resume() {
        // After completed, or with a total of 0, mMillisLeft is 0 and the timer stays idle until
        // start.
        if (mRunning || mMillisLeft <= 0) {
            return;
        }
        mRunning = true;
        // Example: pausing with 42000 left and then resuming sets the finish 42000 ms from now.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
        mHandler.post(mTick);
    }

    /**
     * 立即结束并回调 onFinish
     */
    public void completed() {
        mRunning = false;
        mMillisLeft = 0;
        mHandler.removeCallbacks(mTick);
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    public interface OnDownTimerhListener {
        /**
         * @param millisUntilFinished 剩余时间
         * @param millisUntilNow      已过时间
         */
        void onTick(long millisUntilFinished, long millisUntilNow);

        void onFinish();
    }
}
