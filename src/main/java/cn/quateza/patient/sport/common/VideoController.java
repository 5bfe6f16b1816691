/*
 * Wraps a VideoView with builder-style setters for the source URI, looping and listeners, all
 * applied when start is called. start replaces any running playback and installs either the
 * caller's prepared listener or a default that starts and optionally loops. It also wraps the
 * completion listener, so that when looping with resource reset the URI is reloaded and playback
 * restarts before the caller is notified. pause keeps the position to restore on resume; release
 * drops the listeners, and onDestory also drops the view.
 */
package cn.quateza.patient.sport.common;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.VideoView;

import com.torsavel.android.utilslibrary.LogUtils;

/**
 * Description:视频播放控制
 */

public class VideoController {

    private VideoView mVideoView;
    private Uri uri;
    public static final String TAG = "VideoController";
    /**
     * isLoopResetRes defaults to true, so with both defaults a finished video is reloaded from its
     * URI on completion.
     */
    private boolean isLoop = true;//是否为循环模式
    private boolean isLoopResetRes = true;//即使是循环模式，是否开启重置资源链接
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnCompletionListener mCompletionlistener;
    private MediaPlayer.OnErrorListener mErrorListener;
    private int mPlayingPos;

    public VideoController(VideoView view) {
        this.mVideoView = view;
    }

    /**
     * An empty or null path throws at once; the URI is only stored here and takes effect on the
     * next start.
     */
    public VideoController setVideoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("path不能为空");
        } else {
            Uri parse = Uri.parse(path);
            if (parse != null) {
                this.uri = parse;
            }
        }
        return this;
    }

    public boolean isLoopResetRes() {
        return isLoopResetRes;
    }

    public boolean isLoop() {
        return isLoop;
    }

    /**
     * Turning looping off also clears isLoopResetRes, and turning it back on does not restore it,
     * so setLoopResetRes(true) must be called again if wanted.
     */
    public VideoController setLoop(boolean loop) {
        isLoop = loop;
        //Loop为false,则isLoopResetRes肯定不能起作用
        if (!loop) isLoopResetRes = false;
        return this;
    }

    public VideoController setLoopResetRes(boolean loopResetRes) {
        isLoopResetRes = loopResetRes;
        return this;
    }

    public VideoController setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.mCompletionlistener = listener;
        return this;
    }

    public VideoController setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.mPreparedListener = listener;
        return this;
    }

    public VideoController setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.mErrorListener = errorListener;
        return this;
    }

    /**
     * 播放视频
     */
    public void start() {
        // A video already playing is stopped before the URI is set again, so start also serves as
        // restart.
        if (mVideoView.isPlaying()) {
            LogUtils.d(TAG, "正在播放");
            stop();
        }
        mVideoView.setVideoURI(uri);
        if (mPreparedListener != null) {
            mVideoView.setOnPreparedListener(mPreparedListener);
        } else {
            // The default listener is built anew on each start, so it follows the current
            // setLoop value.
            mVideoView.setOnPreparedListener(new CustomOnPreparedListener( isLoop));
        }


        // With looping and reset both on, the URI is set again and playback restarted, and the
        // caller's listener still runs for that completion.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (isLoop && isLoopResetRes) {
                    mVideoView.setVideoURI(uri);
                    mVideoView.start();
                }
                if (mCompletionlistener != null) {
                    mCompletionlistener.onCompletion(mp);
                }
            }
        });
        // Set on every start, so a null error listener removes one installed earlier.
        mVideoView.setOnErrorListener(mErrorListener);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    /*停止播放*/
    public void stop() {
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

    public boolean isLoadUri() {
        return uri != null;
    }

    public void pause(boolean isPause) {
        // The position is saved before pausing and used to seek after resume, since resume may
        // reopen the video from the start.
        if (isPause) {
            mPlayingPos = mVideoView.getCurrentPosition();
            mVideoView.pause();
        } else {
            mVideoView.resume();
            mVideoView.seekTo(mPlayingPos);
            mVideoView.start();
        }
    }

    public void startFromBegin() {
        // Both branches do the same pause-then-resume, so the loop mode does not change the
        // result.
        if (isLoop) {
            if (mVideoView != null) {
                mVideoView.pause();
                mVideoView.resume();
            }
        } else {
            if (mVideoView != null) {
                mVideoView.pause();
                mVideoView.resume();
            }
        }
    }

    /**
     * Clearing the fields affects only the next start; listeners already installed on the view
     * stay until then.
     */
    public void release() {
        this.stop();
        mPreparedListener = null;
        mCompletionlistener = null;
        mErrorListener = null;
    }

    /**
     * Unlike release, this also drops the view, after which any method touching mVideoView would
     * throw, so nothing should be called afterwards.
     */
    public void onDestory(){
        this.stop();
        mPreparedListener = null;
        mCompletionlistener = null;
        mErrorListener = null;
        if(mVideoView!=null){
            mVideoView =null;
        }
    }
}
