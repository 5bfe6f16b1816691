/*
 * Sorts one glucose reading into level 1, 2 or 3 against bounds picked by its pre-status, and sums
 * up a list of readings into a GluStatInfo with count, mean, and the highest and lowest values
 * with their start time and pre-status. Both methods are static and share no state.
 */
package com.elrinex.sdk.Protocol.glu;

import com.elrinex.sdk.model.glu.GluResult;

import java.util.List;

/**
 * Glu结果分析
 */

public class GluProcess
{

    /**
     * 获取当前的血糖参考值状态
     *
     * @param result
     * @return
     */
    public static int calcLevel(GluResult result)
    {
        float glu = result.getGluData();
        int preStatus = result.getPreStatus();
        // PreStatus 2 uses bounds 6.7 and 9.4, preStatus 3 uses 3.9 and 7.8, and any other value
        // uses 3.9 and 6.1. Each band gives 1 below its lower bound, 3 above its upper bound, and
        // 2 inside it with both bounds included. For example, glu 7.0 gives 2 with preStatus 2 but
        // 3 with preStatus 0.
        if(preStatus > 1 && preStatus < 4){
            if(result.getPreStatus()==2){
                if(glu>9.4){
                    return 3;
                }else if(glu<6.7){
                    return 1;
                }else{
                    return 2;
                }
            }else{
                if(glu>7.8){
                    return 3;
                }else if(glu<3.9){
                    return 1;
                }else{
                    return 2;
                }
            }
        }else{
            if(glu>6.1){
                return 3;
            }else if(glu<3.9){
                return 1;
            }else{
                return 2;
            }
        }
    }

    /**
     * 计算血糖结果信息
     *
     * @param gluResults
     * @return
     */
    public static GluStatInfo calcInfo(List<GluResult> gluResults)
    {
        GluStatInfo info = new GluStatInfo();
        // A null or empty list returns a new GluStatInfo whose fields are left at their defaults.
        if (gluResults == null || gluResults.size() == 0) {
            return info;
        }

        info.setTotalCount(gluResults.size());
        // Float.MIN_VALUE is the smallest positive float. A list whose readings are all zero or
        // below leaves max, maxTime and maxStatus at these starting values.
        float max = Float.MIN_VALUE, min = Float.MAX_VALUE, averValue = 0;
        long maxTime = 0, minTime = 0;
        int maxStatus = 0,minStatus = 0;
        for (int i = 0; i < gluResults.size(); i++) {
            float glu = gluResults.get(i).getGluData();
            // The strict comparisons keep the first reading when values tie, so its time and
            // status are the ones reported.
            if (glu > max) {
                max = glu;
                maxTime = gluResults.get(i).getMeasureStartTime();
                maxStatus = gluResults.get(i).getPreStatus();
            }
            if (glu < min) {
                min = glu;
                minTime = gluResults.get(i).getMeasureStartTime();
                minStatus = gluResults.get(i).getPreStatus();
            }
            averValue += glu;
        }

        info.setMaxValue(max);
        info.setMaxValueTime(maxTime);
        info.setMinValue(min);
        info.setMinValueTime(minTime);
        // The mean is the float sum divided by the count. For example, readings 5.0, 7.0 and 6.0
        // give 6.0.
        averValue /= gluResults.size();
        info.setAverValue(averValue);
        info.setMaxStatus(maxStatus);
        info.setMinStatus(minStatus);
        return info;
    }
}
