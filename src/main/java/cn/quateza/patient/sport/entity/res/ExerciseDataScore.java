/*
 * Exercise score with boxed total, full and grade fields, so each may be null.
 */
package cn.quateza.patient.sport.entity.res;

public class ExerciseDataScore {
    public Integer total;
    public Integer full;
    public Integer grade;
}
