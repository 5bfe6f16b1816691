/*
 * Queues raw ECG upload tasks and runs them on a five-thread pool, fed by one dispatcher thread
 * that startProcess starts. Under this object's lock, run takes the first queued task that is not
 * running and has no equal task running, marks it and submits it, or waits when no task qualifies.
 * executeUpload first drops every pending task that is not running, so new work replaces waiting
 * work. syncUpload only appends, then blocks its caller until the task leaves the queue.
 * stopProcess clears mStart and wakes the dispatcher and all waiters.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.thread.DfthThreadFactory;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECGRawUpload implements Upload<ECGRawUploadTask>, Runnable {

    /**
     * 等待上传的心电任务
     */
    protected LockLinkedList<ECGRawUploadTask> mTasks = new LockLinkedList<ECGRawUploadTask>(100);

    protected boolean mStart;
    protected final ExecutorService mExecutor;

    {
        // Created in an instance initializer so every constructor gets it; five threads limit this
        // uploader to five tasks running at once.
        mExecutor = Executors.newFixedThreadPool(5, new DfthThreadFactory(getClass().getSimpleName()));
    }

    public ECGRawUpload() {
    }


    @Override
    public void executeUpload(ECGRawUploadTask task) {
        // Tasks not yet running are dropped before each add, so only the newest pending task stays
        // queued; this happens even when processing is stopped.
        synchronized (this) {
            for (Iterator<ECGRawUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
                ECGRawUploadTask t = i.next();
                if (t.mRunner) continue;
                i.remove();
                // Each dropped task is notified, so a syncUpload caller waiting on it rechecks
                // isQueued and returns.
                synchronized (t) {
                    t.notifyAll();
                }
            }
        }
        if (!mStart) return;
        synchronized (mTasks) {
            mTasks.addObject(task);
            start();
        }
    }

    /**
     * Removes every queued task with the same measurement start time and notifies each one to wake
     * its syncUpload caller.
     */
    private void removeTasks(final ECGRawUploadTask task) {
        synchronized (this) {
            for (Iterator<ECGRawUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
                ECGRawUploadTask t = i.next();
                if (t.equals(task)) {
                    i.remove();
                    synchronized (t) {
                        t.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Returns the first queued task that is not running and has no equal task running; returns
     * null when the queue is empty or every task is skipped.
     */
    protected ECGRawUploadTask getNextTask() {
        for (Iterator<ECGRawUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            ECGRawUploadTask t = i.next();
            if (t.mRunner) continue;
            boolean running = contains(t);
            if (!running) {
                return t;
            }
        }
        return null;
    }

    /**
     * Compares by identity, so a caller waits only on its own task object and not on an equal one.
     */
    private boolean isQueued(ECGRawUploadTask task) {
        for (Iterator<ECGRawUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            if (i.next() == task) return true;
        }
        return false;
    }

    private boolean contains(ECGRawUploadTask task) {
        for (Iterator<ECGRawUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            ECGRawUploadTask t = i.next();
            if (t == task) continue;
            if (!t.equals(task)) continue;
            if (t.mRunner) return true;
        }
        return false;
    }

    @Override
    public void syncUpload(ECGRawUploadTask task) {
        if (!mStart) return;
        synchronized (mTasks) {
            mTasks.addObject(task);
            start();
        }
        // Blocks until the task is released or dropped from the queue, or stopProcess is called.
        synchronized (task) {
            try {
                // start notifies every queued task, so the loop rechecks mStart and isQueued after
                // each wakeup; an interrupt ends the wait early.
                while (mStart && isQueued(task)) {
                    task.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startProcess() {
        if (!mStart) {
            mStart = true;
            new Thread(this).start();
        }
    }

    @Override
    public void stopProcess() {
        mStart = false;
        start();
    }

    private void start() {
        synchronized (this) {
            notifyAll();
        }
        for (Iterator<ECGRawUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            ECGRawUploadTask task = i.next();
            synchronized (task) {
                task.notifyAll();
            }
        }
    }

    @Override
    public boolean isProcessing() {
        return mStart;
    }

    @Override
    public void run() {
        while (mStart) {
            try {
                ECGRawUploadTask task;
                // Marking the task inside the lock means executeUpload's purge, which takes the
                // same lock, already sees it as running and keeps it queued. A task added after
                // the lookup is notified only once wait has released the lock.
                synchronized (this) {
                    task = getNextTask();
                    if (task == null) {
                        this.wait();
                    } else {
                        task.mRunner = true;
                    }
                }
                if (task != null) {
                    task.mRunner = true;
                    // mUpload records this uploader on the task before the pool runs it.
                    task.mUpload = this;
                    mExecutor.submit(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void releaseTask(ECGRawUploadTask task) {
        removeTasks(task);
    }

    @Override
    public UploadTask getUploadTask() {
        return null;
    }
}
