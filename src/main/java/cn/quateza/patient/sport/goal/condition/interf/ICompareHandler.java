/*
 * Contract for checking a JSON condition against target data, given the comparison handlers keyed
 * by name.
 */
package cn.quateza.patient.sport.goal.condition.interf;

import cn.quateza.patient.sport.goal.TargetData;

import com.google.gson.JsonObject;

import java.util.Map;

public interface ICompareHandler {

    boolean compare(JsonObject jsonElement,TargetData tartdt, Map<String, IBaseCompareHandler> mBaseCompareHandler);
}
