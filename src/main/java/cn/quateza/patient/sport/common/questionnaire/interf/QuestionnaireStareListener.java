/*
 * Callback contract, typed to a ProblemEntityModel subtype, for beginning a given problem and for
 * completion.
 */
package cn.quateza.patient.sport.common.questionnaire.interf;

import cn.quateza.patient.sport.common.questionnaire.model.ProblemEntityModel;

/**
 * description: 结合调查监听事件
 */
public interface QuestionnaireStareListener<T extends ProblemEntityModel> {

    void beginProblem(T problem);
    /**
     * 结束事件
     */
    void onComplete();
}
