/*
 * Implements inequality as the exact negation of EqCompareHandlerImpl for both value entries and
 * stage entries. An unrelated first key still returns NOKEY, not TRUE.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IBaseCompareHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 直接用此handle处理currentRound和currentAssessment
 */
public class NeCompareHandlerImpl implements IBaseCompareHandler {
    @Override
    public BaseCompareEnum compare(TargetData targetData, JsonObject compareJO) {
        if(targetData == null || compareJO == null)
            return BaseCompareEnum.NOKEY;

        // Only the first entry counts, and the sample's own key is checked before the round and
        // assessment keys.
        for(Map.Entry<String, JsonElement> entry: compareJO.entrySet()){
            if(entry.getKey().equals(targetData.key)){
                //值对比
                return compareValue(entry, targetData);
            }else if(entry.getKey().equals("currentRound") || entry.getKey().equals("currentAssessment")){
                String stageId = ExerciseContext.getInstance().getCurrentStageId();
                // A missing stage id or a non-primitive value counts as different and gives TRUE.
                // Only an exact string match with the current stage gives FALSE.
                if(stageId == null || !entry.getValue().isJsonPrimitive() || !stageId.equals(entry.getValue().getAsString())){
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
        // String samples compare as strings. Other values must be Integer; for example, 90 against
        // JSON 80 gives TRUE.
        if(targetData.value instanceof String){
            return !((String)targetData.value).equals(entry.getValue().getAsString()) ? BaseCompareEnum.TRUE : BaseCompareEnum.FALSE;
        }

        return ((Integer)targetData.value != entry.getValue().getAsInt()) ? BaseCompareEnum.TRUE : BaseCompareEnum.FALSE;
    }

}
