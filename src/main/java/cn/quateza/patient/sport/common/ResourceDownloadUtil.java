/*
 * Tells whether the given assessment id equals the current exercise stage id from ExerciseContext;
 * an empty id on either side, or a NullPointerException while looking up the stage, gives false.
 */
package cn.quateza.patient.sport.common;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;

public class ResourceDownloadUtil {
    public static final String SPECIAL_ASSESSMENT_ID = "5a79556dc5e8354f7389648f";

    public static boolean isSpecialAssessment(String assessmentId) {
        try {
            String currentStageId = ExerciseContext.getInstance().getCurrentStageId();
            if (TextUtils.isEmpty(currentStageId)) return false;
            if (TextUtils.isEmpty(assessmentId)) return false;
            return assessmentId.equals(currentStageId);
        } catch (NullPointerException e) {
            return false;
        }
    }
}
