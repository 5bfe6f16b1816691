/*
 * Fallback handler for questions without a supported widget; every query returns null, so callers
 * must handle null lists.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.entity.AnswerDomain;

import java.util.List;

public class EmptyQuestionHandler extends AbstractQuestionHandler<String> {

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public List<String> getAnswerList() {
        return null;
    }

    @Override
    public List<String> getResultAnswer() {
        return null;
    }

    @Override
    public List<AnswerDomain> selectAnswer(int index) {
        return null;
    }
}
