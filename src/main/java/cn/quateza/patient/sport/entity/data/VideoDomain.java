/*
 * Describes how one video plays: its id, audio detail, pre-play and main audio lists, group and
 * value, and transition and cycle settings. It also holds a loop flag stored as an int, the
 * current and original play type, last-frame and orientation flags, and an optional AR action with
 * its enable flag.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.araction.ARActionDomain;
import cn.quateza.patient.sport.entity.res.AudioDetailDomain;
import cn.quateza.patient.sport.entity.res.AudioDomain;

import java.util.List;

public class VideoDomain extends BaseDomain {
    public String videoId;
    public List<AudioDetailDomain> audioDetail;
    public List<AudioDomain> preAudios;
    public List<AudioDomain> audios;
    public String groupId;
    public int value;
    public String transitionType;
    public String sportsCycle;
    public int enableLoop;
    public String playType;
    public String originPlayType;
    public boolean stayLastFrame;
    public int sufficeTime;
    public ARActionDomain arAction;
    public boolean mustHorizontal;
    public boolean isEnableArAction;

}
