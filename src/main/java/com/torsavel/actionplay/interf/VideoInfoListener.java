/*
 * Callbacks a player sends about playback: start and end, ExoPlayer errors, play state, loading,
 * and repeat-mode changes.
 */
package com.torsavel.actionplay.interf;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface VideoInfoListener {
    void onPlayStart();

    void onPlayEnd();

    void onPlayerError(ExoPlaybackException e);

    void isPlaying(boolean isPlay);

    void onLoadingChanged();

    void onRepeatModeChanged(int repeatMode);
}
