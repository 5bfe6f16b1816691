/*
 * Summarizes a list of results in one pass. It tracks the maximum, minimum and running sum for
 * both the oxygen value and the pulse rate, and keeps the measurement start time and a status
 * level for each extreme. Integer averages go into the returned BoStatInfo.
 */
package com.elrinex.sdk.Protocol.bo;

import com.elrinex.sdk.model.bo.BoResult;

import java.util.List;

public class BoProcess {

    /**
     * Computes max, min and average of the oxygen and pulse rate values,
     * with the start time and status level of each extreme.
     */
    public static BoStatInfo calcInfo(List<BoResult> list) {
        BoStatInfo boStatInfo = new BoStatInfo();
        // A null or empty list returns a default BoStatInfo with nothing set, which also avoids
        // division by zero below.
        if (list == null || list.size() == 0) {
            return boStatInfo;
        }
        boStatInfo.setTotalCount(list.size());
        // The MIN_VALUE and MAX_VALUE sentinels make the first element set both extremes.
        int maxv = Integer.MIN_VALUE, minv = Integer.MAX_VALUE, aver = 0, maxStatus = 0, minStatus = 0;
        int prMax = Integer.MIN_VALUE;
        int prMin = Integer.MAX_VALUE;
        int preSum = 0;
        int prMaxStatus = 0;
        int prMinStatus = 0;

        long maxTime = 0, minTime = 0, prMinTime = 0, prMaxTime = 0;
        for (int i = 0; i < list.size(); i++) {
            int bov = list.get(i).getBoValue();
            int prv = list.get(i).getPrValue();
            // Strict comparison keeps the first occurrence of a value, so ties keep the earlier
            // start time.
            if (bov > maxv) {
                maxv = bov;
                // Oxygen levels are: below 90 is 0, 90 to 94 is 1, and 95 or more is 2; for
                // example, 93 gives 1.
                if (bov < 90) {
                    maxStatus = 0;
                } else if (bov < 95) {
                    maxStatus = 1;
                } else {
                    maxStatus = 2;
                }

                maxTime = list.get(i).getMeasureStartTime();
            }
            if (bov < minv) {
                minv = bov;
                if (bov < 90) {
                    minStatus = 0;
                } else if (bov < 95) {
                    minStatus = 1;
                } else {
                    minStatus = 2;
                }
                minTime = list.get(i).getMeasureStartTime();
            }
            aver += bov;

            if (prv > prMax) {
                prMax = prv;
                // Pulse levels are not ordered by value: below 50 is 0, above 150 is 1, and 50 to
                // 150 is 2; for example, 72 gives 2.
                if (prv < 50) {
                    prMaxStatus = 0;
                } else if (prv > 150) {
                    prMaxStatus = 1;
                } else {
                    prMaxStatus = 2;
                }
                prMaxTime = list.get(i).getMeasureStartTime();
            }
            if (prv < prMin) {
                prMin = prv;
                if (prv < 50) {
                    prMinStatus = 0;
                } else if (prv > 150) {
                    prMinStatus = 1;
                } else {
                    prMinStatus = 2;
                }
                prMinTime = list.get(i).getMeasureStartTime();
            }
            preSum += prv;
        }
        boStatInfo.setMaxBoValue(maxv);
        boStatInfo.setMaxBoValueTime(maxTime);
        boStatInfo.setMinBoValue(minv);
        boStatInfo.setMinBoValueTime(minTime);
        // Integer division truncates, so values 97, 98 and 98 sum to 293 and average 97.
        boStatInfo.setAverBoValue(aver / list.size());

        boStatInfo.setMaxBoStatus(maxStatus);
        boStatInfo.setMinBoStatus(minStatus);
        boStatInfo.setMaxPRValue(prMax);
        boStatInfo.setMaxPRValueTime(prMaxTime);
        boStatInfo.setMinPRValue(prMin);
        boStatInfo.setMinPRValueTime(prMinTime);
        boStatInfo.setAverPRValue(preSum / list.size());
        boStatInfo.setMaxPRStatus(prMaxStatus);
        boStatInfo.setMinPRStatus(prMinStatus);
        return boStatInfo;
    }
}
