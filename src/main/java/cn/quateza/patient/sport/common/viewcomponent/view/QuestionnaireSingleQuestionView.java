/*
 * Picks one row layout per question from its widget type, and passes the whole question list as
 * layout data so each layout can be paired with its question.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.viewcomponent.domain.QuestionnaireViewDomain;
import cn.quateza.patient.sport.entity.QuestionDomain;

import java.util.ArrayList;

public class QuestionnaireSingleQuestionView extends AbstractQuestionnaireItemView {
    @Override
    protected ArrayList getLayoutIds() {
        ArrayList list=new ArrayList();
        // Widget names not listed add no layout, so the list can be shorter than items and
        // positions then stop matching. A null widget makes the string switch throw
        // NullPointerException.
        for(QuestionDomain questionDomain:domain.items){
            switch (questionDomain.widget){
                case "autoIncrementWheel":
                case "wheel":
                {
                    list.add(R.layout.sport_item_question_wheel);
                }break;
                case "radio":
                case "checkBox":
                {
                    list.add(R.layout.sport_item_question_radio_checkbox);
                }break;
            }
        }

        return list;
    }

    @Override
    protected Object getLayoutData() {
        return domain.items;
    }
}
