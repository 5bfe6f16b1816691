/*
 * Intervention detail payload that holds the AudioDomain entries for a play-audio intervention.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.res.AudioDomain;

import java.util.List;

public class PlayAudioInterventionDomain extends BaseDomain {
    public List<AudioDomain> audios;
}
