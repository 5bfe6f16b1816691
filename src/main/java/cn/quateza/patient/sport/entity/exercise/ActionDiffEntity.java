/*
 * Key and value pair used in the action difficulties list of an after-exercise question.
 */
package cn.quateza.patient.sport.entity.exercise;

import cn.quateza.patient.sport.entity.BaseDomain;

public class ActionDiffEntity extends BaseDomain {
    public String key;
    public String value;
}
