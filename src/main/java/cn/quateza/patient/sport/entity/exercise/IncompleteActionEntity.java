/*
 * Id and name of an action listed as incomplete after an exercise.
 */
package cn.quateza.patient.sport.entity.exercise;

import cn.quateza.patient.sport.entity.BaseDomain;

public class IncompleteActionEntity extends BaseDomain {

    public String id;
    public String name;

}
