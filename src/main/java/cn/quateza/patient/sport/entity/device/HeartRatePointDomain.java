/*
 * A BaseDomain subclass holding one reading. The rate is fixed at construction, but the timestamp
 * can be moved later.
 */
package cn.quateza.patient.sport.entity.device;

import cn.quateza.patient.sport.entity.BaseDomain;

/**
 * One heart-rate reading: when it was taken (ms) and the rate (bpm).
 */
public class HeartRatePointDomain extends BaseDomain {
    private long timestamp;
    private int heartRate;

    public HeartRatePointDomain(long timestamp, int heartRate) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Only the time can be changed after construction, so a point can be re-timed in place while
     * its rate stays as built.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
