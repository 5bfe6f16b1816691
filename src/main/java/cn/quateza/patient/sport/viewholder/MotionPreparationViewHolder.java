/*
 * Runs the preparation step of an exercise. start() loops the segment's demo video and counts down
 * the video's value in milliseconds, and on each tick playTime posts PlayAudioEvents for cues
 * whose propertyValue the elapsed time has reached. When the countdown finishes, end() notifies
 * the OnCompleteListener, stops the video and reuses the same timer for a guidance phase, whose
 * ticks play the guidance audios instead. isStart, isGuideAudio and isOne steer playTime,
 * resumePlay and end between the two phases. pausePlay and resumePlay hold and continue the timer,
 * and clean() tears down the timer, the player and the EventBus registration.
 */
package cn.quateza.patient.sport.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.entity.res.AudioDetailDomain;
import cn.quateza.patient.sport.entity.res.AudioDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.event.PlayAudioEvent;
import cn.quateza.patient.sport.event.ViewStartOrCompletedEvent;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.exo.CustomExoPlayer2;
import com.torsavel.actionplay.interf.VideoInfoListener;
import com.torsavel.actionplay.interf.VideoWindowListener;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.commonlib.base.BaseViewHolder;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.view.DownTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 准备动作
 */
public class MotionPreparationViewHolder extends BaseViewHolder {
    /**
     * Set true by start() and cleared by completion() or by the end of a guidance phase; pausePlay
     * and resumePlay only touch the timer and player while it is true.
     */
    private boolean isStart;//是否开始
    private SegmentDomain mViewDomain;
    private OnCompleteListener mCompleteListener;
    private TextView tvTime;
    private DownTimer mCountDownTimer;//页面计时器
    /**
     * Tick interval of the countdown in milliseconds, and also the divisor that turns the
     * remaining milliseconds into whole seconds for tvTime.
     */
    private long timeBase = 1000;
    /**
     * Lets only the first type 1 cue reached in a run be played; start() resets it.
     */
    private boolean isOne = false;
    /**
     * Set by end() when the guidance countdown begins. It switches playTime to the guidance audio
     * list and makes the next end() only clear isStart; start() resets it.
     */
    public boolean isGuideAudio = false;//true 正在播放引导语
    private SportPlayerView playerView;
    private CustomExoPlayer mPlayer;
    private ResVideoDomain video;
    private VideoDomain mVideoDomain;

