/*
 * Handler that plays nothing and, once started with entries, tells its listener onFinish with its
 * token straight away.
 */
package cn.quateza.patient.sport.common.audio;

import cn.quateza.patient.sport.common.audio.interf.OnAudioPlayListener;
import cn.quateza.patient.sport.common.viewcomponent.domain.AudioViewDomain;

import java.util.List;

public class EmptyAudioHandler extends AbstractAudioHandler{
    public EmptyAudioHandler(List<AudioViewDomain> audios, String tokenOwnener) {
        super(audios, tokenOwnener);
    }

    public EmptyAudioHandler(List<AudioViewDomain> audios, OnAudioPlayListener listener, String tokenOwnener) {
        super(audios, listener, tokenOwnener);
    }

    @Override
    protected void beforeHandle() {

    }

    @Override
    protected void handle() {
        // Reached only with a non-empty queue, since start reports onError otherwise; without a
        // listener it does nothing.
        if (listener != null) {
            listener.onFinish(token);
        }
    }
}
