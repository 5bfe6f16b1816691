/*
 * Implements the <= operator on the first entry of the compare object. That entry's key must equal
 * the sample key and its value is the threshold; otherwise the result is NOKEY.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IBaseCompareHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * targetData <= jsonObject
 */
public class LeCompareHandlerImpl implements IBaseCompareHandler {
    @Override
    public BaseCompareEnum compare(TargetData targetData, JsonObject compareJO) {
        if(targetData == null || compareJO == null)
            return BaseCompareEnum.NOKEY;

        for(Map.Entry<String, JsonElement> entry: compareJO.entrySet()){
            if(entry.getKey().equals(targetData.key)){
                // The threshold is read as an int and widened to long, so it must fit an int. For
                // example, sample 100 against 100 gives TRUE, and against 99 gives FALSE.
                long val = entry.getValue().getAsInt();
                // The sample value must be a boxed Number, or the cast throws.
                return ((Number)targetData.value).longValue() <= val ? BaseCompareEnum.TRUE : BaseCompareEnum.FALSE;
            }else{
                return BaseCompareEnum.NOKEY;
            }
        }
        return BaseCompareEnum.NOKEY;
    }
}
