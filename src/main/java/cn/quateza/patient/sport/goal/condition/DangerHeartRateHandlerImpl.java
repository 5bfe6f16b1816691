/*
 * Flags a heart-rate sample strictly above the alarm value of the target that the shared
 * ExerciseContext holds. The condition and map arguments are ignored.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import java.util.Map;

public class DangerHeartRateHandlerImpl implements IConditionHandler {


    @Override
    public boolean match(Object dangerStrategy, TargetData targetData, Map map) {
        TargetHeartRateDomain targetHeartRate = ExerciseContext.getInstance().getTargetHeartRate();

        if (targetHeartRate == null) return false;

        String key = "heartRate";

        // The sample must be an Integer for the cast. For example, alarm 160 flags 161 but not
        // 160.
        if (targetData.key.equals(key) && targetHeartRate.getAlarm() < (int)targetData.value)
            return true;
        else
            return false;
    }
}
