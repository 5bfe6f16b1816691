/*
 * A SugarRecord row keyed by start time. That column is Unique, so there is one row per recording
 * start, and only the status has a setter here.
 */
package com.elrinex.sdk.model.ecg;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Unique;

/**
 * The upload state of a recording, by its start time.
 */
public class ECGFileUpload extends SugarRecord {
    @Unique
    @Column(name = "measure_time")
    private long mMeasureTime;
    @Column(name = "upload_status")
    private int mUploadStatus;

    public void setUploadStatus(int uploadStatus) {
        mUploadStatus = uploadStatus;
    }
}
