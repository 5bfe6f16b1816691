/*
 * One titled entry listed within a feedback tip.
 */
package cn.quateza.patient.sport.entity;

public class FeedbackTipDetailDomain extends BaseDomain {

    public String title;
}
