package cn.quateza.patient.sport.entity;

/**
 * Warm-up target: how long to hold, and at which heart rate.
 */
public class WarmUpTargetHeartRateDomain {
    public int duration;  //时长
    public int heartRate;
}
