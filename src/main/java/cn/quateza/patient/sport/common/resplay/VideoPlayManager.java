/*
 * Runs a timed exercise video. startPlay loads the resource into a CustomExoPlayer bound to the
 * given view and starts a DownTimer set to the entity's play time. That timer's onFinish, not the
 * clip, ends the session. Each tick posts a PlayTimeEvent on the EventBus and passes a timing
 * value to the OnVideoPlayStateListener, chosen by the entity's timer type. During a heart-rate
 * session, BLE heart-rate results arriving over the EventBus are collected and handed to the
 * listener when the timer finishes. The constructor registers the instance on the EventBus, and
 * only cleanPlay unregisters it.
 */
package cn.quateza.patient.sport.common.resplay;

import android.app.Activity;
import android.view.View;

import cn.quateza.patient.sport.common.resplay.interf.IVideoPlayManager;
import cn.quateza.patient.sport.common.resplay.interf.OnVideoPlayStateListener;
import cn.quateza.patient.sport.common.resplay.interf.VideoPlayEntityModel;
import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;
import cn.quateza.patient.sport.event.resplay.PlayTimeEvent;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.interf.VideoInfoListener;
import com.torsavel.actionplay.interf.VideoWindowListener;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.view.DownTimer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayManager<T extends VideoPlayEntityModel> implements IVideoPlayManager<T> {

    private DownTimer mDownTimer;
    /**
     * 倒计时
     */
    private final int TIMER_TYPE_CLOCKWISE = 2;
    /**
     * 正计时
     */
    private final int TIMER_TYPE_ANTICLOCKWISE = 3;
    /**
     * 不显示
     */
    private final int TIMER_TYPE_CLOCKANDCOUNTWISE = 0;
    /**
     * 播放的对象
     */
    private T mVideoPlayEntity;
    /**
     * Kept so the cover image of the current resource can be shown again when playback ends or is
     * paused.
     */
    private ResourcesEntity mResourcesEntity;
    private OnVideoPlayStateListener<T> listener;
    /**
     * 视频播放窗口
     */
    private SportPlayerView mPlayerView;
    private CustomExoPlayer mPlayer;
    /**
     * True only from a heart-rate startPlay until the timer finishes; it gates sample collection
     * in onBleDataChangeEvent.
     */
    private boolean isRecordedData;
    /**
     * A new list for each heart-rate session and null otherwise; this same list object is passed
     * to onPlayCompleted.
     */
    private List<HeartRateDataEntity> heartRateDatas;
    /**
     * Set by startPlay and cleared in onFinish before the callback, so onPlayCompleted is reported
     * at most once for each start.
     */
    private boolean isConduct;

    /**
     * With a null view the constructor returns early, so no player, timer or EventBus registration
     * is created.
     */
    public VideoPlayManager(SportPlayerView mPlayerView) {

        if (mPlayerView == null) {
            endPlay();
            return;
        }

        this.mPlayerView = mPlayerView;

        // Casts the view's context to Activity, so the view must be hosted by an Activity or a
        // ClassCastException follows.
        mPlayer = new CustomExoPlayer((Activity) mPlayerView.getContext(), this.mPlayerView)
                .setVideoInfoListener(new VideoInfoListener() {

                    @Override
                    public void onPlayStart() {
                        LogUtils.d("onProgress:");
                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException e) {
                        if (e != null) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onPlayEnd() {
                        LogUtils.d("onPlayEnd");
                        // Restores the cover of the stored resource, then passes the stored entity
                        // and resource to onEndVideo.
                        if(mResourcesEntity!=null){
                            setPreviewImage(mResourcesEntity.getCoverUrl());
                        }
                        if (listener != null) {
                            listener.onEndVideo(mVideoPlayEntity, mResourcesEntity);
                        }
                    }

                    @Override
                    public void isPlaying(boolean isPlay) {
                        LogUtils.d("isPlaying：" + isPlay);
                    }

                    @Override
                    public void onLoadingChanged() {

                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                })
                .setOnWindowListener(new VideoWindowListener() {
                    @Override
                    public void onCurrentIndex(int currentWindowIndex, int windowCount) {
                        LogUtils.d("currentWindowIndex:" + currentWindowIndex);
                        LogUtils.d("windowCount:" + windowCount);
                    }

                    @Override
                    public void onOnlyHaveOneLoop() {

                    }

                    @Override
                    public void onStart(int currentWindowIndex, int windowCount) {
                        LogUtils.d("currentWindowIndex -- onStart:" + currentWindowIndex);
                        LogUtils.d("windowCount -- onStart:" + windowCount);
                    }
                })
                .setLoadImageMethod(
                        (context,playUrl,playerImageView)->{
                            GlideImageUtils.displayImage(context, playUrl, playerImageView,0);
                        }
                );

        // Created with 0 as its length; startPlay sets the real length from getPlayTime before
        // each start.
        mDownTimer = new DownTimer(0, 1000);
        mDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long millisUntilNow) {
                // Posted on every tick, even before any entity is stored, carrying the
                // millisUntilNow value.
                EventBus.getDefault().post(new PlayTimeEvent(millisUntilNow));

                if(mVideoPlayEntity !=null){
                    // Types 3 and 0 pass millisUntilFinished and type 2 passes millisUntilNow; any
                    // other type only posts the event. For example, if a tick reports 40000 until
                    // finished and 20000 until now, types 3 and 0 send 40000 and type 2 sends
                    // 20000.
                    switch (mVideoPlayEntity.getTimerType())
                    {
                        case TIMER_TYPE_ANTICLOCKWISE:
                            if (listener != null) {
                                listener.onPlayVideo(millisUntilFinished);
                            }
                            break;
                        case TIMER_TYPE_CLOCKANDCOUNTWISE:
                            if (listener != null) {
                                listener.onPlayVideo(millisUntilFinished);
                            }
                            break;
                        case TIMER_TYPE_CLOCKWISE:
                            if (listener != null) {
                                listener.onPlayVideo(millisUntilNow);
                            }
                            break;
                    }
                }

            }

            @Override
            public void onFinish() {
                // Ends the session: clears the resume position, pauses the player and stops
                // heart-rate recording before any report.
                mPlayer.clearResumePosition();
                mPlayer.setStartOrPause(false);
                isRecordedData = false;
                if (isConduct) {
                    isConduct = false;
                    if (listener != null) {
                        listener.onPlayCompleted(heartRateDatas);
                    }
                }
            }
        });
        EventBus.getDefault().register(this);

    }

    @Override
    public void startPlay(T mVideoPlayEntity, ResourcesEntity mResourcesEntity) {
        // Set before the null check, so a start rejected for null arguments is still marked as
        // pending completion.
        isConduct = true;
        if (mVideoPlayEntity == null || mResourcesEntity == null) {
            endPlay();
            return;
        }
        // Only the "heartRate" data type turns on recording, each time with a fresh list, so
        // earlier samples are not carried into a new session.
        if ("heartRate".equals(mVideoPlayEntity.getDataType())) {
            isRecordedData = true;
            heartRateDatas = ListUtils.newArrayList();
        } else {
            isRecordedData = false;
            heartRateDatas = null;
        }

        //0：播最后一帧，其他动态播
        int loop;
        // Stay-last-frame entities get a looping count of 0; all others get Integer.MAX_VALUE, so
        // the clip keeps repeating until onFinish pauses the player.
        if (mVideoPlayEntity.isStayLastFrame()) {
            loop=0;
        } else {
            loop=Integer.MAX_VALUE;
        }
        LogUtils.d("CustomExoPlayer","loop:"+loop);
        mPlayer.setLooping(loop).setPlayDomain(mResourcesEntity);
        mPlayer.onPlayNoAlertVideo();

        if (listener != null) {
            listener.onBeginVideo(mVideoPlayEntity, mResourcesEntity);
        }
        if (mPlayerView != null) {
            mPlayerView.setVisibility(View.VISIBLE);
        }

        // Stored only after onBeginVideo; they must be set before the timer starts so ticks read
        // this entity's timer type.
        this.mVideoPlayEntity = mVideoPlayEntity;
        this.mResourcesEntity = mResourcesEntity;

        // The int play time sets the timer length, which decides when the session ends regardless
        // of the clip's duration.
        mDownTimer.setMillisInFuture(mVideoPlayEntity.getPlayTime());
        mDownTimer.start();
    }

    @Override
    public void pausePlay() {
        mDownTimer.pause();
        // Releases the player rather than only pausing it, and shows the cover in its place;
        // resumePlay starts the video again through onPlayNoAlertVideo.
        mPlayer.releasePlayers();
        if(mResourcesEntity!=null){
            setPreviewImage(mResourcesEntity.getCoverUrl());
        }
    }

    @Override
    public void resumePlay() {
        mDownTimer.resume();
        mPlayer.onPlayNoAlertVideo();
    }

    @Override
    public void endPlay() {
        // The null check covers a manager built with a null view, which never created a timer.
        if (mDownTimer != null) {
            mDownTimer.completed();
        }
    }

    @Override
    public void cleanPlay() {
        // Unlike endPlay, this has no null checks, so it needs a manager that was built with a
        // view; after the unregister, heart-rate events are no longer collected.
        mDownTimer.pause();
        mPlayer.reset();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes a raw listener and returns a raw manager, so the type parameter is not checked at this
     * call.
     */
    public VideoPlayManager setVideoPlayStateListener(OnVideoPlayStateListener listener) {
        this.listener = listener;
        return this;
    }

    public void setPreviewImage(String url) {
        // Loads the preview with the application context rather than the view's Activity.
        mPlayer.setPreviewImage(BaseApplication.getAppContext(),url);
        mPlayer.showPreview(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject object) {
        switch (object.getWhat()) {
            // heart rate data
            case BleConnEventObject.WHAT_HDP_RESULT:
                // Samples are kept only while a heart-rate session records. Each stores the
                // current wall-clock time and the result parsed as an int, and a non-numeric
                // result throws NumberFormatException.
                if (isRecordedData&&heartRateDatas!=null) {
                    heartRateDatas.add(new HeartRateDataEntity(System.currentTimeMillis(), Integer.parseInt(object.getResult())));
                }
                break;
        }
    }

}
