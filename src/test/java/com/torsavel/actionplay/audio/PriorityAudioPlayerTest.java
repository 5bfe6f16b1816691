/*
 * Checks PriorityAudioPlayer's rule for overlapping cues by playing cues of priority 1 and 3 on
 * the shared player without letting any time pass, so each earlier cue is still playing when the
 * next one arrives.
 */
package com.torsavel.actionplay.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.quateza.patient.sport.entity.res.ResAudioDomain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * While a cue plays, only a cue of higher priority may cut in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriorityAudioPlayerTest {

    /**
     * Builds a cue and registers its path with ShadowMediaPlayer as a 5000 ms clip with no
     * preparation delay, so the shadow player can open it and it outlasts the test.
     */
    private static ResAudioDomain cue(String id, int priority) {
        ResAudioDomain audio = new ResAudioDomain();
        audio.id = id;
        audio.priority = priority;
        audio.audioPath = "/audio/" + id + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.audioPath), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return audio;
    }

    // The player is one for the process: each test starts, and leaves it, with no cue in the way.
    @Before
    @After
    public void noCuePlaying() {
        PriorityAudioPlayer.getInstance().reset1MSTST();
    }

    @Test
    public void higherPriorityInterruptsLowerOneIsRefused() {
        PriorityAudioPlayer player = PriorityAudioPlayer.getInstance();
        assertTrue(player.play(cue("count", 1)));
        // Priority 3 over a playing 1 cuts in; after that, another 1 is refused and so is a second
        // 3, so equal priority does not interrupt.
        assertTrue(player.play(cue("warning", 3)));
        assertFalse(player.play(cue("count2", 1)));
        assertFalse(player.play(cue("warning2", 3)));
        // interrupt() clears the playing cue, after which even the lowest priority plays again.
        player.interrupt();
        assertTrue(player.play(cue("count3", 1)));
    }
}
