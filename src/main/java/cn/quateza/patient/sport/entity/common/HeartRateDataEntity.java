/*
 * Immutable pair of sample time and rate. The manual resting-rate entry builds sixty of these, one
 * second apart, all with the same rate.
 */
package cn.quateza.patient.sport.entity.common;

/**
 * One heart-rate sample taken during an assessment: time (ms) and rate (bpm).
 */
public class HeartRateDataEntity {
    private long timestamp;
    private int heartRate;

    public HeartRateDataEntity(long timestamp, int heartRate) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
