/*
 * Runs the upload of one ECG slice synchronously through RealDfthService. On success it writes the
 * slice's new uploaded state to the database and sets a flag that callers can poll.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * Uploads one piece of a recording; once the server has it the stored piece is marked uploaded
 * (2).
 */
public class PieceUploadTask extends UploadTask {
    private final ECGSlice mSlice;
    private final ECGParamsConfig mConfig;
    /**
     * Volatile because run() may set it on a worker thread while other threads read it through
     * hasUploaded or toString.
     */
    private volatile boolean mUploaded;

    public PieceUploadTask(ECGSlice slice, ECGParamsConfig config) {
        mSlice = slice;
        mConfig = config;
    }

    @Override
    public void run() {
        // mRunner marks the task as running for the whole attempt and is cleared in finally.
        mRunner = true;
        try {
            // The cast requires the manager's service to be a RealDfthService. Any other
            // implementation throws ClassCastException here.
            RealDfthService service = (RealDfthService) DfthSDKManager.getManager().getDfthService();
            DfthServiceCall<CreateECGResponse> call = service.uploadECGPiece(mSlice.getUserId(), mSlice);
            DfthServiceResult<CreateECGResponse> result = call.syncExecute();
            // A result of 0 means success. Any other result leaves the slice, the database row and
            // mUploaded unchanged.
            if (result.mResult == 0) {
                mSlice.setUploaded(2);
                DfthSDKManager.getManager().getDatabase().updateECGSlice(mSlice);
                mUploaded = true;
            }
        } finally {
            mRunner = false;
            // release() runs even when the call or the database update throws, so the task is
            // always handed back.
            release();
        }
    }

    public boolean hasUploaded() {
        return mUploaded;
    }

    @Override
    public String toString() {
        return "piece " + mSlice.getSliceTime() + " of " + mConfig.getMacAddress() + (mUploaded ? " uploaded" : "");
    }
}
