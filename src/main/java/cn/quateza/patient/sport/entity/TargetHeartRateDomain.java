package cn.quateza.patient.sport.entity;

import java.io.Serializable;

/**
 * Target heart-rate band, from lower to upper.
 */
public class TargetHeartRateDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public int lower;
    public int upper;
    public int alarm;

    /**
     * The alarm rate the server sent, or else 1.4 times upper.
     */
    public int getAlarm() {
        return alarm != 0 ? alarm : (int) Math.round(upper * 1.4);
    }
}
