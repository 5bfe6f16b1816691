/*
 * Plain controller: prepare attaches no listeners, so handlers play unobserved, and finish just
 * destroys every handler.
 */
package cn.quateza.patient.sport.common.audio;

import cn.quateza.patient.sport.common.viewcomponent.domain.AudioTypeDomain;

import java.util.List;

public class AudiosController extends AbstractAudioController {

    public AudiosController(List<AudioTypeDomain> audios) {
        super(audios);
    }

    @Override
    public void finish() {
        destroy();
    }

    @Override
    protected void prepare() {

    }
}
