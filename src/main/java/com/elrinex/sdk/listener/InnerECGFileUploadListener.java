/*
 * Wraps a caller's ECGFileUploadListener, which may be null, so upload code can report from any
 * thread. Both callbacks post a DispatchTask that hands the same result and value on unchanged,
 * and the task runs after the method has returned.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * Hands the upload's progress to the caller's listener, if any, on the main thread.
 */
public class InnerECGFileUploadListener implements ECGFileUploadListener {
    private final ECGFileUploadListener mListener;

    public InnerECGFileUploadListener(ECGFileUploadListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgress(final ECGResult result, final int progress) {
        // A null listener ends the call here, so no task is posted and the event is lost.
        if (mListener == null) return;
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onProgress(result, progress);
            }
        });
    }

    @Override
    public void onComplete(final ECGResult result, final boolean success) {
        if (mListener == null) return;
        // success and result are captured as final copies, so the posted task sees the values from
        // the time of this call.
        DispatchUtils.performMainThread(new DispatchTask<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onComplete(result, success);
            }
        });
    }
}
