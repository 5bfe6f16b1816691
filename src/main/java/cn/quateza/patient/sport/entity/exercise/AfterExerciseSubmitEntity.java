/*
 * Answers for one exercise: its id, the key and value action elements, and the submitted
 * questionnaire.
 */
package cn.quateza.patient.sport.entity.exercise;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.ArrayList;

public class AfterExerciseSubmitEntity extends BaseDomain {

    public String exerciseId;
    public ArrayList<ActionElem> actionElements;
    public SubmitQuesEntity questionnaire;

}
