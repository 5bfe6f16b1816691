/*
 * Reports a recording download's progress and, at the end, its outcome and result.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGResult;

public interface ECGFileDownloadListener {
    void onProgress(int progress);

    void onComplete(boolean success, ECGResult result);
}
