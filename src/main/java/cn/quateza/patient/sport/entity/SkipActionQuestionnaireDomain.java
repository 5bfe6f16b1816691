/*
 * Named set of per-section questionnaires used for skipping actions.
 */
package cn.quateza.patient.sport.entity;

import java.util.ArrayList;

public class SkipActionQuestionnaireDomain extends BaseDomain {

    public String name; // 运动名称
    public ArrayList<ActionQuestionnaire> questionnaires; // 小节问卷合集

}
