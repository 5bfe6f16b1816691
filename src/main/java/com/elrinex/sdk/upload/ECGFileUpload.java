/*
 * Queues ECG file upload tasks and hands them from one dispatcher thread to a five-thread pool.
 * startProcess sets mStart and runs run on a new thread. run submits the first queued task that is
 * neither running nor equal to a running task, and waits on this object when no task qualifies.
 * executeUpload and syncUpload append a task and wake the dispatcher through start; syncUpload
 * then blocks until its task leaves the queue. releaseTask removes equal tasks, and stopProcess
 * clears mStart and wakes every waiter.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.thread.DfthThreadFactory;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ECGFileUpload implements Upload<ECGFileUploadTask>, Runnable {

    /**
     * 等待上传的心电任务
     */
    protected LockLinkedList<ECGFileUploadTask> mTasks = new LockLinkedList<ECGFileUploadTask>(100);

    protected boolean mStart;
    protected final ExecutorService mExecutor;

    {
        // Built in an instance initializer so every constructor gets the pool; five threads means
        // at most five tasks from this uploader run at once.
        mExecutor = Executors.newFixedThreadPool(5, new DfthThreadFactory(getClass().getSimpleName()));
    }

    public ECGFileUpload() {
    }


    @Override
    public void executeUpload(ECGFileUploadTask task) {
        // Tasks passed before startProcess or after stopProcess are dropped, not kept for later.
        if (!mStart) return;
        synchronized (mTasks) {
            mTasks.addObject(task);
            start();
        }
    }

    /**
     * Removes every queued task with the same measurement start time and notifies each one, so a
     * syncUpload caller blocked on it wakes and rechecks isQueued.
     */
    private void removeTasks(final ECGFileUploadTask task) {
        synchronized (this) {
            for (Iterator<ECGFileUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
                ECGFileUploadTask t = i.next();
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
     * Returns the first queued task that is not running and has no equal task already running, so
     * two uploads of one record are not dispatched together; returns null for an empty queue or
     * when every task is skipped.
     */
    protected ECGFileUploadTask getNextTask() {
        for (Iterator<ECGFileUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            ECGFileUploadTask t = i.next();
            if (t.mRunner) continue;
            boolean running = contains(t);
            if (!running) {
                return t;
            }
        }
        return null;
    }

    /**
     * Matches by identity rather than equals, so a syncUpload caller waits only while its own task
     * object is still queued.
     */
    private boolean isQueued(ECGFileUploadTask task) {
        for (Iterator<ECGFileUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            if (i.next() == task) return true;
        }
        return false;
    }

    private boolean contains(ECGFileUploadTask task) {
        for (Iterator<ECGFileUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            ECGFileUploadTask t = i.next();
            if (t == task) continue;
            if (!t.equals(task)) continue;
            if (t.mRunner) return true;
        }
        return false;
    }

    @Override
    public void syncUpload(ECGFileUploadTask task) {
        if (!mStart) return;
        synchronized (mTasks) {
            mTasks.addObject(task);
            start();
        }
        // Blocks the caller until the task is released from the queue or stopProcess is called.
        synchronized (task) {
            try {
                // The loop rechecks after each wakeup because start notifies every queued task; an
                // interrupt ends the wait even if the task is still queued.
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
        for (Iterator<ECGFileUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
            ECGFileUploadTask task = i.next();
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
                ECGFileUploadTask task = getNextTask();
                if (task == null) {
                    // The lookup is repeated under the lock that start needs for notifyAll, so a
                    // task added after the first lookup is either found here or notified only
                    // after wait has released the lock.
                    synchronized (this) {
                        task = getNextTask();
                        if (task == null) this.wait();
                    }
                }
                if (task != null) {
                    // Marking the task as running before submitting keeps getNextTask from
                    // returning it again on the next pass.
                    task.mRunner = true;
                    task.mUpload = this;
                    mExecutor.submit(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void releaseTask(ECGFileUploadTask task) {
        removeTasks(task);
    }

    /**
     * Finds a queued task whose result has the same measurement end time and gives it the new
     * listener, so later progress reaches the new caller; returns null when no task matches.
     */
    public ECGFileUploadTask getTaskByResult(ECGResult result, ECGFileUploadListener mListener) {
        synchronized (this) {
            for (Iterator<ECGFileUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
                ECGFileUploadTask task = i.next();
                if (task.getResult().getMeasureEndTime() == result.getMeasureEndTime()) {
                    task.mListener = mListener;
                    return task;
                }
            }
            return null;
        }
    }

    public ECGFileUploadTask getTaskByResult(ECGResult result) {
        synchronized (this) {
            for (Iterator<ECGFileUploadTask> i = mTasks.iterator(); i.hasNext(); ) {
                ECGFileUploadTask task = i.next();
                if (task.getResult().getMeasureEndTime() == result.getMeasureEndTime())
                    return task;
            }
            return null;
        }
    }

    @Override
    public UploadTask getUploadTask() {
        return null;
    }
}
