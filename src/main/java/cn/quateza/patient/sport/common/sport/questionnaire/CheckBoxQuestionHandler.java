/*
 * Multi-select handler: each selection toggles one answer's checked flag, and the result is the
 * ids of all checked answers.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.entity.AnswerDomain;

import com.google.gson.reflect.TypeToken;
import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxQuestionHandler extends AbstractQuestionHandler<AnswerDomain>{

    private List<AnswerDomain> answers;

    public CheckBoxQuestionHandler(List<Object> answers) {
        String jsonString = GsonUtils.toJson(answers);
        // The raw answer objects are converted to AnswerDomain instances by a round trip through
        // JSON.
        this.answers = GsonUtils.toList(jsonString,new TypeToken<List<AnswerDomain>>(){}.getType());
    }

    /**
     * Toggles the answer at index, so selecting the same index twice unchecks it; an out-of-range
     * index changes nothing. Returns the same list so it can be redrawn.
     */
    @Override
    public List<AnswerDomain> selectAnswer(int index) {
        for (AnswerDomain answer :
                answers) {
            if(answers.indexOf(answer) == index){
                answer.isChecked = !answer.isChecked;
                break;
            }
        }
        return answers;
    }

    /**
     * Ids come out in answer-list order. For example, checking index 2 and then index 0 gives the
     * id at 0 followed by the id at 2.
     */
    @Override
    public List<String> getResultAnswer() {
        List<String> resultList = new ArrayList<>();
        for (AnswerDomain answer :
                answers) {
            if(answer.isChecked){
                resultList.add(answer.answerId);
            }
        }
        return resultList;
    }

    @Override
    public List<AnswerDomain> getAnswerList() {
        return answers;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
