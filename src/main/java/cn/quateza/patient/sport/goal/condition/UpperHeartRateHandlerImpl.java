/*
 * Flags a heart-rate sample between the target's upper bound and its alarm value, both inclusive,
 * using the target from the shared ExerciseContext.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import java.util.Map;

public class UpperHeartRateHandlerImpl implements IConditionHandler {


    @Override
    public boolean match(Object dangerStrategy, TargetData targetData, Map map) {
        TargetHeartRateDomain targetHeartRate = ExerciseContext.getInstance().getTargetHeartRate();
        if (targetHeartRate == null) return false;

        boolean match = false;
        String key = "heartRate";

        if (targetData.key.equals(key)) {
            int heartRate = (int) targetData.value;
            // For example, with upper 140 and alarm 160, values 140 through 160 match and 139 and
            // 161 do not. The sample must be an Integer for the cast.
            if (targetHeartRate.getAlarm() >= heartRate && targetHeartRate.upper <= heartRate) {
                match = true;
            }
        }
        return match;
    }
}
