package com.elrinex.sdk.Others.Utils;

/**
 * Calls onTick on its own thread every period ms until stopped. With fixedRate the period counts
 * from the start of each tick, otherwise from its end.
 */
public abstract class ThreadTimer {
    private final long mPeriod;
    private final boolean mFixedRate;
    private volatile boolean mRunning;
    private Thread mThread;

    public ThreadTimer(long period) {
        this(period, false);
    }

    public ThreadTimer(long period, boolean fixedRate) {
        mPeriod = period;
        mFixedRate = fixedRate;
    }

    public abstract void onTick();

    public synchronized void start() {
        if (mRunning) return;
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long next = System.currentTimeMillis() + mPeriod;
                while (mRunning) {
                    long wait = mFixedRate ? next - System.currentTimeMillis() : mPeriod;
                    if (wait > 0) {
                        try {
                            Thread.sleep(wait);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    if (!mRunning) break;
                    next += mPeriod;
                    try {
                        onTick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "ThreadTimer");
        mThread.start();
    }

    public synchronized void stop() {
        mRunning = false;
        if (mThread != null && mThread != Thread.currentThread()) {
            mThread.interrupt();
        }
        mThread = null;
    }
}
