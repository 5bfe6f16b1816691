/*
 * Serializable auto-fill data for an answer, keyed by assessment id and view id.
 */
package cn.quateza.patient.sport.entity;

public class AnswerAutoFillDomain extends BaseDomain {

    public String assessmentId;
    public String viewId;
    public String data;
}
