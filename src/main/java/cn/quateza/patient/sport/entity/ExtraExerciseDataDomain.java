/*
 * Wraps the session data for one exercise id together with a crash flag; the constructor creates
 * an empty ExerciseDataDomain, so exerciseData is non-null right after construction.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;

public class ExtraExerciseDataDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public ExerciseDataDomain exerciseData;
    public String exerciseId; // 自定义的 ExerciseId
    public boolean isCrash;

    public ExtraExerciseDataDomain(String exerciseId) {
        this.exerciseId = exerciseId;
        exerciseData = new ExerciseDataDomain();
    }

}
