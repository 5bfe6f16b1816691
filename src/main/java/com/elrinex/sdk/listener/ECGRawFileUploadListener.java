/*
 * The upload listener for raw recordings, where each call names the ECGRawResult it is about.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGRawResult;

public interface ECGRawFileUploadListener {
    void onProgress(ECGRawResult result, int progress);

    void onComplete(ECGRawResult result, boolean success);
}
