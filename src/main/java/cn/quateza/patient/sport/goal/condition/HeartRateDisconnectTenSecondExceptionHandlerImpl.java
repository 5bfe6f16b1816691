/*
 * Matches any sample keyed disconnected, ignoring its value and the other arguments. A null key
 * fails the match; the sample itself must be non-null.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import java.util.Map;

public class HeartRateDisconnectTenSecondExceptionHandlerImpl  implements IConditionHandler {

    @Override
    public boolean match(Object handler, TargetData targetData, Map map) {

        return "disconnected".equals(targetData.key);
    }
}
