/*
 * Questionnaire with an id and a name, its question items, and main and pre audio lists.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.res.AudioDomain;

import java.util.List;

public class QuestionnaireDomain extends BaseDomain {

    public String id;

    public String name;

    public List<QuestionDomain> items;

    public List<AudioDomain> audios;

    public List<AudioDomain> preAudios;
}
