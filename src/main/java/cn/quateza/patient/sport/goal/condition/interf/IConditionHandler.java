/*
 * Generic contract for matching a condition of type T against target data, using the keyed
 * comparison handlers.
 */
package cn.quateza.patient.sport.goal.condition.interf;

import cn.quateza.patient.sport.goal.TargetData;

import java.util.Map;

public interface IConditionHandler<T> {
     boolean match(T condition, TargetData tartdt, Map<String, IBaseCompareHandler> mBaseCompareHandler);
}
