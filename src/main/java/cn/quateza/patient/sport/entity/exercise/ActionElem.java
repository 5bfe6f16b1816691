/*
 * Key and value pair listed as the action elements of an after-exercise submission.
 */
package cn.quateza.patient.sport.entity.exercise;

import cn.quateza.patient.sport.entity.BaseDomain;

public class ActionElem extends BaseDomain {

   public String key;
   public String value;
}
