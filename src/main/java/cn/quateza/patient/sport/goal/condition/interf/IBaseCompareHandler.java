/*
 * Contract for one comparison operator that checks target data against a JSON condition object and
 * reports a BaseCompareEnum result.
 */
package cn.quateza.patient.sport.goal.condition.interf;

import cn.quateza.patient.sport.goal.TargetData;
import cn.quateza.patient.sport.goal.condition.BaseCompareEnum;

import com.google.gson.JsonObject;

/**
 * 基本Conditon 判断
 *
 */
public interface IBaseCompareHandler {

    BaseCompareEnum compare(TargetData tartdt, JsonObject element);
}
