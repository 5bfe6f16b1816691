/*
 * Starts playback as soon as the media player is prepared and, when built with isLoop true, turns
 * looping on; VideoController installs it when no prepared listener of its own is set.
 */
package cn.quateza.patient.sport.common;

import android.media.MediaPlayer;

import com.torsavel.android.utilslibrary.LogUtils;

public class CustomOnPreparedListener implements MediaPlayer.OnPreparedListener {

    private final boolean isLoop;

    public CustomOnPreparedListener( boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        if(isLoop){
            mediaPlayer.setLooping(isLoop);
        }
        LogUtils.d("mediaplay","开始播放");
    }

}
