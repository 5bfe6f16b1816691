package cn.quateza.patient.sport.entity.exercise;

/**
 * Fields are boxed, so any of them may be null.
 */
public class ExerciseDataScore {

    public Integer grade;
    public Integer total;
    public Integer full;

}
