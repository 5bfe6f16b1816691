/*
 * One question: id, titles, answers, unit, numeric range, results, widget name, required flag,
 * auto-fill data and a cannot-complete option.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionDomain extends BaseDomain {

    public AnswerAutoFillDomain autoFill;
    public String questionId; // 问题类型
    public String title; // 问题
    public String subTitle; // 小问题
    /**
     * Elements are untyped, so callers must check or convert each answer before use.
     */
    public List<Object> answers;
    public String unit;
    public List<Integer> range; // 数值类（最大值，最小值）

    public List<String> results;

    public String widget;
    public boolean required;
    public CantCompletedDomain cantCompleted;

    /**
     * A non-static inner class, so each instance is tied to an enclosing QuestionDomain instance.
     */
    public class CantCompletedDomain implements Serializable {
        private static final long serialVersionUID = 1L;
        public int value;
        public String displayContent;
    }
}
