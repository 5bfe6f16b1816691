/*
 * Free-text handler: the typed answer is stored through inputAnswer rather than chosen by index,
 * so selectAnswer does nothing.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.entity.AnswerDomain;

import java.util.ArrayList;
import java.util.List;

public class InputQuestionHandler extends AbstractQuestionHandler<String> {

    private String result;

    @Override
    public List<AnswerDomain> selectAnswer(int index) {
        return null;
    }

    public void inputAnswer(String answer){
        this.result = answer;
    }

    @Override
    public List<String> getResultAnswer() {
        // Always returns one element, which is null if inputAnswer was never called.
        List<String> resultList = new ArrayList<>();
        resultList.add(result);
        return resultList;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public List<String> getAnswerList() {
        return null;
    }
}
