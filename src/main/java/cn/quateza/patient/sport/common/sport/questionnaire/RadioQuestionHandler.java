/*
 * Single-select handler: choosing an index checks that answer and unchecks every other one, and
 * the result holds at most one answer id.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.entity.AnswerDomain;

import com.google.gson.reflect.TypeToken;
import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioQuestionHandler extends AbstractQuestionHandler<AnswerDomain> {

    private List<AnswerDomain> answers;

    public RadioQuestionHandler(List<Object> answers) {
        String jsonString = GsonUtils.toJson(answers);
        // The raw answer objects are converted to AnswerDomain instances by a round trip through
        // JSON.
        this.answers = GsonUtils.toList(jsonString,new TypeToken<List<AnswerDomain>>(){}.getType());
    }

    /**
     * Clears every flag first, so an out-of-range index leaves nothing checked. Returns the same
     * list so it can be redrawn.
     */
    @Override
    public List<AnswerDomain> selectAnswer(int index) {
        for (AnswerDomain answer :
                answers) {
            answer.isChecked = false;
            if(answers.indexOf(answer) == index){
                answer.isChecked = true;
            }
        }
        return answers;
    }

    /**
     * Stops at the first checked answer, giving a list of zero or one id.
     */
    @Override
    public List<String> getResultAnswer() {
        List<String> resultList = new ArrayList<>();
        for (AnswerDomain answer :
                answers) {
            if(answer.isChecked){
                resultList.add(answer.answerId);
                break;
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
