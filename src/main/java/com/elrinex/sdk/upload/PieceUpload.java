/*
 * Uploads ECG slices one at a time, with retry. process saves each slice locally and queues a
 * task. The run loop peeks at the head of the queue, submits that task to a single-thread executor
 * and waits for it. The task is removed only once it reports uploaded; otherwise the loop sleeps
 * for a delay picked by mIndex. Without network the loop waits on this object until an EventBus
 * network_changed_event reports connectivity, a new slice arrives, or stopProcess is called.
 */
package com.elrinex.sdk.upload;

import android.util.Log;

import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.thread.DfthThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PieceUpload implements Upload<PieceUploadTask>, Runnable {
    private ExecutorService mExecutor;
    private Future mFuture;
    private boolean mStart;
    private int mIndex;
    private LockLinkedList<PieceUploadTask> mTasks = new LockLinkedList<>(100);
    private Thread mCurrentThread;

    private DfthLocalDatabase mDatabase;

    public PieceUpload(DfthLocalDatabase database) {
        mDatabase = database;
        mExecutor = Executors.newSingleThreadExecutor(new DfthThreadFactory(getClass().getSimpleName()));
    }

    public void process(ECGSlice slice, ECGParamsConfig config) {
        // Slices that arrive while stopped are neither saved nor queued.
        if (isProcessing()) {
            mDatabase.saveECGSlice(slice);
            // Wakes or interrupts the loop and resets the delay index, so the new slice is not
            // held back by a pending retry delay.
            interrupt();
            executeUpload(new PieceUploadTask(slice, config));
        }
    }

    @Override
    public void executeUpload(PieceUploadTask task) {
        mTasks.addObject(task);
    }

    @Override
    public UploadTask getUploadTask() {
        return null;
    }

    @Override
    public void syncUpload(PieceUploadTask task) {
    }

    @Override
    public void releaseTask(PieceUploadTask task) {
    }

    @Override
    public void startProcess() {
        if (!mStart) {
            // stopProcess shuts the executor down, so a restart builds a new one. Each start also
            // launches a new loop thread.
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newSingleThreadExecutor(new DfthThreadFactory(getClass().getSimpleName()));
            }
            mStart = true;
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void stopProcess() {
        // Resets the backoff, empties the queue and wakes a paused loop so it can see that mStart
        // is false. The executor is shut down and is recreated by startProcess.
        mIndex = 0;
        mStart = false;
        mTasks.clear();
        continueProcess();

        if (mFuture != null) {
            // Cancelling with interruption stops a task that is still running on the executor.
            mFuture.cancel(true);
        }

        if (mExecutor != null) {
            mExecutor.shutdownNow();
        }
    }

    @Override
    public boolean isProcessing() {
        return mStart;
    }

    @Override
    public void run() {
        // Registers so that network events can resume a paused loop; it unregisters when the loop
        // exits.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCurrentThread = Thread.currentThread();
        while (mStart) {
            try {
                // Peeks without removing, so a failed task stays at the head and is retried before
                // any later slice.
                PieceUploadTask task = mTasks.getObjectNoRemove();
                if (task != null) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        pause();
                        continue;
                    }

                    mFuture = mExecutor.submit(task);
                    Log.e("PieceUpload", task.toString());
                    // Blocks until the task finishes. An interrupt from interrupt() lands here or
                    // in the sleep and is caught below, so the loop carries on.
                    mFuture.get();
                    if (task.hasUploaded()) {
                        mTasks.removeObject(task);
                    } else {
                        // Example: successive failures sleep for getTime at index 0, 1, 2 in turn.
                        // A success does not reset mIndex; only interrupt and stopProcess do.
                        Thread.sleep(sleepTime());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    private void pause() {
        synchronized (this) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void continueProcess() {
        synchronized (this) {
            this.notifyAll();
        }
    }

    private long sleepTime() {
        // Returns the delay for the current index, then advances the index.
        long tile = ArrayUtils.getTime(mIndex, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgPieceReUploadTime);
        mIndex++;
        return tile;
    }

    private void interrupt() {
        if (mCurrentThread != null) {
            continueProcess();
            // Interrupts the loop thread's sleep, or its wait for the task result.
            mCurrentThread.interrupt();
            mIndex = 0;
        }
    }

    /**
     * ASYNC mode delivers the event on a background thread, so the notify here does not block the
     * thread that posted it.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDfthMessageEvent(DfthMessageEvent event) {
        if (event.getEventName().equals("network_changed_event")) {
            if (NetworkUtils.isNetworkAvailable()) {
                continueProcess();
            }
        }
    }
}
