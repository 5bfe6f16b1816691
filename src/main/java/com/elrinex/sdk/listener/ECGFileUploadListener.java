/*
 * Reports upload progress and outcome, and each call names the ECGResult it is about.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGResult;

public interface ECGFileUploadListener {
    void onProgress(ECGResult result, int progress);

    void onComplete(ECGResult result, boolean success);
}
