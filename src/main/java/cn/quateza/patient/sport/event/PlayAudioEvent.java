/*
 * Stage- and view-scoped event carrying one ResAudioDomain, which stays null until setAudio is
 * chained onto the new instance.
 */
package cn.quateza.patient.sport.event;

import cn.quateza.patient.sport.entity.res.ResAudioDomain;

public class PlayAudioEvent extends BaseSportCtxEvent {
    private ResAudioDomain audio;

    public PlayAudioEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public ResAudioDomain getAudio() {
        return audio;
    }

    public PlayAudioEvent setAudio(ResAudioDomain audio) {
        this.audio = audio;
        return this;
    }
}
