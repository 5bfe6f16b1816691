/*
 * Changes only one answer of CustomExoPlayer: isCropVideo is always true, and construction passes
 * the activity and view straight to the parent.
 */
package com.torsavel.actionplay.exo;

import android.app.Activity;

import com.torsavel.actionplay.view.SportPlayerView;

/**
 * A CustomExoPlayer whose video covers the whole view (cropped at the sides), for the
 * full-screen preparation segment.
 */
public class CustomExoPlayer2 extends CustomExoPlayer {

    public CustomExoPlayer2(Activity activity, SportPlayerView playerView) {
        super(activity, playerView);
    }

    @Override
    protected boolean isCropVideo() {
        return true;
    }
}
