/*
 * Wraps one lazily built ExoPlayer that renders into the view's TextureView. setPlayDomain builds
 * the media list from the looping count and starts play, and PlayerListener turns player events
 * into calls on the info and window listeners and hides or shows the preview image. started,
 * resumeWindow and resumePosition are shared state: the first marks that the first ready of the
 * current video was reported, the other two let a released player go on where it stopped.
 * Listeners and looping must be set before setPlayDomain, which reads them there.
 */
package com.torsavel.actionplay.exo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.torsavel.actionplay.entity.VideoResModel;
import com.torsavel.actionplay.interf.VideoInfoListener;
import com.torsavel.actionplay.interf.VideoWindowListener;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.actionplay.view.SportPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video on a SportPlayerView with ExoPlayer. setLooping decides how often: 0 plays once
 * and holds the last frame, n plays n times (a list of n windows), Integer.MAX_VALUE repeats
 * until stopped. The player pauses when its activity pauses and plays again when it resumes,
 * unless the user paused (PlayerUtils.setIsManualPause).
 */
public class CustomExoPlayer {

    /**
     * Loads an image URL into an ImageView (the app passes its image loader).
     */
    public interface LoadImageMethod {
        void loadImage(Context context, String url, ImageView imageView);
    }

    protected final Activity activity;
    protected final SportPlayerView playerView;
    private ExoPlayer player;
    private VideoResModel playDomain;
    private VideoInfoListener videoInfoListener;
    private VideoWindowListener windowListener;
    private LoadImageMethod loadImageMethod;
    /**
     * Read by setPlayDomain, and by the end handler for the preview, so a change only shapes the
     * list at the next setPlayDomain.
     */
    private int looping = 1;
    /**
     * Makes onStart and onPlayStart fire once per video, not again after buffering or seeking; it
     * is cleared by setPlayDomain, by reset and by a replay from the end.
     */
    private boolean started;
    /**
     * Whether the player was set to play when the activity paused; only in that case does resume
     * restart it.
     */
    private boolean playWhenResumed;
    /**
     * C.INDEX_UNSET means no saved place; releasePlayers sets it, and clearResumePosition, reset
     * and onDestroy clear it.
     */
    private int resumeWindow = C.INDEX_UNSET;
    private long resumePosition = C.TIME_UNSET;
    /**
     * Held in a field so the very same object can be unregistered.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    public CustomExoPlayer(Activity activity, SportPlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        // Registered on the application, so it hears every activity; each callback checks for this
        // one.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public CustomExoPlayer setLoadImageMethod(LoadImageMethod loadImageMethod) {
        this.loadImageMethod = loadImageMethod;
        return this;
    }

    public CustomExoPlayer setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
        return this;
    }

    public CustomExoPlayer setOnWindowListener(VideoWindowListener windowListener) {
        this.windowListener = windowListener;
        return this;
    }

    public CustomExoPlayer setLooping(int looping) {
        this.looping = looping;
        return this;
    }

    /**
     * Prepares the video and starts it.
     */
    public void setPlayDomain(VideoResModel playDomain) {
        this.playDomain = playDomain;
        // Cleared before the checks, so even a rejected video makes the next ready count as a
        // start.
        started = false;
        if (playDomain == null || TextUtils.isEmpty(playDomain.getVideoUri())) {
            return;
        }
        ExoPlayer exoPlayer = obtainPlayer();
        MediaItem item = MediaItem.fromUri(uri(playDomain.getVideoUri()));
        List<MediaItem> items = new ArrayList<>();
        // Integer.MAX_VALUE gives one item on repeat-one, not that many items.
        if (looping == Integer.MAX_VALUE) {
            items.add(item);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } else {
            // Math.max turns 0 or a negative count into one item: looping 3 gives three copies,
            // and 0 gives one.
            for (int i = 0; i < Math.max(1, looping); i++) {
                items.add(item);
            }
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        }
        // Fires for looping 0 or 1, or a negative value, because each of these leaves the list
        // with a single window.
        if (items.size() == 1 && looping != Integer.MAX_VALUE && windowListener != null) {
            windowListener.onOnlyHaveOneLoop();
        }
        exoPlayer.setMediaItems(items);
        // The saved window is used only if the new list is long enough: a place saved at window 2
        // of 3 and set again with looping 1 starts from the beginning.
        if (resumeWindow != C.INDEX_UNSET && resumeWindow < items.size()) {
            exoPlayer.seekTo(resumeWindow, resumePosition);
        }
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Plays without asking first (the video is local, no mobile-data warning is needed).
     */
    public void onPlayNoAlertVideo() {
        // After releasePlayers the player is null but playDomain is kept, so the video is set up
        // again and goes on from the saved place.
        if (player == null && playDomain != null) {
            setPlayDomain(playDomain);
        } else if (player != null) {
            // In the ended state, playWhenReady alone would not play again, so this seeks to
            // window 0 at 0 ms and clears started so the start events fire again.
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                started = false;
                player.seekTo(0, 0);
            }
            player.setPlayWhenReady(true);
        }
    }

