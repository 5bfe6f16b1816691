/*
 * Implements the equality operator for one compare object. It returns NOKEY when the object does
 * not concern the sample, so AND treats the result as a failure and OR skips it.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IBaseCompareHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class EqCompareHandlerImpl implements IBaseCompareHandler {
    @Override
    public BaseCompareEnum compare(TargetData targetData, JsonObject compareJO) {
        if(targetData == null || compareJO == null)
            return BaseCompareEnum.NOKEY;

        // Only the first entry is examined because every branch returns; an empty object reaches
        // the final NOKEY.
        for(Map.Entry<String, JsonElement> entry: compareJO.entrySet()){
            // The sample's own key is tested first, so a sample keyed currentRound is compared by
            // value, not against the stage.
            if(entry.getKey().equals(targetData.key)){
                //值对比
                return compareValue(entry, targetData);
            }else if(entry.getKey().equals("currentRound") || entry.getKey().equals("currentAssessment")){
                // Round and assessment entries ignore the sample value. They match the stage id
                // from ExerciseContext against the entry as a string.
                String stageId = ExerciseContext.getInstance().getCurrentStageId();
                if(stageId != null && entry.getValue().isJsonPrimitive() && stageId.equals(entry.getValue().getAsString())){
                    return BaseCompareEnum.TRUE;
                }else{
                    return BaseCompareEnum.FALSE;
                }
            }else{
                return BaseCompareEnum.NOKEY;
            }
        }
        return BaseCompareEnum.NOKEY;
    }

    private BaseCompareEnum compareValue(Map.Entry<String, JsonElement> entry, TargetData targetData){
        // String samples compare as strings. Any other value must be an Integer and compares
        // numerically after unboxing; for example, 90 against JSON 90 gives TRUE.
        if(targetData.value instanceof String){
            return ((String)targetData.value).equals(entry.getValue().getAsString()) ? BaseCompareEnum.TRUE : BaseCompareEnum.FALSE;
        }

        return ((Integer)targetData.value == entry.getValue().getAsInt()) ? BaseCompareEnum.TRUE : BaseCompareEnum.FALSE;
    }
}
