/*
 * Picks a question handler from the question's widget name and falls back to EmptyQuestionHandler.
 */
package cn.quateza.patient.sport.common.sport.questionnaire;

import cn.quateza.patient.sport.common.sport.questionnaire.interf.IQuestionHandler;
import cn.quateza.patient.sport.entity.QuestionDomain;

public class QuestionHandlerFactory {

    public static IQuestionHandler createQuestionHandler(QuestionDomain question){
        IQuestionHandler questionHandler = new EmptyQuestionHandler();
        // widget must not be null, because a switch on a null String throws NullPointerException.
        String widget = question.widget;
        // Unknown widget names keep the EmptyQuestionHandler default, and so do checkBox, radio or
        // wheel questions that have no answers.
        switch (widget){
            case "input":
                questionHandler = new InputQuestionHandler();
                break;
            case "checkBox":
                if(question.answers != null){
                    questionHandler = new CheckBoxQuestionHandler(question.answers);
                }
                break;
            case "radio":
                if(question.answers != null){
                    questionHandler = new RadioQuestionHandler(question.answers);
                }
                break;
            case "wheel":
                if(question.answers != null){
                    questionHandler = new WheelQuestionHandler(question.answers);
                }
                break;
            case "autoIncrementWheel":
                // autoIncrementWheel needs no answer list; its choices come from the question's
                // range and unit.
                questionHandler = new AutoWheelQuestionHandler(question);
                break;
        }
        return questionHandler;
    }
}
