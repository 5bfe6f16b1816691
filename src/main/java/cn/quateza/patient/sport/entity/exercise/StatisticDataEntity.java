/*
 * One share of a distribution: a value label, a percent, and a description with its colour.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;

public class StatisticDataEntity implements Serializable {
    public String value;
    public float percent;
    public String description;
    public String descColor;
}
