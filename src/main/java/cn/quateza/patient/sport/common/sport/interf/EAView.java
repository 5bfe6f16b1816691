/*
 * Receives data tagged with a type string and exposes a CustomExoPlayer.
 */
package cn.quateza.patient.sport.common.sport.interf;

import com.torsavel.actionplay.exo.CustomExoPlayer;

public interface EAView {

    void invalidate(Object data, String type);

    CustomExoPlayer getVideoPlayer();
}
