package com.elrinex.sdk.network.response;

/**
 * ECG group record returned by the server; public fields are bound by name.
 */
public class GetECGGroupResponse extends BaseResponse {
    public String id;
    public String tkbtnSnInner;
    public String w_no;
    public int line; //Lead count
    public long measuringBegin; //Measurement start time
    public long measuringEnd; //Measurement end time
    public int spCount; //SP
    public int pvcCount; //PVC
    public int heartBeatCount; //Total number of beats
    public int heartRateMax; //Maximum heart rate
    public int heartRateMin; //Minimum heart rate
    public int heartRateAvg; //Average heart rate
    public int score; //Electrocardiogram score
    public String analysis; //Analysis of electrocardiogram
    public String oAnalysis;
    public String mac; //Electrocardiograph MAC address
    public long lastModifyTime; //Last modified time
    public String wId;
    public String wName;
    public long saveTime;
    public String status; //state
    public String isExperience;
    public String diseases; // Disease
    public int pdfShow;
    /**
     * The two PDF status fields default to -1, so -1 means the response did not include them.
     */
    public int statusPdf = -1;
    public int statusPdfTask = -1;
    public String timeZone; //Time zone
    public String mId;
}
