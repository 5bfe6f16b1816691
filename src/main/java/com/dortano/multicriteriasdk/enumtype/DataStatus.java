/*
 * Maps each kind of device message to a two-character code and a Chinese label.
 */
package com.dortano.multicriteriasdk.enumtype;

/**
 * Kind of a device message, carried as BaseDetectionData code and msg. Real-time results are
 * "04" and results sent again by the meter "0E"; only these two are uploaded.
 */
public enum DataStatus {
    /**
     * The constants are not in code order, so look one up by comparing its code, not its ordinal.
     * For example, REALTIMESTATUS has ordinal 0 but code "04".
     */
    REALTIMESTATUS("04", "实时数据"),
    HISTORYSTATUS("05", "历史数据"),
    ERRORSTAYUS("02", "错误数据"),
    PROCESSDATA("03", "过程数据"),
    ORDERNUMBER("06", "样本编号"),
    VERSION("07", "版本信息"),
    RETROACTIVEDAA("0E", "补传数据"),
    GET_TIME("0C", "设备时间");

    public final String code;
    public final String desc;

    DataStatus(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
