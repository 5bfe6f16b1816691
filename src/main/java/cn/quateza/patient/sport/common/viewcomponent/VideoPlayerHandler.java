/*
 * Wraps a CustomExoPlayer for one video at a time. play stores the video, the loop mode and the
 * stay-last-frame flag, sets them on the player and attaches the two listeners. When playback ends
 * with loop equal to Player.REPEAT_MODE_ONE and the flag set, onPlayEnd posts a message to the
 * Handler. The Handler then reloads the same video, seeks to 100 before the reported duration and
 * pauses, so the last frame stays on screen. pause, resume and reset pass straight to the player,
 * and reset also returns loop to REPEAT_MODE_OFF.
 */
package cn.quateza.patient.sport.common.viewcomponent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.torsavel.actionplay.entity.VideoResModel;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.interf.VideoInfoListener;
import com.torsavel.actionplay.interf.VideoWindowListener;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.utilslibrary.LogUtils;

public class VideoPlayerHandler {
    private CustomExoPlayer player;

    private int PLAYER_VIDEO_OF_ONE = 1000;
    /**
     * Built with Looper.myLooper(), so messages run on the looper of the thread that constructs
     * this object. That thread must have a looper.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAYER_VIDEO_OF_ONE) {
                // currentVideo is null until play has run, so an end message that arrives first
                // does nothing.
                if (currentVideo != null) {
                    player.setLooping(1);
                    player.setPlayDomain(currentVideo);
                    long dr = player.getDuration();
                    // Seeking just short of the end and then pausing is what keeps the final frame
                    // visible instead of a rewound or blank view.
                    player.seekTo(dr - 100);
                    player.setStartOrPause(false);
                }
            }
        }
    };

    //region 全局对象
    private VideoResModel currentVideo;
    private int loop;
    private boolean isStayLastFrame;
    /**
     * Only logs window positions. onOnlyHaveOneLoop is empty.
     */
    private VideoWindowListener windowListener = new VideoWindowListener() {
        @Override
        public void onCurrentIndex(int currentWindowIndex, int windowCount) {
            LogUtils.d("currentWindowIndex:" + currentWindowIndex);
            LogUtils.d("windowCount:" + windowCount);
        }

        @Override
        public void onStart(int currentWindowIndex, int windowCount) {
            LogUtils.d("currentWindowIndex -- onStart:" + currentWindowIndex);
            LogUtils.d("windowCount -- onStart:" + windowCount);
        }

        @Override
        public void onOnlyHaveOneLoop() {
        }
    };
    private VideoInfoListener videoInfoListener = new VideoInfoListener() {
        @Override
        public void onPlayStart() {
            LogUtils.d("onProgress:");
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (e != null) e.printStackTrace();
        }

        @Override
        public void onPlayEnd() {
            LogUtils.d("onPlayEnd:");
            // Both conditions come from the last play call. With any other loop mode, or with the
            // flag false, the end of playback is only logged.
            if (loop == Player.REPEAT_MODE_ONE && isStayLastFrame) {
                //仅停留最后一帧
                handler.sendEmptyMessage(PLAYER_VIDEO_OF_ONE);
            }
        }

        @Override
        public void onLoadingChanged() {
            //加载变化的回调
        }

        @Override
        public void isPlaying(boolean playWhenReady) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }
    };
    //endregion

    public VideoPlayerHandler(CustomExoPlayer player) {
        this.player = player;
    }

    /**
     * Calls releasePlayers rather than a plain pause. Playback comes back through resume, which
     * calls onPlayNoAlertVideo.
     */
    public void pause() {
        player.releasePlayers();
    }

    public void resume() {
        player.onPlayNoAlertVideo();
    }

    public void reset() {
        player.reset();
        loop = Player.REPEAT_MODE_OFF;
    }

    /**
     * Listeners and the Glide image loader are set again on every call. loop and isStayLastFrame
     * are kept in fields because onPlayEnd reads them later.
     */
    public void play(VideoResModel model, int loop, boolean isStayLastFrame) {
        currentVideo = model;
        this.loop = loop;
        this.isStayLastFrame = isStayLastFrame;
        player.setLooping(loop);
        player.setPlayDomain(currentVideo);
        player.setLoadImageMethod((act, imageUrl, actionImageView) ->
                Glide.with(act).load(imageUrl).into(actionImageView));
        player.setVideoInfoListener(videoInfoListener);
        player.setOnWindowListener(windowListener);
    }

    public void setPreviewImage(String url) {
        player.setPreviewImage(BaseApplication.getAppContext(), url);
        player.showPreview(0);
    }
}
