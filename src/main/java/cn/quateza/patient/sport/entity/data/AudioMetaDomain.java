/*
 * Groups a named list of audio resource entries. The fields are public and set directly, with no
 * validation.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;

import java.util.List;

public class AudioMetaDomain extends BaseDomain {

    public String name;
    public List<ResAudioDomain> audios;
}
