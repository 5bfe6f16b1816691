/*
 * Holds an AR video step's group and play settings, its pre-play and main audio lists, the AR URL
 * and model id, and the video id.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.res.AudioDomain;

import java.util.List;

public class ARVideoDomain extends BaseDomain {

    public String groupId;
    public String playType;
    public int value;
    public List<AudioDomain> preAudios;
    public List<AudioDomain> audios;
    public String arURL;
    public int arModelId;
    public String videoId;
}
