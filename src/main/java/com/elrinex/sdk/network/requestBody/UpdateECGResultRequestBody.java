/*
 * Carries the summary figures of one ECG measurement as a request body. The constructor copies
 * them from an ECGResult into fields named for the server, and passes the serial argument to the
 * base body.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.model.ecg.ECGResult;

public class UpdateECGResultRequestBody extends BaseRequestBody {
    private int line; //Lead count
    private long measuringBegin; //Measurement start time
    private long measuringEnd; //Measurement end time
    private int spCount; // SP count
    private int pvcCount; // PVC count
    private int heartBeatCount; //Total number of beats
    private int heartRateMax; //Maximum heart rate
    private int heartRateMin; //Minimum heart rate
    private int heartRateAvg; //Average heart rate
    private int score; //ECG score
    private String mac;
    private String diseases;
    private int qt;
    private int qtc;
    private String tkbtnSnInner;

    public UpdateECGResultRequestBody(ECGResult result, String tbbtnSn) {
        super(tbbtnSn);
        // Several values are renamed on the way: the lead count comes from getLeaders, the score
        // from getECGIndex and the average rate from getAverHr.
        this.line = result.getLeaders();
        this.measuringBegin = result.getMeasureStartTime();
        this.measuringEnd = result.getMeasureEndTime();
        this.spCount = result.getSpCount();
        this.pvcCount = result.getPvcCount();
        this.heartBeatCount = result.getBeatCount();
        this.heartRateMax = result.getMaxHr();
        this.heartRateMin = result.getMinHr();
        this.heartRateAvg = result.getAverHr();
        this.score = result.getECGIndex();
        this.mac = result.getMacAddress();
        this.diseases = result.getDisease();
        this.qt = result.getQT();
        this.qtc = result.getQTC();
    }
}
