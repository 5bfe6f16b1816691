package cn.quateza.patient.sport.common.enums;

/**
 * Heart-rate zones produced by HeartStatusFactory2, ordered from below target up to above the
 * alarm threshold.
 */
public enum HeartRateStatus {
    //正常
    NORMAL,
    //达标
    INTHERE,
    //警告区
    WARNING,
    //危险区
    DANGEROURS

}
