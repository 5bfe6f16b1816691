/*
 * Routes ECG data and results to separate upload workers and reports the upload outcome back to
 * callers. A single lazily created instance owns a segment uploader, a piece uploader, a result
 * uploader and, when a flag is set, a raw-data uploader. Each uses the database taken from
 * DfthSDKManager. Whole-file and result uploads are gated by the uploadAllECG setting, and piece
 * uploads by uploadPieceECG. The listener-taking methods skip that gate and derive success from
 * the "post" status read back from the database after queuing. A timer can rescan results not yet
 * uploaded.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.upload.ECGFileUpload;
import com.elrinex.sdk.upload.ECGFileUploadTask;
import com.elrinex.sdk.upload.ECGRawUpload;
import com.elrinex.sdk.upload.ECGRawUploadTask;
import com.elrinex.sdk.upload.ECGSegmentFileUpload;
import com.elrinex.sdk.upload.PieceUpload;

import java.util.List;

/**
 * ECG 文件上传管理类
 */
public class ECGFileUploadManager {

    /**
     * This is created on the first getManager call; DfthSDKManager must already hold its database.
     */
    private static ECGFileUploadManager sManager;

    private DfthLocalDatabase mDatabase;

    private ECGSegmentFileUpload mECGSegmentUpload;
    private PieceUpload mPieceUpload;
    private ECGFileUpload mECGResultUpload;

    /**
     * This stays null unless SdkApp.AUTO_UPLOAD_RAW_DATA is true, so processRawResult then queues
     * nothing.
     */
    private ECGRawUpload mECGRawResultUpload;

    /**
     * toString returns the numeric code string instead of the constant name, so the enum can be
     * passed where a type code is expected.
     */
    public enum FileType {
        DOWNLOAD_ZIP("10101"),
        SPORT("10102"),
        ECG("10103"),
        DAT("10104"),
        INI("10106"),
        PDF("10107"),
        UPLOAD_ZIP("10108"),
        DATA("10201"),
        RAW("10110");

        private String mType;

        FileType(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return mType;
        }
    }

    private ECGFileUploadManager() {
        mDatabase = DfthSDKManager.getManager().getDatabase();

        mECGSegmentUpload = new ECGSegmentFileUpload(mDatabase);
        mPieceUpload = new PieceUpload(mDatabase);
        mECGResultUpload = new ECGFileUpload();

        // The result uploader is started once here, whereas the segment uploader is started on
        // every processECGFile call and the piece uploader by pieceStart.
        mECGResultUpload.startProcess();

        if (SdkApp.AUTO_UPLOAD_RAW_DATA) {
            mECGRawResultUpload = new ECGRawUpload();
            mECGRawResultUpload.startProcess();
        }
    }

    public static ECGFileUploadManager getManager() {
        if (sManager == null) {
            sManager = new ECGFileUploadManager();
        }
        return sManager;
    }

    public void startCheckUnUpload() {
        // The rescan goes through processECGResult1 rather than processECGResult, so a scheduled
        // run does not stop piece or segment uploads that are still running.
        DispatchUtils.performTimer(new DispatchTask() {
            @Override
            public void accept(Object object) throws Exception {
                List<ECGResult> results = mDatabase.getAllNoUploadECGResults();
                for (ECGResult result : results) {
                    processECGResult1(result);
                }
            }
        }, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.reCheckTime);
    }

    public void startUpdateUserStatus(final CallBack callBack) {
        DispatchUtils.performTimer(new DispatchTask() {
            @Override
            public void accept(Object object) throws Exception {
                // The callback runs through the same timer mechanism as the rescan.
                callBack.onCall();
            }
        }, 20000);
    }

    public void processECGFile(EcgStorageInfo storageInfo, DeviceWarnInfo info,EcgDataTransmitted dataDetect) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }
        // startProcess is called before every process call, because pieceDone stops this uploader
        // when a result arrives.
        mECGSegmentUpload.startProcess();
        mECGSegmentUpload.process(storageInfo, info, dataDetect);
    }

    public void processECGPiece(ECGSlice slice, ECGParamsConfig config) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadPieceECG) {
            return;
        }
        // No start is done here; pieces are processed only after pieceStart has started this
        // uploader.
        mPieceUpload.process(slice, config);
    }

    public void processECGResult(ECGResult result) {
        // Piece and segment uploads are stopped first, even when uploadAllECG is off and nothing
        // is queued.
        pieceDone();

        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }

        ECGFileUploadTask task = new ECGFileUploadTask(result, null);
        mECGResultUpload.executeUpload(task);
    }

    public void processECGResult1(ECGResult result) {
        if (!DfthConfig.getConfig().ecgConfig.ecgUploadConfig.uploadAllECG) {
            return;
        }

        ECGFileUploadTask task = new ECGFileUploadTask(result, null);
        mECGResultUpload.executeUpload(task);
    }

    /**
     * This queues the upload without checking uploadAllECG, then reads the stored result by
     * measure start time. A post value of 3 gives code 0 and an empty message; any other value
     * gives code 1 with the message "network error".
     */
    public DfthServiceResult<Void> processECGResult(ECGResult result, ECGFileUploadListener listener) {
        ECGFileUploadTask task = new ECGFileUploadTask(result, listener);
        mECGResultUpload.executeUpload(task);

        // post status 3 means the result has been uploaded
        int code = 0;
        ECGResult newResult = mDatabase.getECGResult(result.getMeasureStartTime());
        if (newResult.getPost() != 3) {
            code = 1;
        }
        String errorMessage = code == 0 ? "" : "网络错误";
        return new DfthServiceResult<>(code, errorMessage);
    }

    public ECGFileUploadTask getUploadTask(ECGResult result, ECGFileUploadListener listener) {
        // The task is looked up in the result uploader, whose own matching rule decides which task
        // is returned.
        return mECGResultUpload.getTaskByResult(result, listener);
    }

    public ECGFileUploadTask getUploadTask(ECGResult result) {
        return mECGResultUpload.getTaskByResult(result);
    }

    /**
     * Null checks let this run safely before or after either uploader exists.
     */
    public void pieceDone() {
        if (mPieceUpload != null) {
            mPieceUpload.stopProcess();
        }
        if (mECGSegmentUpload != null) {
            mECGSegmentUpload.stopProcess();
        }
    }

    public void pieceStart() {
        if (mPieceUpload != null) {
            mPieceUpload.startProcess();
        }
    }

    public DfthServiceResult<Void> processRawResult(ECGRawResult result, ECGRawFileUploadListener listener) {

        // The task is built even when the raw uploader is null, and the status is read afterwards
        // in both cases.
        ECGRawUploadTask task = new ECGRawUploadTask(result, listener);
        if (mECGRawResultUpload != null) {
            mECGRawResultUpload.executeUpload(task);
        }

        int code = 0;
        // The outcome comes from the stored raw result: post 1 means it has been uploaded.
        ECGRawResult newResult = mDatabase.getRawResultByEid(result.getEid());
        // A missing stored row and any post value other than 1 both give code 1.
        if (newResult == null || newResult.getPost() != 1) {
            code = 1;
        }
        String errorMessage = code == 0 ? "" : "网络错误";
        return new DfthServiceResult<>(code, errorMessage);
    }

    public interface CallBack {
        void onCall();
    }
}
