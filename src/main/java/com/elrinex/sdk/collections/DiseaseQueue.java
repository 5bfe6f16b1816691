/*
 * Holds items in a list and, once the startLoop delay has passed, passes an iterator over them to
 * the subclass's onLoop: once right away, then on each tick of a timer with the given period. The
 * add, remove and size methods take a read-write lock. The loop method holds the read lock while
 * onLoop walks the list. stopLoop empties the list, clears the start flag so that pending ticks
 * skip loop, and drops the timer.
 */
package com.elrinex.sdk.collections;

import com.elrinex.sdk.Others.Utils.ThreadTimer;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 一个简单的类似轮训的队列, 在调用 startLoop 后会以给定时间间隔执行 loop
 */
public abstract class DiseaseQueue<T> {
    /**
     * The wrapped list synchronizes single calls, and the read-write lock keeps iteration in loop
     * apart from add and remove.
     */
    private List<T> mDatas = Collections.synchronizedList(new ArrayList<>());
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    /**
     * Set to true only inside the delayed task, so it stays false while the delay runs; each tick
     * checks it before calling loop.
     */
    private boolean mStart;
    private ThreadTimer mTimer;

    public void add(T t) {
        try {
            mLock.writeLock().lock();
            mDatas.add(t);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    public int size() {
        try {
            mLock.readLock().lock();
            return mDatas.size();
        } finally {
            mLock.readLock().unlock();
        }
    }

    public void remove(List<T> rmList) {
        try {
            mLock.writeLock().lock();
            mDatas.removeAll(rmList);
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * param: delay 延迟循环的时间
     * param: period 循环周期
     */
    public void startLoop(final long delay, final long period) {
        if (!mStart) {
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    // The flag is raised before loop and startPeriod, because startPeriod creates
                    // the timer only while it is true.
                    mStart = true;
                    loop();
                    startPeriod(period);
                }
            }, delay);
        }
    }

    private void startPeriod(long period) {
        // mTimer is reset to null by stopLoop, so a later startLoop runs loop once and then
        // starts a new timer.
        if (mTimer == null && mStart) {
            mTimer = new ThreadTimer(period) {
                @Override
                public void onTick() {
                    if (mStart) {
                        loop();
                    }
                }
            };
            mTimer.start();
        }
    }

    public void stopLoop() {
        mDatas.clear();
        mStart = false;
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    private void loop() {
        try {
            mLock.readLock().lock();
            // onLoop gets the live iterator over the stored list, not a copy.
            onLoop(mDatas.iterator());
        } catch (Throwable e) {
            try {
                mDatas.clear();
            } catch (Throwable e1) {
                mLock.readLock().unlock();
                throw e1;
            }
        }
        mLock.readLock().unlock();
    }

    /**
     * Runs on the dispatch or timer thread with the read lock held.
     */
    protected abstract void onLoop(Iterator<T> itor);
}
