/*
 * Flags a heart-rate sample strictly below the lower bound of the target in the shared
 * ExerciseContext. A missing context or target gives no match.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import java.util.Map;

public class LowerHeartRateHandlerImpl implements IConditionHandler {


    @Override
    public boolean match(Object dangerStrategy, TargetData targetData, Map map) {
        ExerciseContext ec = ExerciseContext.getInstance();
        if(ec == null) return false;
        else{
            TargetHeartRateDomain targetHeartRate = ec.getTargetHeartRate();
            if(targetHeartRate == null) return false;

            String key = "heartRate";
            // Other keys never match, and the sample value must be an Integer. For example, lower
            // 100 flags 99 but not 100.
            if (targetData.key.equals(key) && targetHeartRate.lower > (int)targetData.value)
                return true;
            else
                return false;
        }

    }
}
