package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

/**
 * Why an action was skipped, as answers to the ImpedeExercise questionnaire.
 */
public class SkipReasonDomain extends BaseDomain {

    public String questionnaireId; // 问卷 ID（客户端上传），（也即是模块 ImpedeExercise 所属的 moduleId）
    public ArrayList<SkipQuestionnaireDomain> questionnaireAnswers; // 问题
}
