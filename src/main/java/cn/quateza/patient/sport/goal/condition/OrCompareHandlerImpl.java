/*
 * Combines operator results with OR. Each key names an operator handler in the map and its value
 * is the object that handler checks; the first TRUE makes the compare true.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IBaseCompareHandler;
import cn.quateza.patient.sport.goal.condition.interf.ICompareHandler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 符合or的条件：一个为true则为true
 */
public class OrCompareHandlerImpl implements ICompareHandler {
    @Override
    public boolean compare(JsonObject compareJsonObj, TargetData targetData, Map<String, IBaseCompareHandler> baseCompareHandlerMap) {
        if(compareJsonObj == null || targetData == null || baseCompareHandlerMap == null || baseCompareHandlerMap.size() == 0)
            return false;

        for(Map.Entry<String, JsonElement> entry: compareJsonObj.entrySet()){
            // FALSE and NOKEY both move on to the next key. Every key must still be registered and
            // hold a JSON object, or this line throws.
            BaseCompareEnum baseCompareEnum = baseCompareHandlerMap.get(entry.getKey()).compare(targetData, entry.getValue().getAsJsonObject());
            if(baseCompareEnum == BaseCompareEnum.TRUE)
                return true;
        }

        // No TRUE result, including the case of an empty compare object, gives false.
        return false;
    }
}
