/*
 * Serializable questionnaire attached to an action: its id, title and question items.
 */
package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

public class ActionQuestionnaire extends BaseDomain {

   public String questionnaireId; // 问卷Id
   public String title; // 问卷名称
   public ArrayList<QuestionDomain> items; //小部件信息
}
