/*
 * Groups the comparisons for one condition: equals, less-than and greater-or-equal maps, each
 * keyed by string.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.Map;

public class GoalConditionOperatorDomain extends BaseDomain {
    // 等于
    public Map<String, Object> equals;
    // 小于
    public Map<String, Object> lt;
    // 大于等于
    public Map<String, Object> ge;
}
