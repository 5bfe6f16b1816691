/*
 * Uploads one raw ECG recording file to the server, with retries. Each attempt makes sure the
 * record has a server id, creating one if needed, and asks the server how many bytes it already
 * holds. It then sends only the remainder, confirms the final size, and marks the result as posted
 * in the local database. Progress and completion go through listener(int) and listener(boolean)
 * into mInnerListener, which reposts them to the caller's listener on the main thread. Reported
 * progress never moves backwards across retries.
 */
package com.elrinex.sdk.upload;

import android.text.TextUtils;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.device.MeasureType;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ECGRawUploadTask extends UploadTask {
    protected ECGRawFileUploadListener mListener;
    private ECGRawResult mResult;
    private RealDfthService mService;
    private DfthLocalDatabase mDatabase;
    private int mCurrentProgress;

    /**
     * Wraps the caller's listener so each callback runs on the main thread. mListener is checked
     * for null when the callback fires, and a null listener turns both callbacks into no-ops.
     */
    private final ECGRawFileUploadListener mInnerListener = new ECGRawFileUploadListener() {
        @Override
        public void onProgress(final ECGRawResult result, final int progress) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mListener.onProgress(result, progress);
                    }
                });
            }
        }

        @Override
        public void onComplete(final ECGRawResult result, final boolean complete) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mListener.onComplete(result, complete);
                    }
                });
            }
        }
    };

    public ECGRawUploadTask(ECGRawResult result, ECGRawFileUploadListener listener) {
        mListener = listener;
        mResult = result;
        // The cast needs the manager's service to be a RealDfthService; any other type makes
        // construction throw ClassCastException.
        mService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        mDatabase = DfthSDKManager.getManager().getDatabase();
    }

    @Override
    public void run() {
        boolean complete = false;
        // reUploadCount counts retries, so the loop makes reUploadCount + 1 attempts. With 2 it
        // tries three times and sleeps 100 ms after each failure, the last one included.
        int re = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reUploadCount;
        for (int i = 0; i <= re; i++) {
            complete = upload();
            if (complete) break;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Reached after a success or after every attempt has failed, so completion is reported
        // once per run.
        listener(complete);
    }

    private boolean upload() {
        final boolean complete = processFileUpload(mResult, ECGFileUploadManager.FileType.RAW.toString(), mResult.getPath(), new ECGRawFileUploadListener() {
            @Override
            public void onProgress(ECGRawResult result, int progress) {
                // The file transfer fills only 0–90 of the progress range, so 50% sent reports 45.
                // The last step to 100 waits for the server's completion call.
                listener((int) (progress * 0.9f));
            }

            @Override
            public void onComplete(ECGRawResult result, boolean complete) {

            }
        });

        if (!complete) return false;
        // The local file length is sent to the server as the final size of the upload.
        File file = new File(mResult.getPath());
        if (!uploadComplete(mService, mResult.getEid(), ECGFileUploadManager.FileType.RAW.toString(), file.length()))
            return false;

        // The post flag is saved to the database only after the server has accepted the completion
        // call.
        mResult.setPost(1);
        mDatabase.updateECGRawResult(mResult);
        listener(100);
        return true;
    }

    private void listener(int progress) {
        // Lower values are ignored, so when a retry restarts the transfer at 0 the listener still
        // sees the highest value already reported.
        if (progress >= mCurrentProgress) {
            mCurrentProgress = progress;
            ECGRawFileUploadListener listener = mInnerListener;
            if (listener != null) {
                listener.onProgress(mResult, progress);
            }
        }
    }

    private void listener(boolean complete) {
        // Clears the running flag and hands the task back to its owning uploader. ecg_file_changed
        // is then posted with the measure start time whatever the outcome, and only after that
        // does the callback go out.
        mRunner = false;
        release();
        EventBus.getDefault().post(DfthMessageEvent.create("ecg_file_changed", mResult.getMeasureStartTime()));
        ECGRawFileUploadListener listener = mInnerListener;
        if (listener != null) {
            listener.onComplete(mResult, complete);
        }
    }

    private static boolean updateECGResult(RealDfthService service, ECGResult result) {
        DfthServiceResult serviceResult = service.updateECGResult(result.getUserId(), result.getEid(), result).syncExecute();
        return serviceResult.mResult == 0;
    }

    private File zipFile(String eid, ECGFileFormat... ecgFileFormats) throws Exception {
        // An existing zip named after eid is reused as it is. Otherwise each listed format file,
        // eid plus its suffix, is zipped into it.
        File file = new File(eid + ECGFileFormat.ZIP);
        if (file.exists()) {
            return file;
        }

        File[] file1 = new File[ecgFileFormats.length];
        for (int i = 0; i < ecgFileFormats.length; i++) {
            ECGFileFormat ecgFileFormat = ecgFileFormats[i];
            file1[i] = new File(eid + ecgFileFormat.toString());
        }

        return new ZipUtil().doZip(file1, eid + ECGFileFormat.ZIP);
    }

    protected boolean processFileUpload(ECGRawResult result, String type, String path, ECGRawFileUploadListener listener) {
        // A record without a server id gets one from createECG, with SAVE_DATA type and an empty
        // remark and checksum. The id is saved at once, so later attempts and later runs reuse it.
        if (result.getEid() == null) {
            result.setEid(getEcgId(mService, result, result.getLeaders(), result.getMeasureStartTime(),
                    MeasureType.SAVE_DATA.toString(), "", ""));
            mDatabase.updateECGRawResult(result);
        }

        // A null or empty id means record creation failed, so the attempt fails without uploading
        // anything.
        if (TextUtils.isEmpty(result.getEid())) {
            return false;
        }

        return uploadFile(mService, result.getEid(), type, path, listener);
    }

    private boolean uploadFile(RealDfthService service, String eid, String type, String path, ECGRawFileUploadListener listener) {
        File file = new File(path);
        // Resumes a partial upload by asking the server how many bytes it already holds. A failed
        // query or a response with no data fails the attempt.
        DfthServiceResult<ECGFileSizeResponse> offsetResult = getFileOffset(service, eid, file, type);
        if (offsetResult.mResult != 0 || offsetResult.mData == null) {
            return false;
        }

        long offset = offsetResult.mData.fileSize;
        // Example: a 10000-byte file with 4000 bytes on the server sends offset 4000 and size
        // 6000. If the server already holds 10000 or more, nothing is sent and the step succeeds.
        if (file.length() <= offset) {
            return true;
        }

        return uploadFile(service, eid, type, path, offset, file.length() - offset, listener);
    }

    private boolean uploadComplete(RealDfthService service, String eid, String type, long size) {
        // A result code of 0 counts as success here and in the other server calls of this class.
        DfthServiceResult serviceResult = service.uploadFileComplete(eid, type, size, "").syncExecute();
        return serviceResult.mResult == 0;
    }

    protected boolean uploadFile(RealDfthService service, String eid, String type, String path, long offset, long size, ECGRawFileUploadListener listener) {
        DfthServiceResult serviceResult = service.uploadRawFile(mResult, type, path, offset, size, listener).syncExecute();
        return serviceResult.mResult == 0;
    }

    protected DfthServiceResult<ECGFileSizeResponse> getFileOffset(RealDfthService service, String eid, File file, String type) {
        return service.getECGFileSize(eid, type, file.getName()).syncExecute();
    }

    /**
     * Both overloads return null when the server response carries no data.
     */
    private String getEcgId(RealDfthService service, String userId, int leader, long startTime, String type, String remark) {
        DfthServiceResult result = service.createECG(userId, leader, startTime, type, remark).syncExecute();
        return result.mData == null ? null : ((CreateECGResponse) result.mData).id;
    }

    private String getEcgId(RealDfthService service, ECGRawResult result, int leader, long startTime, String type, String remark, String zipMd5) {
        DfthServiceResult response = service.createECG(result.getUserId(), leader, startTime,
                type, remark, zipMd5).syncExecute();
        return response.mData == null ? null : ((CreateECGResponse) response.mData).id;
    }

    @Override
    public boolean equals(Object o) {
        // Two raw tasks are equal when their results share a measure start time, whatever their
        // listeners or progress. A task whose result is null is never equal to this one.
        if (o instanceof ECGRawUploadTask) {
            ECGRawResult result = ((ECGRawUploadTask) o).mResult;
            return result != null && result.getMeasureStartTime() == mResult.getMeasureStartTime();
        }
        return false;
    }

    /**
     * The highest progress reported so far, from 0 to 100.
     */
    public int getCurrentProgress() {
        return mCurrentProgress;
    }
}
