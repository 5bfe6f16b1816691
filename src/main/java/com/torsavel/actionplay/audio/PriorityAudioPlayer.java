/*
 * One shared MediaPlayer, made on first use, plays the cues, and play compares only against
 * current, the cue that holds it. current is cleared when a cue completes or errors (through the
 * player's listeners), on stop, interrupt and both resets, and when starting a cue fails. The
 * public methods and finished all synchronize on the one instance.
 */
package com.torsavel.actionplay.audio;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.torsavel.actionplay.entity.AudioResModel;

import java.io.IOException;

/**
 * Plays one audio cue at a time. While a cue plays, a new cue of higher priority cuts it off; a
 * new cue of the same or a lower priority is refused.
 */
public class PriorityAudioPlayer {

    /**
     * Created eagerly; the MediaPlayer inside it is made only on the first play.
     */
    private static final PriorityAudioPlayer INSTANCE = new PriorityAudioPlayer();

    private MediaPlayer mediaPlayer;
    /**
     * The cue playing now, or null.
     */
    private AudioResModel current;

    public static PriorityAudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether the cue starts
     */
    public synchronized boolean play(AudioResModel audio) {
        if (audio == null || TextUtils.isEmpty(audio.getAudioPath())) {
            return false;
        }
        // Only a strictly higher priority wins: 3 cuts into 2, but 2 against 2 is refused. When
        // current is null, any cue starts.
        if (current != null && audio.getAudioPriority() <= current.getAudioPriority()) {
            return false;
        }
        MediaPlayer player = obtainPlayer();
        try {
            // reset returns the player to idle from whatever state the cut-off cue left it in,
            // which setDataSource requires.
            player.reset();
            player.setDataSource(audio.getAudioPath());
            // prepare is synchronous, so it blocks the calling thread, while holding the lock,
            // until the source is ready.
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException e) {
            // A failed start also loses the cue it cut off, since reset has already stopped that
            // cue.
            current = null;
            return false;
        }
        current = audio;
        return true;
    }

    /**
     * Pauses the cue playing now; it is then no longer in the way of other cues.
     */
    public synchronized void stop() {
        if (current != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
            // pause keeps the player prepared; the next play resets it anyway.
            mediaPlayer.pause();
        }
        // Cleared even when nothing was playing.
        current = null;
    }

    /**
     * Ends the cue playing now.
     */
    public synchronized void interrupt() {
        if (current != null && mediaPlayer != null) {
            try {
                // After stop the player needs preparing again, which the reset in play takes care
                // of.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Not started: nothing to end.
            }
        }
        current = null;
    }

    /**
     * Back to the start state: nothing plays.
     */
    public synchronized void reset() {
        interrupt();
        if (mediaPlayer != null) {
            // Drops the data source and returns to idle while keeping the player object for reuse.
            mediaPlayer.reset();
        }
    }

    /**
     * Back to the start state for the sit-to-stand test, which starts again in place: the player
     * is freed as well, and made anew for the next cue.
     */
    public synchronized void reset1MSTST() {
        interrupt();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // With the player null, obtainPlayer builds a new one with fresh listeners on the next
            // play.
            mediaPlayer = null;
        }
    }

    private MediaPlayer obtainPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            // The listeners run on a looper thread rather than under play's lock, and they take
            // the lock through finished.
            mediaPlayer.setOnCompletionListener(player -> finished());
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                finished();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            });
        }
        return mediaPlayer;
    }

    private synchronized void finished() {
        current = null;
    }
}
