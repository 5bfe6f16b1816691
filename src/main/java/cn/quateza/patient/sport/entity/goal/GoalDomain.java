/*
 * Describes one goal: its type string, the condition to test, an alwaysExist flag and its list of
 * interventions.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.List;

public class GoalDomain extends BaseDomain {
    public String goalType;
    public GoalConditionDomain condition;
    public boolean alwaysExist;

    public List<GoalInterventionDomain> interventions;
}
