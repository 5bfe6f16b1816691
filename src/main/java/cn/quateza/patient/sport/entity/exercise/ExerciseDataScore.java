/*
 * Score with grade, total and full values, boxed so each can be null.
 */
package cn.quateza.patient.sport.entity.exercise;

import java.io.Serializable;

public class ExerciseDataScore implements Serializable {

    public Integer grade;
    public Integer total;
    public Integer full;

}
