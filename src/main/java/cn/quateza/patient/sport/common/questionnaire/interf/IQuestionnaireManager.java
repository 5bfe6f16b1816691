/*
 * Declares the steps for walking a list of questionnaire problems: start with the list, go to the
 * next one from a chosen option, go back with previous, and clear. Progress is reported to a
 * registered QuestionnaireStareListener.
 */
package cn.quateza.patient.sport.common.questionnaire.interf;

import cn.quateza.patient.sport.common.questionnaire.model.OptionsEntityModel;
import cn.quateza.patient.sport.common.questionnaire.model.ProblemEntityModel;

import java.util.List;

/**
 * description: 面板接口管理
 */
public interface IQuestionnaireManager {
    /**
     * 开始问卷调查
     */
    void start(List<? extends ProblemEntityModel> mList);

    /**
     * 下一个问题，传入当前点击的answer
     * @param answerID
     */
    void next(OptionsEntityModel answerID);

    /**
     * 设置下一个问题
     */
    void nextIndex();

    /**
     * 上一个问题
     */
    void previous();

    /**
     * Takes the raw listener type, so its problem type is not checked against the list given to
     * start.
     */
    void setQuestionnaireStareListener(QuestionnaireStareListener questionnaireStareListener);

    void clear();
}
