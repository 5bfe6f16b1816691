/*
 * Wraps a caller's ECGFileDownloadListener, which may be null, so download code can report from
 * any thread. Each callback captures its arguments and posts a DispatchTask whose accept passes
 * them on unchanged to the wrapped listener.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * Hands the download's progress to the caller's listener, if any, on the main thread.
 */
public class InnerECGDownloadListener implements ECGFileDownloadListener {
    private final ECGFileDownloadListener mListener;

    public InnerECGDownloadListener(ECGFileDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgress(final int progress) {
        // With no listener the event is dropped before anything is posted, so nothing is queued
        // for it.
        if (mListener == null) return;
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onProgress(progress);
            }
        });
    }

    @Override
    public void onComplete(final boolean success, final ECGResult result) {
        if (mListener == null) return;
        // The parameters are final so the anonymous task can capture them; the task runs later,
        // not before this method returns.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onComplete(success, result);
            }
        });
    }
}
