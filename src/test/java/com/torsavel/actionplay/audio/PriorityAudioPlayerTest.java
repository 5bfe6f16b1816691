package com.torsavel.actionplay.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torsavel.actionplay.entity.AudioResModel;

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

    private static AudioResModel cue(final String id, final int priority) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/audio/" + id + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        return new AudioResModel() {
            @Override
            public String getAudioId() {
                return id;
            }

            @Override
            public int getAudioPriority() {
                return priority;
            }

            @Override
            public String getAudioPath() {
                return "/audio/" + id + ".mp3";
            }
        };
    }

    @Before
    public void setUp() {
        PriorityAudioPlayer.getInstance().reset1MSTST();
    }

    @Test
    public void higherPriorityInterruptsLowerOneIsRefused() {
        PriorityAudioPlayer player = PriorityAudioPlayer.getInstance();
        assertTrue(player.play(cue("count", 1)));
        assertTrue(player.play(cue("warning", 3)));
        assertFalse(player.play(cue("count2", 1)));
        assertFalse(player.play(cue("warning2", 3)));
        player.interrupt();
        assertTrue(player.play(cue("count3", 1)));
    }
}
