/*
 * Matches any sample keyed interrupt, whatever its value. The condition and map arguments are
 * unused, and the sample and its key must be non-null.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import java.util.Map;

public class InterruptOperatorExceptionHandlerImpl implements IConditionHandler {

    @Override
    public boolean match(Object condition, TargetData targetData, Map map) {
        String key = "interrupt";

        if (targetData.key.equals(key))
            return true;
        else
            return false;
    }
}
