/*
 * Wraps a caller's ECGRawFileUploadListener, which may be null, so raw upload code can report from
 * any thread. Each callback posts a DispatchTask that passes its ECGRawResult and value to the
 * wrapped listener unchanged.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.model.ecg.ECGRawResult;

/**
 * Hands the upload's progress to the caller's listener, if any, on the main thread.
 */
public class InnerECGRawFileUploadListener implements ECGRawFileUploadListener {
    private final ECGRawFileUploadListener mListener;

    public InnerECGRawFileUploadListener(ECGRawFileUploadListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgress(final ECGRawResult result, final int progress) {
        // Checked before posting, so a missing listener costs nothing and no task is queued.
        if (mListener == null) return;
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onProgress(result, progress);
            }
        });
    }

    @Override
    public void onComplete(final ECGRawResult result, final boolean success) {
        if (mListener == null) return;
        // The arguments are captured as final; the ECGRawResult is handed over as the same object,
        // so later changes to it are seen by the listener.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onComplete(result, success);
            }
        });
    }
}
