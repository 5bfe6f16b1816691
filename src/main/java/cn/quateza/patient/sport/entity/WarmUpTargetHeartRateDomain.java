/*
 * Warm-up heart-rate target: a duration and a heart-rate value.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;

public class WarmUpTargetHeartRateDomain implements Serializable {
    public int duration;  //时长
    public int heartRate;
}
