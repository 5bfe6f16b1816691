/*
 * A serializable blood-pressure reading in which every value, including the date and the modes, is
 * kept as a String. The class itself offers only getters and no setters or constructor arguments,
 * so the fields stay null unless something outside this class fills them.
 */
package com.torsavel.blelib.entity;

import java.io.Serializable;

public class BPDataEntity implements Serializable {

    private String PulseRate;//脉率
    private String Date;
    private String MeasureMode;//测量模式
    private String AvgPressure;//平均压
    private String DiastolicPressure;//舒张压
    private String SystolicPressure;//收缩压
    private String Status;
    private String WorkingMode;

    public String getWorkingMode() {
        return WorkingMode;
    }

    public String getStatus() {
        return Status;
    }

    public String getMeasureMode() {
        return MeasureMode;
    }

    public String getDiastolicPressure() {
        return DiastolicPressure;
    }

    public String getDate() {
        return Date;
    }

    public String getPulseRate() {
        return PulseRate;
    }

    public String getAvgPressure() {
        return AvgPressure;
    }

    public String getSystolicPressure() {
        return SystolicPressure;
    }

}
