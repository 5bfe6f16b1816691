/*
 * Finds ECG results left unfinished (done is 0) whose end time is at least five minutes old. On a
 * new thread it fills in their end time and summary fields, marks them processed, and writes each
 * one back through the given database. The query runs on the caller's thread, and only the
 * updating runs asynchronously. Under the new transfer mode the end time comes from the file size
 * and the statistics are zeroed; otherwise they are recomputed from the local file through
 * ECGLocal.
 */
package com.elrinex.sdk.database;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.orm.SugarRecord;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class ExceptionDataHandle {
    public static void startHandle(final RealLocalDatabase database) {
        // The cutoff is now minus 1000*60*5 ms, which is five minutes; both values are bound to
        // the SQL placeholders as strings.
        final List<ECGResult> ecgs = SugarRecord.find(ECGResult.class,
                "done = ? and measure_end_time <= ?",
                "0", String.valueOf(System.currentTimeMillis() - 1000 * 60 * 5));


        Action action = new Action(0) {
            @Override
            protected void perform() {
                long currentMeasureTime = SdkApp.getMeasureTime();
                for (ECGResult ecg : ecgs) {
                    // Skips the record whose start time matches the current measurement, so a
                    // recording still in progress is left alone.
                    if (ecg.getMeasureStartTime() == currentMeasureTime) {
                        continue;
                    }
                    if (SdkApp.NEW_TRANS){
                        File temp = new File(ecg.getPath() + ECGFileFormat.ECG.toString());
                        // Example: a 50,100-byte file gives (50100-100)/500*1000 = 100,000 ms;
                        // integer division drops any remainder below 500 bytes before the
                        // multiply.
                        long duration = (temp.length() - 100L) / 500 * 1000L;
                        ecg.setMeasureEndTime(ecg.getMeasureStartTime() + duration);
                        //这里给默认值
                        ecg.setSpCount(0);
                        ecg.setPvcCount(0);
                        ecg.setMaxHr(0);
                        ecg.setMinHr(0);
                        ecg.setAverHr(0);
                        ecg.setBeatCount(0);
                        ecg.setProcessDone(1);
                        ecg.setIsExperience(ecg.getIsExperience());
                        ecg.setTimeZone(TimeUtils.getTimeZone());
                        long diseaseflag=1;
                        // The disease flag is stored as a one-element quoted array, here ["1"].
                        ecg.setDisease("[\"" + diseaseflag + "\"]");
                        database.updateECGResult(ecg);
                    }else {
                        ECGLocal ecglocal = new ECGLocal(ecg.getPath(), 1, ecg.getMeasureStartTime());
                        // ECGLocal reads the file at the record's path, and its interval time,
                        // beat counts and heart rates replace the stored values.
                        ecg.setMeasureEndTime(ecg.getMeasureStartTime() + ecglocal.getIntervalTime());
                        ecg.setSpCount(ecglocal.getSPCount());
                        ecg.setPvcCount(ecglocal.getPVCCount());
                        ecg.setMaxHr(ecglocal.getMax_hr());
                        ecg.setMinHr(ecglocal.getMin_hr());
                        ecg.setAverHr(ecglocal.getAver_hr());
                        ecg.setBeatCount(ecglocal.getBeatCount());
                        ecg.setProcessDone(1);
                        ecg.setIsExperience(ecg.getIsExperience());
                        ecg.setTimeZone(TimeUtils.getTimeZone());
                        ecg.setDisease(ECGUtils.diseaseBytestransformString(ecglocal.getECGResult()));
                        database.updateECGResult(ecg);
                    }
                }
            }
        };

        // The action runs on a fresh RxJava thread, so file reads and database updates stay off
        // the calling thread.
        DispatchUtils.performAsnycAction(action, Schedulers.newThread());
    }
}
