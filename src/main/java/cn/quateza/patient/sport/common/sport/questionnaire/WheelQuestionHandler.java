/*
 * Wheel handler over a fixed list of text answers that remembers one chosen answer.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.entity.AnswerDomain;

import com.google.gson.reflect.TypeToken;
import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelQuestionHandler extends AbstractQuestionHandler<String> {

    private List<String> resultList;
    private List<String> answers;

    public WheelQuestionHandler(List<Object> answers) {
        String jsonString = GsonUtils.toJson(answers);
        // The raw answers are converted to strings by a round trip through JSON.
        this.answers = GsonUtils.toList(jsonString,new TypeToken<List<String>>(){}.getType());
    }

    /**
     * Stores the answer text at index as the only result, replacing any earlier choice. An
     * out-of-range index keeps the old choice, and null is always returned.
     */
    @Override
    public List<AnswerDomain> selectAnswer(int index) {
        if(resultList == null){
            resultList = new ArrayList<>();
        }
        if(index < answers.size() && index >= 0){
            if(resultList.size()>0){
                resultList.set(0,answers.get(index));
            }else{
                resultList.add(answers.get(index));
            }
        }
        return null;
    }

    @Override
    public List<String> getResultAnswer() {
        return resultList;
    }

    @Override
    public List<String> getAnswerList() {
        return answers;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
