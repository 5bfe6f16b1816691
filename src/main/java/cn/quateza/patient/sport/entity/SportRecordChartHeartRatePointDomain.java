/*
 * One chart point: a time value and the heart rate at that time.
 */
package cn.quateza.patient.sport.entity;

public class SportRecordChartHeartRatePointDomain extends BaseDomain {

    public long time; // 时间
    public int value; // 心率
}
