/*
 * Wheel-style question handler that builds its choices from a numeric range instead of a fixed
 * answer list, and remembers a single selected value.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.entity.AnswerDomain;
import cn.quateza.patient.sport.entity.QuestionDomain;

import java.util.ArrayList;
import java.util.List;

public class AutoWheelQuestionHandler extends AbstractQuestionHandler<String> {

    private List<String> resultList;
    /**
     * Kept parallel to asList, so the same index holds a numeric value and its display label.
     */
    private List<Integer> asListInt = new ArrayList<>();
    private List<String> asList = new ArrayList<>();

    public AutoWheelQuestionHandler(List<Integer> range,String unit) {
        if(range != null){
            Integer minValue = range.get(0);
            Integer maxValue = range.get(1);
            Integer step = range.get(2);
            // The range is read as min, max, step. For example, [1, 5, 2] with unit kg gives
            // values 1, 3, 5 and labels 1kg, 3kg, 5kg. A null range leaves both lists empty.
            for(int i=minValue; i<=maxValue; i+=step){
                asListInt.add(i);
                asList.add(String.valueOf(i) + (unit == null ? "" : unit));
            }
        }
    }

    public AutoWheelQuestionHandler(QuestionDomain question) {
        if(question.range != null){
            Integer minValue = question.range.get(0);
            Integer maxValue = question.range.get(1);
            Integer step = question.range.get(2);
            for(int i=minValue; i<=maxValue; i+=step){
                asListInt.add(i);
                asList.add(String.valueOf(i) + (question.unit == null ? "" : question.unit));
            }
        }
        if(question.cantCompleted != null){
            // The can't-complete option is inserted at index 0, which shifts every range entry up
            // by one; index 0 then selects this option's value.
            asListInt.add(0,question.cantCompleted.value);
            asList.add(0,question.cantCompleted.displayContent);
        }
    }

    /**
     * Stores the numeric value, not the label, as the single result. An out-of-range index keeps
     * the earlier choice, and null is always returned.
     */
    @Override
    public List<AnswerDomain> selectAnswer(int index) {
        if(resultList == null){
            resultList = new ArrayList<>();
        }
        if(index < asListInt.size() && index >= 0){
            if(resultList.size()>0){
                resultList.set(0,String.valueOf(asListInt.get(index)));
            }else{
                resultList.add(String.valueOf(asListInt.get(index)));
            }
        }
        return null;
    }

    @Override
    public List<String> getResultAnswer() {
        return resultList;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public List<String> getAnswerList() {
        return asList;
    }
}