    /**
     * The layout is inflated without being attached to viewGroup, so the view returned by
     * getPrepareView() is not yet in the group.
     */
    public static MotionPreparationViewHolder createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_potion_preparation_layout, viewGroup, false);
        return new MotionPreparationViewHolder(view);
    }

    public View getPrepareView() {
        return mItemView;
    }


    /**
     * Registers on the default EventBus here; clean() unregisters it from
     * ViewStartOrCompletedEvent.
     */
    private MotionPreparationViewHolder(View view) {
        super(view);
        EventBus.getDefault().register(this);
        playerView = view.findViewById(R.id.playerViewPreparation);
        tvTime = view.findViewById(R.id.tvTime);
        // The view's context is cast to Activity, so it must be one. The two listener fields
        // declared lower in the class are already set here, because field initializers run before
        // the constructor body.
        mPlayer = new CustomExoPlayer2((Activity) view.getContext(), playerView)
                .setVideoInfoListener(videoInfoListener)
                .setOnWindowListener(windowListener)
                .setLoadImageMethod((context, imageUrl, imageView) -> GlideImageUtils.displayImage(context, imageUrl, imageView, 0));
        // A single timer serves both phases: ticks go to playTime and the finish goes to end(),
        // and start() and end() set its duration before each run.
        mCountDownTimer = new DownTimer(0, timeBase);
        mCountDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long timer) {
                playTime(millisUntilFinished, timer);
            }

            @Override
            public void onFinish() {
                end();
            }
        });
    }


    /**
     * Resets the per-run flags and clears isPlay on every guidance audio so they can play again,
     * then looks up the video resource in the local media database. If that resource is missing,
     * end() runs at once, skipping the video and going straight to the completion callback and the
     * guidance phase.
     */
    public void start(SegmentDomain domain) {
        PlayerUtils.getInstance().setIsManualPause( false);
        isStart = true;
        isGuideAudio = false;
        isOne = false;
        mViewDomain = domain;
        if (mViewDomain != null && mViewDomain.guidanceAudios != null && ListUtils.isNotEmpty(mViewDomain.guidanceAudios.audioDetail)) {
            for (AudioDetailDomain audioDomain : mViewDomain.guidanceAudios.audioDetail) {
                if (audioDomain != null) {
                    audioDomain.isPlay = false;
                }
            }
        }
        // Turns motionPrepare.viewDetail into a VideoDomain by serializing it to JSON and parsing
        // it back.
        mVideoDomain = GsonUtils.toDomain(GsonUtils.toJson(domain.motionPrepare.viewDetail), VideoDomain.class);
        video = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getVideoRes(mVideoDomain.videoId);
        if (video == null) {
            //视频资源不存在
            end();
            return;
        }
        if (mPlayer != null) {
            mPlayer.releasePlayers();
        }
        // The video loops Integer.MAX_VALUE times, so the timer, not the video, decides when
        // preparation ends.
        mPlayer.setLooping(Integer.MAX_VALUE).setPlayDomain(video);
        // Runs playTime once with an elapsed time of 0, so cues with propertyValue 0 or less start
        // together with the video instead of waiting for the first tick. Hiding tvTime afterwards
        // undoes any type 2 countdown text this call shows.
        playTime(mVideoDomain.value, 0);
        tvTime.setVisibility(View.GONE);
        setVisibility(true);
        if (mCountDownTimer != null) {
            mCountDownTimer.setMillisInFuture(mVideoDomain.value);
            mCountDownTimer.start();
        }
    }

    /**
     * Marks a manual pause in PlayerUtils even when not started. When started, it also holds the
     * timer, releases the player and shows the video's cover image in its place.
     */
    public void pausePlay() {
        PlayerUtils.getInstance().setIsManualPause( true);
        if (isStart) {
            if (mCountDownTimer != null) {
                mCountDownTimer.pause();
            }
            if (mPlayer != null) {
                mPlayer.releasePlayers();
            }
            if (video!=null) {
                setPreviewImage(video.coverUrl);
            }
        }
    }

    /**
     * During guidance the timer resumes only if PlayerUtils reports the player as not paused;
     * otherwise it resumes whenever the holder is started. The manual pause flag is not cleared
     * here, only in start().
     */
    public void resumePlay() {
        if (isStart) {
            if (isGuideAudio) {
                //播放引导语过程中，播放器未暂停时才恢复计时
                if (!PlayerUtils.getInstance().getPlayerIsPause()) {
                    if (mCountDownTimer != null) {
                        mCountDownTimer.resume();
                    }
                }
            } else {
                if (mCountDownTimer != null) {
                    mCountDownTimer.resume();
                }
            }
        }
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * 计时回调，按进度播放音频
     */
    private void playTime(long millisUntilFinished, long timer) {
        if (isGuideAudio) {
            if (mViewDomain == null || mViewDomain.guidanceAudios == null || ListUtils.isEmpty(mViewDomain.guidanceAudios.audioDetail)) {
                return;
            }
            for (AudioDetailDomain audio : mViewDomain.guidanceAudios.audioDetail) {
                if (audio == null) {
                    continue;
                }
                if (timer >= audio.propertyValue) {
                    playAudio(audio);
                }
            }
            return;
        }

        if (mVideoDomain == null || ListUtils.isEmpty(mVideoDomain.audios)) {
            return;
        }
        AudioDomain audios = mVideoDomain.audios.get(0);
        if (audios == null || ListUtils.isEmpty(audios.audioDetail)) {
            return;
        }

        for (AudioDetailDomain audio : audios.audioDetail) {
            if (audio == null) {
                continue;
            }
            if (timer >= audio.propertyValue) {
                // Among type 1 cues only the first one reached plays in a run; cues of types other
                // than 1 and 2 just go to playAudio.
                if (audio.type == 1 && !isOne) {
                    isOne = true;
                    playAudio(audio);
                } else if (audio.type != 1) {
                    // Type 2 cues also update tvTime on every tick with the whole seconds left.
                    // For example, 2600 ms left gives 2, and under 1000 ms a fixed string resource
                    // is shown; the audio itself still plays once through isPlay.
                    if (audio.type == 2) {
                        long temp = millisUntilFinished / timeBase;
                        if (temp == 0) {
                            tvTime.setText(R.string.id_5ddb4969e4b0c0c41ac5df98);
                        } else {
                            tvTime.setText(String.valueOf(temp));
                        }
                        tvTime.setVisibility(View.VISIBLE);
                    }
                    playAudio(audio);

                }
            }
        }
    }

    /**
     * 播放音频
     */
    private void playAudio(AudioDetailDomain audios) {
        // isPlay keeps each cue to one posted event until it is cleared, and start() clears it
        // only for guidance audios. The event carries the current stage and view ids from
        // ExerciseContext, or empty strings when there is no context.
        if (!audios.isPlay) {
            audios.isPlay = true;
            ResAudioDomain audio = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getAudioRes(audios.audioId);
            String sportId = "";
            String viewId = "";
            AbstractContext exerciseContext = ExerciseContext.getInstance();
            if (exerciseContext != null) {
                sportId = exerciseContext.getCurrentStageId();
                viewId = exerciseContext.getCurrentViewId();
            }
            EventBus.getDefault().post(new PlayAudioEvent(sportId, viewId).setAudio(audio));
        }
    }

    /**
     * Fires the completion callback, then drops the timer, destroys the player and unregisters
     * from EventBus. After this the timer is null, so start() and end() run no further countdown.
     */
    public void clean() {
        if (mCompleteListener != null && mViewDomain != null) {
            mCompleteListener.onComplete(mViewDomain);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
            mCountDownTimer = null;
        }
        mPlayer.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stops the run early: it clears isStart, asks the timer to complete and passes the current
     * segment to the listener.
     */
    public void completion() {
        if (isStart) {
            isStart = false;
        }


        if (mCountDownTimer != null) {
            mCountDownTimer.completed();
        }
        if (mCompleteListener != null && mViewDomain != null) {
            mCompleteListener.onComplete(mViewDomain);
        }
    }

    /**
     * Called when the timer finishes and when the video resource is missing. When the guidance
     * countdown ends while the holder is started, it only clears isStart, so the listener is not
     * notified a second time. Otherwise it notifies the listener, stops and resets the player,
     * hides the page and picks the guidance duration.
     */
    private void end() {
        if (isGuideAudio && isStart) {
            //引导语播放过程中队列执行 场景停止
            isStart = false;
            return;
        }
        if (mCompleteListener != null && mViewDomain != null) {
            mCompleteListener.onComplete(mViewDomain);
        }
        mPlayer.setStartOrPause(false);
        mPlayer.releasePlayers();
        mPlayer.clearResumePosition();
        tvTime.setVisibility(View.GONE);
        setVisibility(false);
        if (mViewDomain == null) {
            return;
        }
        // With no guidanceAudios object, the guidance phase is a silent 2000 ms wait, because
        // playTime returns early on a null list in guide mode.
        if (mViewDomain.guidanceAudios == null) {
            //开始引导语
            if (!isGuideAudio && mCountDownTimer != null) {
                isGuideAudio = true;
                mCountDownTimer.setMillisInFuture(2000);
                mCountDownTimer.start();
            }
            return;
        }

        // A guidanceAudios with an empty detail list starts no guidance phase, which leaves
        // isStart true and isGuideAudio false.
        if (ListUtils.isNotEmpty(mViewDomain.guidanceAudios.audioDetail) && !isGuideAudio) {
            //开始引导语
            if (mCountDownTimer != null) {
                isGuideAudio = true;
                mCountDownTimer.setMillisInFuture(mViewDomain.guidanceAudios.value);
                mCountDownTimer.start();
            }

        }
    }

    //订阅方法，以接收事件
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void viewStartEvent(ViewStartOrCompletedEvent event) {
        if (event != null && event.isCompleted()) {
            //结束
            if (mCountDownTimer != null) {
                mCountDownTimer.completed();
            }
        }
    }

    /**
     * 视频窗口监听
     */
    private VideoWindowListener windowListener = new VideoWindowListener() {
        @Override
        public void onCurrentIndex(int currentIndex, int maxWindowCount) {
            LogUtils.d("currentWindowIndex:" + currentIndex);
            LogUtils.d("windowCount:" + maxWindowCount);
        }

        @Override
        public void onStart(int currentIndex, int maxWindowCount) {
            LogUtils.d("currentWindowIndex -- onStart:" + currentIndex);
            LogUtils.d("windowCount -- onStart:" + maxWindowCount);
        }

        @Override
        public void onOnlyHaveOneLoop() {

        }
    };

    /**
     * 设置结束回调
     */
    public MotionPreparationViewHolder setCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
        return this;
    }

    /**
     * 视频播放监听
     */
    private VideoInfoListener videoInfoListener = new VideoInfoListener() {
        @Override
        public void onPlayStart() {
            LogUtils.d("onProgress:");
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (error != null) {
                error.printStackTrace();
            }
        }

        @Override
        public void onPlayEnd() {
            LogUtils.d("onPlayEnd");
            if (video!=null) {
                setPreviewImage(video.coverUrl);
            }
        }

        @Override
        public void isPlaying(boolean isPlaying) {
            LogUtils.d("isPlaying：" + isPlaying);
        }

        @Override
        public void onLoadingChanged() {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }
    };

    public interface OnCompleteListener {
        void onComplete(SegmentDomain domain);
    }


    /**
     * Loads img as the player's preview using the application context, then shows it.
     */
    public void setPreviewImage(String img) {
        mPlayer.setPreviewImage(BaseApplication.getAppContext(), img);
        mPlayer.showPreview(0);
    }
}
