/*
 * Reports whether a heart-rate sample lies inside the target band that the shared ExerciseContext
 * holds. The condition and map arguments are not used.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import java.util.Map;

public class AchieveHeartRateHandlerImpl implements IConditionHandler {


    @Override
    public boolean match(Object dangerStrategy, TargetData targetData, Map map) {
        ExerciseContext ec = ExerciseContext.getInstance();
        // A missing context or a missing target gives no match instead of an exception.
        TargetHeartRateDomain targetHeartRate = ec != null ? ec.getTargetHeartRate() : null;
        if (targetHeartRate == null) return false;
        boolean match = false;
        String key = "heartRate";

        if (targetData.key.equals(key)) {
            // The sample value must be an Integer for this cast. The band is half-open: with lower
            // 100 and upper 140, values 100 through 139 match and 140 does not.
            int heartRate = (int) targetData.value;
            if ((targetHeartRate.lower <= heartRate && targetHeartRate.upper > heartRate)) {
                match = true;
            }
        }
        return match;
    }
}
