/*
 * Base for question handlers; it supplies a do-nothing destroy so subclasses need not implement
 * one.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.common.sport.questionnaire.interf.IQuestionHandler;

public abstract class AbstractQuestionHandler<T> implements IQuestionHandler<T> {

    @Override
    public void destroy() {

    }
}
