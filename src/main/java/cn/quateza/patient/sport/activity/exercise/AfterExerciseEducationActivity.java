/*
 * Plays one after-exercise education video a single time with a progress bar and elapsed and total
 * time, then closes itself when that duration has counted down. onCreate injects the routed
 * AfterExerciseVideo. downloadVideo then either plays the already-downloaded file or downloads it
 * through ResDownloadManager and plays the first completed file. On the first onPlayStart, the
 * player's duration sets the total label and the bar maximum, and starts a DownTimer that drives
 * the elapsed display and calls finish. onPause releases the player and pauses the timer, onResume
 * restarts both, and onDestroy tears both down.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseVideo;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.utils.ResDownloadManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.interf.VideoInfoListener;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.httplibrary.proxy.download.DownloadListCallBack;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.NetUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.view.DownTimer;

import java.util.List;

@Route(path = "/Exercise/AfterEducation")
public class AfterExerciseEducationActivity extends BaseLiveDataActivity {
    @BindView(R2.id.ivFinish)
    ImageView ivFinish;
    @BindView(R2.id.videoPlayerView)
    SportPlayerView videoPlayerView;
    @BindView(R2.id.pb_loading)
    ProgressBar loading;
    @BindView(R2.id.llProgress)
    LinearLayout llProgress;
    @BindView(R2.id.pb_progress)
    ProgressBar playPgress;
    @BindView(R2.id.tvCurrentProgress)
    TextView tvCurrentProgress;
    @BindView(R2.id.tvMaxProgress)
    TextView tvMaxProgress;
    @Autowired(name = "KEY_PARAMS")
    public AfterExerciseVideo afterExerciseVideo;
    private CustomExoPlayer videoPlayer;
    /**
     * Lets only the first onPlayStart set up the labels and the timer. Later calls just refresh
     * videoDuration.
     */
    private boolean isFirstStart = true;
    /**
     * The player's duration in milliseconds. onTick derives elapsed time from it.
     */
    private long videoDuration;
    /**
     * Created on the first playback start, so it is null before then and after destoryPlay.
     */
    private DownTimer mCountDownTimer;

    @Override
    protected int initContentView() {
        return R.layout.exercise_activity_after_education;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Must run before downloadVideo, which reads afterExerciseVideo.
        ARouter.getInstance().inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RxView.click(ivFinish, unused -> finish());
        downloadVideo();
    }

    private void downloadVideo() {
        if (afterExerciseVideo != null) {
            // An empty videoPath is filled from getFilePath before the download check and before
            // any download.
            if (TextUtils.isEmpty(afterExerciseVideo.videoPath)) {
                afterExerciseVideo.videoPath = afterExerciseVideo.getFilePath();
            }
            // An already-downloaded video plays straight from file path plus file name, and no
            // download callback is registered.
            if (ResDownloadManager.isVideoHasDownload(afterExerciseVideo)) {
                ResVideoDomain domain = new ResVideoDomain();
                domain.videoPath = afterExerciseVideo.getFilePath() + afterExerciseVideo.getFileName();
                playVideo(domain);
            } else {
                // The callback is set on the shared ResDownloadManager singleton before the
                // download starts, and onCompleted removes it again.
                ResDownloadManager.getInstance().setDownloadListCallBack(new DownloadListCallBack() {
                    @Override
                    public void onThisFileSuccess(long curent_Size, long total_Size, int current_num, int total_num, DownloadFileEntity thisDownloadFile) {
                        LogUtils.e("lh", "FileSuccess : " + thisDownloadFile.getDownloadUrl() + "  name : " + thisDownloadFile.getFilePath() + thisDownloadFile.getFileName());
                    }

                    @Override
                    public void onThisFileError(int error_num, int total_num, DownloadFileEntity thisDownloadFile) {
                        // A failed file gets one of two toasts: the offline message without a
                        // network, otherwise the resource-error message. The loading indicator
                        // stays up.
                        if (!NetUtils.isNetworkConnected()) {
                            ToastUtils.showImgToast(getString(R.string.id_1574828129746495));
                        } else {
                            ToastUtils.showImgToast(getString(R.string.id_video_resource_exception));
                        }
                        LogUtils.e("lh", "FileError : " + thisDownloadFile.getDownloadUrl() + "  name : " + thisDownloadFile.getFilePath() + thisDownloadFile.getFileName());
                    }

                    @Override
                    public void onThisFileCompleted(int current_num, int total_num, DownloadFileEntity thisDownloadFile) {
                        LogUtils.e("lh", "FileCompleted : " + thisDownloadFile.getDownloadUrl() + "  name : " + thisDownloadFile.getFilePath() + thisDownloadFile.getFileName());
                    }

                    @Override
                    public void onCompleted(List completedList, List failedList, List stopList) {
                        // Clearing the callback first stops the singleton from keeping this
                        // activity or reporting later downloads to it. Only the first completed
                        // file is played. If none completed, nothing plays and loading stays
                        // visible.
                        ResDownloadManager.getInstance().setDownloadListCallBack(null);
                        if (!ListUtils.isEmpty(completedList)) {
                            DownloadFileEntity completedFile = (DownloadFileEntity) completedList.get(0);
                            ResVideoDomain domain = new ResVideoDomain();
                            domain.videoPath = completedFile.getFilePath() + completedFile.getFileName();
                            playVideo(domain);
                        }
                    }

                    @Override
                    public String setTag() {
                        return "Resources";//项目资源的tag 标识
                    }
                });
                ResDownloadManager.getInstance().singleDownload(afterExerciseVideo, false);
            }
        } else {
            // Without routed data the page shows an error toast and stays in its loading state.
            ToastUtils.showToast(getString(R.string.id_video_resource_exception));
        }
    }

    private void playVideo(ResVideoDomain domain) {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        // The progress row is shown with elapsed time at 00:00 until onPlayStart supplies the
        // duration.
        llProgress.setVisibility(View.VISIBLE);
        tvCurrentProgress.setText("00:00");
        videoPlayer = new CustomExoPlayer(this, videoPlayerView).setLoadImageMethod((context, url, view) -> GlideImageUtils.displayImage(context, url, view, 0));
        // A loop count of 1 plays the video once, which matches the single countdown that closes
        // the page.
        videoPlayer.setLooping(1);
        videoPlayer.setPlayDomain(domain);
        videoPlayer.setVideoInfoListener(new VideoInfoListener() {
            @Override
            public void onPlayStart() {
                // Read on every playback start, but only the first start uses it for the labels
                // and the timer.
                videoDuration = videoPlayer.getDuration();
                if (isFirstStart) {
                    isFirstStart = false;
                    tvMaxProgress.setText(TimeUtils.format(videoDuration, ":", ""));
                    // The bar works in whole seconds. For example, 95,500 ms gives a maximum of
                    // 95, and onTick sets progress in the same unit.
                    int seconds = (int) (videoDuration / 1000);
                    if (playPgress != null) {
                        playPgress.setMax(seconds);
                    }
                    // The timer has to exist before setMillisInFuture and start are called, so
                    // initTimeCounter comes first.
                    initTimeCounter();
                    if (mCountDownTimer != null) {
                        mCountDownTimer.setMillisInFuture(videoDuration);
                        mCountDownTimer.start();
                    }
                }
                LogUtils.e("lh", "duration : " + videoDuration);
            }

            @Override
            public void onPlayEnd() {

            }

            @Override
            public void onLoadingChanged() {
                LogUtils.e("lh", "onLoadingChanged : ");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                error.printStackTrace();
                LogUtils.e("lh", "ExoPlaybackException : " + error.getStackTrace());
            }

            @Override
            public void isPlaying(boolean isPlaying) {
                LogUtils.e("lh", "isPlaying : " + isPlaying);
            }
        });
    }

    private void initTimeCounter() {
        // The real length is set afterwards with setMillisInFuture, once the duration is known.
        mCountDownTimer = new DownTimer(0, 1000);
        mCountDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long olds) {
                // Elapsed time is duration minus remaining. For example, 95,500 ms duration with
                // 60,500 remaining gives 35,000 ms, so the bar shows 35 and the text comes from
                // TimeUtils.
                long current = videoDuration - millisUntilFinished;
                int seconds = (int) (current / 1000);
                playPgress.setProgress(seconds);
                tvCurrentProgress.setText(TimeUtils.format(current, ":", ""));
            }

            @Override
            public void onFinish() {
                LogUtils.e("lh", " finish: ");
                // The page closes when the countdown ends, not on the player's onPlayEnd, which
                // does nothing.
                finish();
            }

        });
    }

    /**
     * The player is released rather than paused, and the timer is paused with it so time spent
     * away is not counted.
     */
    public void pausePlay() {
        if (videoPlayer != null) {
            videoPlayer.releasePlayers();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
        }
    }

    /**
     * onPlayNoAlertVideo restarts the released player, and the timer continues from where it
     * paused.
     */
    public void resumePlay() {
        if (videoPlayer != null) {
            videoPlayer.onPlayNoAlertVideo();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.resume();
        }
    }

    /**
     * Stops, releases and clears the player, pauses the timer, and nulls both fields so later
     * pause or resume calls do nothing.
     */
    public void destoryPlay() {
        if (videoPlayer != null) {
            videoPlayer.setStartOrPause(false);
            videoPlayer.releasePlayers();
            videoPlayer.clearResumePosition();
            videoPlayer = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.pause();
            mCountDownTimer = null;
        }
    }


    @Override
    protected void onResume() {
        // On the first resume the player may not exist yet because the download can still be
        // pending, and the timer is null, so both null checks skip.
        resumePlay();
        super.onResume();

    }

    @Override
    public void onPause() {
        pausePlay();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        destoryPlay();
        super.onDestroy();
    }

}
