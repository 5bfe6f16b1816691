/*
 * Interface for questionnaire handlers: answer choices for a question index, the collected answers
 * of type T, and the answers converted for submission.
 */
package cn.quateza.patient.sport.common.sport.questionnaire.interf;

import cn.quateza.patient.sport.entity.AnswerDomain;

import java.util.List;

public interface IQuestionHandler<T> {

    /**问题   触发*/
    List<AnswerDomain> selectAnswer(int index);
    /**动作--编号    触发*/
    List<T> getAnswerList();
    /**将结果集转换为提交给后台的数组格式*/
    List<String> getResultAnswer();

    void destroy();

}
