/*
 * Static helpers for ECG results. One finds a result by exact measure start time. The other sorts
 * any DfthDataResult list in place, newest start time first.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.model.result.DfthDataResult;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ECGResultUtils {

    /**
     * Does a linear scan and skips null entries. Returns the first match, or null when the
     * collection is null, empty or has no match.
     */
    public static ECGResult findResultByMeasureTime(Collection<ECGResult> results, long time) {
        if (results == null || results.size() == 0) {
            return null;
        }
        for (ECGResult result :
                results) {
            if (result == null) {
                continue;
            }
            if (result.getMeasureStartTime() == time) {
                return result;
            }
        }
        return null;
    }

    public static <T extends DfthDataResult> void sortResultsDescTime(List<T> results) {
        Collections.sort(results, new Comparator<T>() {
            @Override
            public int compare(T res1, T res2) {
                // A larger start time sorts first, so results starting at 2000 and 1000 end up as
                // 2000, 1000.
                if (res1.getMeasureStartTime() > res2.getMeasureStartTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
    }

}
