package cn.quateza.patient.sport.entity.questionnaire;

import java.io.Serializable;
import java.util.List;

/**
 * A questionnaire from the server: its id, name and questions in display order.
 */
public class QuestionnaireEntity implements Serializable {
    private long id;//问卷id
    private String name;//问卷名称
    private String title;
    /**
     * Public as well as behind the getter: some callers read the field directly.
     */
    public List<ProblemEntity> questions;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<ProblemEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ProblemEntity> questions) {
        this.questions = questions;
    }
}
