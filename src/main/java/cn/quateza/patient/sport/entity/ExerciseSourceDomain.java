/*
 * Bundles an exercise with the video, audio and skip-questionnaire metadata it needs into one
 * serializable object.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.data.AudioMetaDomain;
import cn.quateza.patient.sport.entity.data.VideoMetaDomain;

public class ExerciseSourceDomain extends BaseDomain {
    public ExerciseDomain exercise;
    public VideoMetaDomain videoMetas;
    public AudioMetaDomain audioMetas;
    public SkipActionQuestionnaireDomain questionnaireMetas;

}
