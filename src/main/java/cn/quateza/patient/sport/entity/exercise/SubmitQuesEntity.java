/*
 * Submitted questionnaire with text content and a raw, untyped tag map.
 */
package cn.quateza.patient.sport.entity.exercise;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.Map;

public class SubmitQuesEntity extends BaseDomain {

    public Map tag;
    public String content;

}
