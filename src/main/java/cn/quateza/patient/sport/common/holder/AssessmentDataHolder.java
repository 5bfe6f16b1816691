/*
 * Saves, loads and removes one assessment result, stored as JSON in shared preferences under a
 * single fixed key; loading parses whatever string is stored, or the empty default when nothing
 * was saved.
 */
package cn.quateza.patient.sport.common.holder;

import cn.quateza.patient.sport.entity.assess.AssessEntity;

import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.SPUtils;

/**
 * @类描述 测试结果保存
 */
public class AssessmentDataHolder {

    public static final String ASSESS_DATA = "AssessmentData";

    public static AssessEntity getAssessEntity() {
        String json = SPUtils.get(ASSESS_DATA, "");
        return GsonUtils.toDomain(json, AssessEntity.class);


    }


    /**
     * Overwrites any earlier saved result under the same key.
     */
    public static void saveAssessEntity(AssessEntity ExerciseEnity) {
        SPUtils.put(ASSESS_DATA, GsonUtils.toJson(ExerciseEnity));

    }

    public static void cleanAssessEntity() {
        SPUtils.remove(ASSESS_DATA);
    }


}
