/*
 * Combines operator results with AND. Each key of the compare object names an operator handler in
 * the map, and its value is the object handed to that handler; the first FALSE or NOKEY result
 * makes the whole compare false.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IBaseCompareHandler;
import cn.quateza.patient.sport.goal.condition.interf.ICompareHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class AndCompareHandlerImpl implements ICompareHandler {

    @Override
    public boolean compare(JsonObject compareJsonObj, TargetData targetData, Map<String, IBaseCompareHandler> baseCompareHandlerMap) {
        if(compareJsonObj == null || targetData == null || baseCompareHandlerMap == null || baseCompareHandlerMap.size() == 0)
            return false;

        for(Map.Entry<String, JsonElement> entry: compareJsonObj.entrySet()){
            // Every key must be registered in the map and hold a JSON object, or the lookup or
            // getAsJsonObject throws.
            BaseCompareEnum baseCompareEnum = baseCompareHandlerMap.get(entry.getKey()).compare(targetData, entry.getValue().getAsJsonObject());
            if(baseCompareEnum == BaseCompareEnum.FALSE || baseCompareEnum == BaseCompareEnum.NOKEY)
                return false;
        }

        // Reached only when every operator returned TRUE, so an empty compare object gives true.
        return true;
    }
}
