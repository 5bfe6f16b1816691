/*
 * Intervention with the same type and required fields, but with a typed BaseDomain detail instead
 * of a map.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;

public class InterventionDomain extends BaseDomain {
    public String interventionType;
    public boolean required;
    public BaseDomain detail;
}
