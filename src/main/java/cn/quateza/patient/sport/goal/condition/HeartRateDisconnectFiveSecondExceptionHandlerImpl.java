/*
 * Matches any sample keyed disconnectedFiveSeconds. Putting the constant first in equals tolerates
 * a null key, but the sample itself must be non-null.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import java.util.Map;

public class HeartRateDisconnectFiveSecondExceptionHandlerImpl  implements IConditionHandler{
    @Override
    public boolean match(Object condition, TargetData targetData, Map map) {
        return "disconnectedFiveSeconds".equals(targetData.key);
    }
}
