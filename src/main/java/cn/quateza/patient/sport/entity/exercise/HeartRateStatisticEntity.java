/*
 * Serializable heart rate time counts, split into monitored, alarm, low, normal and high durations
 * and held as whole ints.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;

public class HeartRateStatisticEntity implements Serializable {
    public int monitorDuration;                   //监测时长
    public int alarmDuration;                     //超标时长
    public int lowerDuration;                     //偏低时长
    public int normalDuration;                    //正常时长
    public int upperDuration;                     //过高时长
}
