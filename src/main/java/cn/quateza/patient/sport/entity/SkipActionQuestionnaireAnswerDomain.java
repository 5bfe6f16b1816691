package cn.quateza.patient.sport.entity;

/**
 * One answer to a skip-action question.
 */
public class SkipActionQuestionnaireAnswerDomain extends BaseDomain {

    public String type; // 答案类型
    public String answerId; // 答案 ID
    public String title; // 标题
}
