/*
 * One selectable answer of a question; isChecked holds client-side selection state and starts
 * false.
 */
package cn.quateza.patient.sport.entity;

public class AnswerDomain extends BaseDomain {

    public String answerId;
    public String title;
    public String imgUrl;
    public String type;
    public String nextQuestionId;

    public boolean isChecked = false;
}
