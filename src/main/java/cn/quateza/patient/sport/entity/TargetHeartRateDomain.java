package cn.quateza.patient.sport.entity;

import java.io.Serializable;

/**
 * Target heart-rate band, from lower to upper.
 */
public class TargetHeartRateDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public int lower;
    public int upper;
    /**
     * Evaluated at construction, using upper's value at that moment.
     */
    public int alarm = (int) Math.round(upper * 1.4);
}
