/*
 * Holds its values fixed at construction, with no setters or getters.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * A new ECG record on the server: leads, start time, the recording device and remarks.
 */
public class CreateECGRequestBody {
    private int line;
    private long measuringBegin;
    private String tkbtnSnInner;
    private String remarks;
    private String isUploadedFile;

    public CreateECGRequestBody(int line, long measuringBegin, String tkbtnSnInner, String remarks) {
        // Delegates with null, so isUploadedFile stays null unless the five-argument form is used.
        this(line, measuringBegin, tkbtnSnInner, remarks, null);
    }

    public CreateECGRequestBody(int line, long measuringBegin, String tkbtnSnInner, String remarks, String isUploadedFile) {
        this.line = line;
        this.measuringBegin = measuringBegin;
        this.tkbtnSnInner = tkbtnSnInner;
        this.remarks = remarks;
        this.isUploadedFile = isUploadedFile;
    }
}
