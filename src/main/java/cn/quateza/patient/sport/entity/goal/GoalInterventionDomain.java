/*
 * One goal intervention: its type, whether it is required, and a loosely typed detail map.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.Map;

public class GoalInterventionDomain extends BaseDomain {
    public String interventionType;
    public boolean required;
    public Map<String, Object> detail;

}
