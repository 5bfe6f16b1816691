/*
 * Feedback tip text: a title, and a paragraph before and after a list of detail entries.
 */
package cn.quateza.patient.sport.entity;

import java.util.List;

public class FeedbackTipDomain extends BaseDomain {
    public String title;
    public String firstParagraph;

    public List<FeedbackTipDetailDomain> items;

    public String secondParagraph;
}
