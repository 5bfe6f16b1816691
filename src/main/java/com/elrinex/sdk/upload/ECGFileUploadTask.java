/*
 * Uploads one ECG measurement to the service in stages and records each stage in the local
 * database through the result's post value. run calls upload up to reUploadCount + 1 times. Each
 * attempt reloads the stored record, uploads and confirms the ECG file, then zips, uploads and
 * confirms the DAT, SPORT and INI files. It then sends the updated result and, when configured,
 * creates a service task. Every file upload resumes from the byte count the server reports.
 * Progress and completion reach the caller's listener on the main thread through mInnerListener.
 */
package com.elrinex.sdk.upload;

import android.text.TextUtils;
import android.util.Log;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;
import com.elrinex.sdk.user.DfthUser;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ECGFileUploadTask extends UploadTask {

    private RealDfthService mService;
    private DfthLocalDatabase mDatabase;
    protected ECGResult mResult;
    /**
     * The caller's listener; ECGFileUpload.getTaskByResult can replace it while the task is
     * queued, and mInnerListener reads it at each callback, so callbacks after the swap go to the
     * new listener.
     */
    protected ECGFileUploadListener mListener;
    /**
     * Highest progress sent so far; listener(int) drops lower values, so a retry does not move the
     * caller's progress backwards.
     */
    private int mCurrentProgress;

    public ECGFileUploadTask(ECGResult result, ECGFileUploadListener listener) {
        this.mResult = result;
        this.mListener = listener;
        // The cast requires the manager's service to be a RealDfthService, otherwise construction
        // throws ClassCastException.
        mService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        mDatabase = DfthSDKManager.getManager().getDatabase();
    }

    private boolean upload() {
        // Each attempt reloads the stored record by start time and passes it to copyOf, so a retry
        // starts from the eid and post value that earlier attempts saved.
        ECGResult result = mDatabase.getECGResult(mResult.getMeasureStartTime());
        mResult.copyOf(result);
        // With no ECG file on disk, the record is saved with post 3 and reported at 100 percent,
        // so the missing file counts as success rather than a retry.
        if (!new File(mResult.getPath() + ECGFileFormat.ECG).exists()) {
            mResult.setPost(3);
            mDatabase.updateECGResult(mResult);
            listener(100);
            return true;
        }
        Log.e("ECGFileUploadTask", "id-->" + Thread.currentThread().getId() + "----startTime-->" + result.getMeasureStartTime());
        // A stored post of 3 ends the attempt as a success without sending anything.
        if (result.getPost() == 3)
            return true;
        if (!processFileUpload(mResult, ECGFileUploadManager.FileType.ECG.toString(), mResult.getPath() + ECGFileFormat.ECG, new ECGFileUploadListener() {
            @Override
            public void onProgress(ECGResult result, int progress) {
                // ECG file progress maps onto 0 to 75; for example, 60 becomes 45.
                int progress2 = (int) (progress * 0.75f);
                listener(progress2);
            }

            @Override
            public void onComplete(ECGResult result, boolean succ) {

            }
        }))
            return false;
        File file = new File(mResult.getPath() + ECGFileFormat.ECG);
        // Each file is confirmed with its full local length, even when the server already had
        // every byte and nothing was sent in this attempt.
        if (!uploadComplete(mService, mResult.getEid(), ECGFileUploadManager.FileType.ECG.toString(), file.length()))
            return false;
        mResult.setPost(1);
        mDatabase.updateECGResult(mResult);
        listener(77);
        boolean succ = true;
        File ecgZip = null;
        try {
            // If zipping throws, ecgZip stays null and the check below fails the attempt.
            ecgZip = zipFile(mResult.getPath(), new ECGFileFormat[]{ECGFileFormat.DAT, ECGFileFormat.SPORT, ECGFileFormat.INI});
            succ = processFileUpload(mResult, ECGFileUploadManager.FileType.UPLOAD_ZIP.toString(), ecgZip.getAbsolutePath(), new ECGFileUploadListener() {
                @Override
                public void onProgress(ECGResult result, int progress) {
                    // Zip progress maps onto 77 to 97; for example, 50 becomes 87.
                    int progress2 = (int) (progress * 0.2f + 77);
                    listener(progress2);
                }

                @Override
                public void onComplete(ECGResult result, boolean succ) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (succ && ecgZip != null) {
            boolean upload = uploadComplete(mService, mResult.getEid(), ECGFileUploadManager.FileType.UPLOAD_ZIP.toString(), ecgZip.length());
            if (!upload) return false;
            listener(97);
        } else return false;

        mResult.setPost(1);
        mDatabase.updateECGResult(mResult);

        // 上传完成后发往后台，更新ECGResult
        ECGUtils.fixECGResult(mResult);

        DfthServiceResult<?> updateResult = updateECGResult(mService, mResult);
        // Any non-zero mResult fails the attempt; error code 203005 also sets post to 0 in memory
        // and asks the service to clear the uploaded zip first.
        if (updateResult.mResult != 0) {
            if (updateResult.mErrorCode == 203005) {
                mResult.setPost(0);
                mService.clearFile(mResult.getEid(), ECGFileUploadManager.FileType.UPLOAD_ZIP.toString()).syncExecute();
            }
            return false;
        }
        mResult.setPost(2);
        mDatabase.updateECGResult(mResult);
        listener(99);

        // With allECGTask off the method stops here and counts the finished upload as success.
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.allECGTask) {
            listener(100);
            return true;
        }

        DfthUser user = mDatabase.getUser(mResult.getUserId());
        // The upload creates a service task, passing 3, when auto-creation is on, when the user is
        // a VIP at level 3 or above, or when end time minus start time is at most 25 * 1000. For
        // example, start 1000 and end 21000 give 20000, so a task is created; otherwise the record
        // stays at post 2 and the upload still succeeds.
        if (SdkApp.AUTO_CREATE_TASK || (user.isVIP() && user.getVipLevel() >= 3) || (mResult.getMeasureEndTime() - mResult.getMeasureStartTime()) <= 25 * 1000) {
            if (mService.createECGServiceTask(mResult.getUserId(), mResult.getEid(), 3).syncExecute().mResult != 0)
                return false;
            mResult.setPost(3);
            mDatabase.updateECGResult(mResult);
        }
        listener(100);
        return true;
    }


    @Override
    public void run() {
        boolean success = false;
        // reUploadCount counts retries: a value of 2 allows up to three attempts, and a negative
        // value makes none and reports failure.
        int recount = DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reUploadCount;
        for (int i = 0; i <= recount; i++) {
            success = upload();
            if (success) break;
            try {
                // An interrupt only shortens the pause; the retries continue.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        listener(success);
    }


    private void listener(int percent) {
        // A value below the highest one already sent is ignored; for example, a retry reporting 10
        // after 77 is dropped, while an equal value is sent again.
        if (percent >= mCurrentProgress) {
            this.mCurrentProgress = percent;
            if (mInnerListener != null) {
                mInnerListener.onProgress(mResult, percent);
            }
        }
    }

    private void listener(boolean success) {
        // mRunner is cleared before release and the event, so an uploader's getNextTask no longer
        // treats this record as running.
        mRunner = false;
        release();
        EventBus.getDefault().post(DfthMessageEvent.create("ecg_file_changed", Long.valueOf(mResult.getMeasureStartTime())));

        if (mInnerListener != null) {
            mInnerListener.onComplete(mResult, success);
        }
    }

    private static DfthServiceResult<?> updateECGResult(RealDfthService service, ECGResult result) {
        return service.updateECGResult(result.getUserId(), result.getEid(), result).syncExecute();
    }

    private File zipFile(String path, ECGFileFormat... formats) throws Exception {
        // Deletes any existing zip at path plus the ZIP suffix, then passes the files at path plus
        // each given suffix to ZipUtil.doZip and returns its result.
        File zip = new File(path + ECGFileFormat.ZIP);
        if (zip.exists()) zip.delete();
        File[] list = new File[formats.length];
        for (int i = 0; i < formats.length; i++) {
            list[i] = new File(path + formats[i].toString());
        }
        ZipUtil zipUtil = new ZipUtil();
        zip = zipUtil.doZip(list, path + ECGFileFormat.ZIP);
        return zip;
    }

    protected boolean processFileUpload(ECGResult result, String type, String path, ECGFileUploadListener listener) {
        // A result without an eid first gets a server record, and the new eid is stored locally; a
        // missing or empty eid fails the upload before any bytes are sent.
        if (result.getEid() == null) {
            String eid = getEcgId(mService, result, result.getLeaders(), result.getMeasureStartTime(), result.getIsExperience(), result.getTimeZone(), result.getMacAddress());
            result.setEid(eid);
            mDatabase.updateECGResult(result);
        }

        if (TextUtils.isEmpty(result.getEid())) return false;
        return uploadFile(mService, result.getEid(), type, path, listener);
    }

    private boolean uploadFile(RealDfthService service, String eid, String type, String path, ECGFileUploadListener listener) {
        File file = new File(path);
        // The upload resumes from the size the server reports. With a 1000-byte file and 600 bytes
        // on the server, 400 bytes are sent starting at offset 600. When the server already holds
        // the whole length, nothing is sent and the call succeeds.
        DfthServiceResult<ECGFileSizeResponse> result = getFileOffset(service, eid, file, type);
        if (result.mResult != 0 || result.mData == null) return false;
        long offset = result.mData.fileSize;

        if (file.length() <= offset)
            return true;

        return uploadFile(service, eid, type, path, offset, file.length() - offset, listener);
    }

    private boolean uploadComplete(RealDfthService service, String eid, String type, long size) {
        DfthServiceResult<?> rs2 = service.uploadFileComplete(eid, type, size, "").syncExecute();
        if (rs2.mResult != 0) {
            return false;
        }
        return true;
    }

    protected boolean uploadFile(RealDfthService service, String eid, String type, String path, long offset, long eidLength, ECGFileUploadListener listener) {
        ECGUtils.checkFileValid(mResult);
        DfthServiceResult<?> result = service.uploadFile(mResult, eid, type, path, offset, eidLength, listener).syncExecute();
        if (result.mResult != 0)
            return false;
        return true;
    }

    protected DfthServiceResult<ECGFileSizeResponse> getFileOffset(RealDfthService service, String eid, File file, String type) {
        // Asks the server how many bytes it holds for this file name under the given eid and type.
        return service.getECGFileSize(eid, type, file.getName()).syncExecute();
    }

    private String getEcgId(RealDfthService service, String userId, int level, long startTime, String is_experience, String timeZone) {
        DfthServiceResult<CreateECGResponse> result = service.createECG(userId, level, startTime, is_experience, timeZone).syncExecute();
        return result.mData == null ? null : result.mData.id;
    }

    private String getEcgId(RealDfthService service, ECGResult results, int level, long startTime, String is_experience, String timeZone, String macAddress) {
        // When the response has data, the server's wholePointRate is also stored as the result's
        // interval.
        DfthServiceResult<CreateECGResponse> result = service.createECG(results.getUserId(), level, startTime, is_experience, timeZone, macAddress).syncExecute();
        if (result.mData != null) {
            results.setInterval(result.mData.wholePointRate);
        }
        return result.mData == null ? null : result.mData.id;
    }

    public ECGResult getResult() {
        return mResult;
    }


    @Override
    public boolean equals(Object obj) {
        // Two tasks are equal when their results share a measurement start time; the uploaders use
        // this to keep two uploads of one record from running together.
        if (obj == null || !(obj instanceof ECGFileUploadTask))
            return false;
        ECGFileUploadTask task = (ECGFileUploadTask) obj;
        ECGResult result = task.getResult();
        return result != null && result.getMeasureStartTime() == mResult.getMeasureStartTime();
    }

    /**
     * Forwards progress and completion to the main thread through DispatchUtils; mListener is
     * checked when the callback is made and read again when the posted work runs.
     */
    private final ECGFileUploadListener mInnerListener = new ECGFileUploadListener() {

        @Override
        public void onProgress(final ECGResult r, final int p) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        mListener.onProgress(r, p);
                    }
                });
            }
        }

        @Override
        public void onComplete(final ECGResult r, final boolean success) {
            if (mListener != null) {
                DispatchUtils.performMainThread(new DispatchTask<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        mListener.onComplete(r, success);
                    }
                });
            }
        }
    };

    public int getCurrentProgress() {
        return mCurrentProgress;
    }
}
