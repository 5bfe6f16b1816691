/*
 * Performs one segment upload of a live recording's .ECG file, reusing the inherited
 * resume-and-send flow. Its overrides copy the server's byte count into the shared UploadInfo.
 * They also send the warning info and the upload state along with the data.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;

import java.io.File;

public class ECGSegmentUploadTask extends ECGFileUploadTask {
    private DeviceWarnInfo mInfo;
    private ECGSegmentFileUpload.UploadInfo mUploadInfo;

    public ECGSegmentUploadTask(ECGResult result, DeviceWarnInfo warnInfo, ECGSegmentFileUpload.UploadInfo uploadInfo) {
        super(result, null);
        mInfo = warnInfo;
        mUploadInfo = uploadInfo;
    }

    @Override
    public void run() {
        // Without network the upload is skipped, but release is still called so the owning
        // uploader is told the task is done.
        if (NetworkUtils.isNetworkAvailable()) {
            super.processFileUpload(mResult, ECGFileUploadManager.FileType.ECG.toString(),
                    mResult.getPath() + ECGFileFormat.ECG, null);
        }
        release();
    }

    @Override
    protected DfthServiceResult<ECGFileSizeResponse> getFileOffset(RealDfthService service, String eid, File file, String type) {
        DfthServiceResult result = super.getFileOffset(service, eid, file, type);
        if (result.mResult == 0 && result.mData != null) {
            mUploadInfo.offset = ((ECGFileSizeResponse) result.mData).fileSize;
        }
        return result;
    }

    @Override
    protected boolean uploadFile(RealDfthService service, String eid, String type, String path, long offset, long size, ECGFileUploadListener listener) {
        ECGUtils.checkFileValid(mResult);
        System.currentTimeMillis();
        DfthServiceResult result = service.uploadFile(mResult, eid, type, path, offset, size, mInfo, mUploadInfo, listener).syncExecute();
        // A second call with offset and size -1 is made only when all of these hold: the ECG
        // upload succeeded, warn info is present, raalECG is enabled, and the size is above
        // leaders × 120 × 2 × 250 bytes. For 2 leads that threshold is 120000 bytes. The second
        // call's result does not change the return value.
        if (result.mResult == 0 && mInfo != null && size > (mResult.getLeaders() * 120 * 2 * 250)
                && DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG
                && type.equals(ECGFileUploadManager.FileType.ECG.toString())) {
            service.uploadFile(mResult, eid, type, path, -1, -1, mInfo, mUploadInfo, listener).syncExecute();
        }
        return result.mResult == 0 ? true : false;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality, so each segment task is distinct even when several belong to the same
        // recording.
        return this == o;
    }
}
