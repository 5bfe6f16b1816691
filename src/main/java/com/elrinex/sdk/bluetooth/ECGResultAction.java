/*
 * Finalizes a finished ECG recording. It stops the vibrator, clears the saved measure time and
 * tells the upload manager the piece is done. It then checks the file and, if twice analysis is
 * on, re-runs analysis on the stored results and writes them back. It re-reads the file and fills
 * the database row for the start time with summary values. Finally it saves the row, queues it for
 * upload unless the user id is "-1", and delivers it. destroy() releases the processor.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.mobliemonitor.measure.ecg.ECGProc;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.WorkThread.EcgFilesWriter;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGOtherInfo;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 心电文件的最后处理和入库任务
 */
public class ECGResultAction extends Action<ECGMeasureInfo, ECGResult> {
    /**
     * Supplies QT and QTC totals, which are divided by the number of stored results.
     */
    protected ECGOtherInfo mInfo;
    protected ECGProcessor mProcessor;
    protected ECGParamsConfig mConfig;
    protected String mUserId;

    public ECGResultAction(ECGParamsConfig config, ECGMeasureInfo inputData, ECGProcessor processor,
                           ECGOtherInfo info, String userId) {
        // 10 * 60 * 60 * 1000 is 36,000,000 ms, or 10 hours.
        super("心电结果数据分析", 10 * 60 * 60 * 1000, inputData);
        mInfo = info;
        mProcessor = processor;
        mUserId = userId;
        mConfig = config;
    }

    @Override
    protected void destroy() {
        if (mProcessor != null) {
            // Releases the processor when the action is torn down; a null processor is skipped.
            mProcessor.release();
        }
    }

    @Override
    protected void perform() {
        SdkApp.stopVibrator();
        SdkApp.saveMeasureTime(0);
        ECGFileUploadManager.getManager().pieceDone(); //存储完成
        String path = mInputData.getFilePath();
        //检查文件是否有效
        ECGUtils.checkFileValid(path, mInputData.getStartMeasureTime(), mProcessor.getAdunit(),
                mProcessor.getChan(), mProcessor.getSampling(), mUserId);
        //读取StorageResult
        ECGLocal firstLocal = new ECGLocal(path, 1, mInputData.getStartMeasureTime());
        // Second analysis flattens each stored result into 7 ints, runs them through the
        // processor's ECGProc, and rebuilds the results from the output.
        if (DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.twiceAnalysis) {
            ECGProc proc = mProcessor.getProc();
            ECGStroageResult[] oriResults = firstLocal.getResults();
            if (oriResults != null && oriResults.length != 0) {
                // Example: 3 stored results give a 21-int stream, with offsets 0, 7 and 14.
                int[] stream = new int[oriResults.length * 7];
                int offset = 0;
                for (int i = 0; i < oriResults.length; i++) {
                    oriResults[i].generateResult(stream, offset);
                    offset += 7;
                }
                int[] newResults = new int[oriResults.length * 7];
                //二次分析
                if (proc != null) {
                    proc.doResult(stream, newResults, 1);
                }
                ECGStroageResult[] finallyResults = new ECGStroageResult[oriResults.length];
                offset = 0;
                // stream.length / 7 equals oriResults.length, so each rebuilt result lines up with
                // its original slot.
                for (int i = 0; i < stream.length / 7; i++) {
                    finallyResults[i] = new ECGStroageResult(newResults, offset);
                    offset += 7;
                }
                // The new results are written to the file and also replace those held by
                // firstLocal.
                EcgFilesWriter.writeTwiceResult(path, finallyResults);
                firstLocal.reset(finallyResults);
            }
        }
        //重新读一遍
        ECGLocal lastLocal = new ECGLocal(path, 1, mInputData.getStartMeasureTime());
        // The row is looked up by measurement start time, and the same object is updated and
        // returned.
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResult(mInputData.getStartMeasureTime());
        result.setLeaders(mProcessor.getChan());
        result.setUserId(mUserId);
        result.setPath(path);
        long endTime = System.currentTimeMillis();
        // The end time is the start time plus the interval only when the interval is above 3;
        // otherwise the current time is used. For example, a start of 1000 with an interval of 500
        // gives 1500.
        if (lastLocal.getIntervalTime() > 3) {
            endTime = mInputData.getStartMeasureTime() + lastLocal.getIntervalTime();
        }
        ECGStroageResult[] results = lastLocal.getResults();
        // The guard avoids dividing by zero; QTC and QT become averages of mInfo's totals over the
        // result count.
        if (results.length > 0) {
            result.setQTC(mInfo.getQTC() / results.length);
            result.setQT(mInfo.getQT() / results.length);
        }
        result.setMeasureEndTime(endTime);
        result.setSpCount(lastLocal.getSPCount());
        result.setPvcCount(lastLocal.getPVCCount());
        result.setMaxHr(lastLocal.getMax_hr());
        result.setMinHr(lastLocal.getMin_hr());
        result.setAverHr(lastLocal.getAver_hr());
        result.setBeatCount(lastLocal.getBeatCount());
        result.setProcessDone(1);
        result.setTimeZone(TimeUtils.getTimeZone());
        result.setIsExperience(mConfig.getMeasureType().toString());
        result.setMacAddress(mConfig.getMacAddress());
        result.setDisease(ECGUtils.diseaseBytestransformString(lastLocal.getECGResult()));
        DfthSDKManager.getManager().getDatabase().updateECGResult(result);
        // A user id of "-1" skips the upload.
        if (!mUserId.equals("-1")) {
            ECGFileUploadManager.getManager().processECGResult(result);
        }
        // The start time is set on the returned object only after the database update has been
        // made.
        result.setMeasureStartTime(mInputData.getStartMeasureTime());
        callBackData(result, "");
    }
}