    public void setStartOrPause(boolean start) {
        if (player != null) {
            // Does nothing when there is no player yet, and creates none.
            player.setPlayWhenReady(start);
        }
    }

    /**
     * Frees the player and keeps where it was, so that the video goes on from there when it is
     * set again (unless clearResumePosition is called).
     */
    public void releasePlayers() {
        if (player != null) {
            resumeWindow = player.getCurrentMediaItemIndex();
            // Math.max keeps the saved position from going negative; the place is saved here so a
            // later setPlayDomain can resume from it.
            resumePosition = Math.max(0, player.getContentPosition());
            player.release();
            player = null;
        }
    }

    public void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Stops and forgets the video.
     */
    public void reset() {
        if (player != null) {
            // The player object is kept for reuse, and only its items are dropped.
            player.stop();
            player.clearMediaItems();
        }
        playDomain = null;
        started = false;
        clearResumePosition();
    }

    public void onDestroy() {
        // Release saves a place that the next line clears straight away, so a destroyed player
        // never resumes.
        releasePlayers();
        clearResumePosition();
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        videoInfoListener = null;
        windowListener = null;
    }

    /**
     * The length of one play of the video in milliseconds, or 0 before it is known.
     */
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        // The player reports C.TIME_UNSET until the duration is known, for example before the
        // first ready.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            // Seeks within the current window only.
            player.seekTo(positionMs);
        }
    }

    public void setPreviewImage(Context context, String url) {
        if (loadImageMethod != null && !TextUtils.isEmpty(url)) {
            loadImageMethod.loadImage(context, url, playerView.getPreviewView());
        }
    }

    /**
     * @param visibility View.VISIBLE, INVISIBLE or GONE for the preview image
     */
    public void showPreview(int visibility) {
        playerView.getPreviewView().setVisibility(visibility);
    }

    /**
     * Whether the surface covers the whole view (true) or fits inside it.
     */
    protected boolean isCropVideo() {
        // Subclasses can return true to crop; the value is read on every video size change.
        return false;
    }

    private ExoPlayer obtainPlayer() {
        if (player == null) {
            // Built once and reused across videos until releasePlayers.
            player = new ExoPlayer.Builder(activity).build();
            player.setVideoTextureView(playerView.getTextureView());
            // Each new player gets its own new listener.
            player.addListener(new PlayerListener());
        }
        return player;
    }

    private static Uri uri(String path) {
        Uri uri = Uri.parse(path);
        // A string with a scheme such as http is used as it is, while a bare path such as
        // /data/x.mp4 has none and becomes a file URI.
        return uri.getScheme() == null ? Uri.fromFile(new File(path)) : uri;
    }

    private class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Ready comes again after each buffering or seek, so the flag keeps the start events
            // to the first ready.
            if (state == Player.STATE_READY && !started) {
                started = true;
                showPreview(View.GONE);
                if (windowListener != null) {
                    windowListener.onStart(player.getCurrentMediaItemIndex(), player.getMediaItemCount());
                }
                if (videoInfoListener != null) {
                    videoInfoListener.onPlayStart();
                }
            } else if (state == Player.STATE_ENDED) {
                // Only looping 1 brings the preview back; with looping 0, also a single window,
                // the last frame stays, and longer lists keep it too.
                if (looping == 1) {
                    showPreview(View.VISIBLE);
                }
                if (videoInfoListener != null) {
                    // On repeat-one the player never reaches the ended state, so this fires only
                    // for a finite list, after its last window.
                    videoInfoListener.onPlayEnd();
                }
            }
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            if (windowListener != null && player != null) {
                // Reports each move to the next copy, such as index 1 of 3, and also each restart
                // on repeat-one.
                windowListener.onCurrentIndex(player.getCurrentMediaItemIndex(), player.getMediaItemCount());
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (videoInfoListener != null) {
                videoInfoListener.isPlaying(isPlaying);
            }
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            if (videoInfoListener != null) {
                videoInfoListener.onLoadingChanged();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            if (videoInfoListener != null) {
                videoInfoListener.onRepeatModeChanged(repeatMode);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            if (videoInfoListener != null) {
                // An error that is not an ExoPlaybackException reaches the listener as null.
                videoInfoListener.onPlayerError(error instanceof ExoPlaybackException ? (ExoPlaybackException) error : null);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // The size may be 0 by 0 until the video's real size is known.
            playerView.setVideoSize(videoSize.width, videoSize.height, isCropVideo());
        }
    }

    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPaused(Activity paused) {
            if (paused == activity && player != null) {
                // The setting is recorded before pausing, so a video that was already paused stays
                // paused on resume.
                playWhenResumed = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
            }
        }

        @Override
        public void onActivityResumed(Activity resumed) {
            // Play also stays paused if the user paused by hand through PlayerUtils.
            if (resumed == activity && player != null && playWhenResumed && !PlayerUtils.getInstance().getIsManualPause()) {
                player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                // Cleans up together with the activity, even if the owner never calls onDestroy
                // itself.
                onDestroy();
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }
    }
}
