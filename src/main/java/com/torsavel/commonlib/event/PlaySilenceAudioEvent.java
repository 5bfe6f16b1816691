/*
 * Immutable event whose one flag tells listeners whether to start or stop playback.
 */
package com.torsavel.commonlib.event;

/**
 * 播放静音音频事件
 */
public class PlaySilenceAudioEvent {

    private boolean isPlay;

    public PlaySilenceAudioEvent(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean isPlay() {
        return isPlay;
    }
}
