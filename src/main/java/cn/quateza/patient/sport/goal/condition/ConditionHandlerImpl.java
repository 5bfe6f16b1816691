/*
 * Evaluates a JSON condition tree against one sample. The root holds an "and" or "or" array, and
 * nested "and" or "or" objects recurse. Any other array element is a leaf, and
 * AndCompareHandlerImpl or OrCompareHandlerImpl combines its operators according to the key of the
 * enclosing array. The map of operator handlers passes down unchanged through every level.
 * Evaluation short-circuits: an AND array stops at its first false element, an OR array at its
 * first true one.
 */
package cn.quateza.patient.sport.goal.condition;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.interf.IBaseCompareHandler;
import cn.quateza.patient.sport.goal.condition.interf.IConditionHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class ConditionHandlerImpl implements IConditionHandler<JsonObject> {
    @Override
    public boolean match(JsonObject condition, TargetData targetData, Map<String, IBaseCompareHandler> baseCompareHandlerMap) {
        if(condition == null || condition.isJsonNull()) return false;
        if (targetData == null || baseCompareHandlerMap == null || baseCompareHandlerMap.size() == 0)
            return false;

        // When the root has both keys, "and" wins; a root with neither key matches nothing.
        if (condition.has("and"))
            return matchAndOrChildren("and", condition.getAsJsonArray("and"), baseCompareHandlerMap, targetData);
        else if (condition.has("or"))
            return matchAndOrChildren("or", condition.getAsJsonArray("or"), baseCompareHandlerMap, targetData);

        return false;
    }

    /**
     * 递归调用，解析json
     */
    boolean matchAndOrChildren(String jsonObjectKey, JsonArray compareJsonObjs, Map<String, IBaseCompareHandler> baseCompareHandlerMap, TargetData targetData) {
        // This is also the fall-through result. An AND array with no failing element, including an
        // empty one, is true, and an OR array with no passing element is false.
        boolean bool_all = jsonObjectKey.equals("and");
        for (int i = 0; i < compareJsonObjs.size(); i++) {
            // Each array element must be a JSON object, or this cast throws.
            JsonObject jsonObject = (JsonObject) compareJsonObjs.get(i);
            // Only the element's first key decides between nested group and leaf. For example,
            // take {"and":[{"ge":{"heartRate":100}},{"or":[{"lt":{"heartRate":60}}]}]} with
            // heartRate 120: the ge leaf passes, the nested or returns false, so the tree is
            // false.
            String key = getJsonObjectKey(jsonObject);

            if (key.equals("and") || key.equals("or")) {//还有子节点
                JsonArray compare = jsonObject.get(key).getAsJsonArray();
                boolean childMatch = matchAndOrChildren(key, compare, baseCompareHandlerMap, targetData);
                if (childMatch == false && jsonObjectKey.equals("and")) return false;
                if (childMatch == true && jsonObjectKey.equals("or")) return true;
            } else {//没有子节点
                if (jsonObjectKey.equals("and")) {
                    if (finalCompare(jsonObjectKey, jsonObject, baseCompareHandlerMap, targetData) == true) {
                        continue;
                    } else {
                        return false;
                    }
                }

                if (jsonObjectKey.equals("or")) {
                    if (finalCompare(jsonObjectKey, jsonObject, baseCompareHandlerMap, targetData) == true) {
                        return true;
                    }
                }
            }

        }
        return bool_all;
    }

    /**
     * 由于最后一个肯定是没有子元素的，所以判断只能在上面判断子元素时，即最后一个，这里进行真正的大小比较逻辑
     */
    private boolean finalCompare(String andOr, JsonObject jsonObject, Map<String, IBaseCompareHandler> baseCompareHandlerMap, TargetData targetData){


        // A leaf takes its parent array's combinator, so a leaf holding both "ge" and "le" inside
        // an "or" array passes if either operator holds.
        if(andOr.equals("and"))
            return new AndCompareHandlerImpl().compare(jsonObject, targetData, baseCompareHandlerMap);

        if(andOr.equals("or"))
            return new OrCompareHandlerImpl().compare(jsonObject, targetData, baseCompareHandlerMap);

        return false;
    }


    /**
     * Gson keeps insertion order, so this is the first key written in the JSON. An empty object
     * yields no key and takes the leaf branch.
     */
    private String getJsonObjectKey(JsonObject jsonObject){
        for(Map.Entry<String, JsonElement> entry: jsonObject.entrySet()){
            return entry.getKey();
        }
        return "";
    }



}
