/*
 * Bundles what is asked after an exercise: the exercise id, a questionnaire, the actions left
 * incomplete and the difficulty entries for actions.
 */
package cn.quateza.patient.sport.entity.exercise;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;

import java.util.ArrayList;

public class AfterExerciseQuestionEntity extends BaseDomain {

    public String exerciseId;
    public QuestionnaireEntity questionnaire;
    public ArrayList<IncompleteActionEntity> incompleteActions;
    public ArrayList<ActionDiffEntity> actionDifficulties;

}
