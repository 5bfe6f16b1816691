/*
 * Holds a goal's condition as two lists of operator groups, one under and, one under or.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.List;

public class GoalConditionDomain extends BaseDomain {
    // and 逻辑运算法
    public List<GoalConditionOperatorDomain> and;
    // or 逻辑运算法
    public List<GoalConditionOperatorDomain> or;

}
