package cn.quateza.patient.sport.activity.exercise;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.widget.RightInView;
import cn.quateza.patient.sport.common.widget.interf.IVisibleViewInTime;
import cn.quateza.patient.sport.entity.araction.ARActionDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.mlkit.CameraSource;
import cn.quateza.patient.sport.mlkit.CameraSourcePreview;
import cn.quateza.patient.sport.mlkit.GraphicOverlay;
import cn.quateza.patient.sport.mlkit.posedetector.PoseDetectorProcessor;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.entity.web.JSEntity;
import com.torsavel.commonlib.entity.web.JSProgressEntity;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.view.DownTimer;
import com.torsavel.commonlib.view.LoadingProgressBar;

import java.io.IOException;

/**
 * Exercise screen that hosts the AR game in rl_other: a prepare page, a camera pose-detection page
 * with a looping guide video, background audio chosen by heart rate, and two DownTimer countdowns
 * (game total and camera wait). Each player, timer and camera field is nulled when released, so
 * every pause, resume and release helper checks for null and may be called more than once.
 */
public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {

    /*****************视图*******************/
    /**
     * 展示外部页面视图
     */
    @BindView(R2.id.rl_other)
    RelativeLayout rl_other;

    /**
     * 展示横屏视图
     */
    @BindView(R2.id.rl_land)
    RelativeLayout rl_land;

    @BindView(R2.id.iv_prev_land)
    ImageView iv_prev_land;

    @BindView(R2.id.tv_action_name)
    TextView tv_action_name;

    @BindView(R2.id.tv_action_time)
    TextView tv_action_time;

    /**
     * AR前战斗准备界面
     */
    private RelativeLayout rlARPrepare;

    /**
     * AR战斗准备界面的手势引导界面
     */
    private RelativeLayout rlHandsUpBg;

    /**
     * AR战斗准备界面的手势 and 手势引导视频
     */
    private RelativeLayout rlHandsUp;
    private LoadingProgressBar pbHandsUp;

    /**
     * AR跳过按钮
     */
    private TextView tvSkipHandsUp;

    private View viewCoverBg;

    /*********************数据*******************/
    /**
     * 延时更新时间view
     */
    private IVisibleViewInTime visibleViewInTime;

    private boolean isSkipAnimation = false;

    /**
     * AR手势等待跳过时间
     */
    private long loadingDuration = 30 * 1000;
    private DownTimer bfmLoadingTimer;

    /**
     * AR倒计时timer
     */
    private DownTimer bfmCountDownTimer;

    private ARActionDomain arActionViewDomain;
    private int arActionDruation;

    /**
     * 当前动作
     */
    private ResVideoDomain currentAction;

    private HeartRateStatus currHeartRate;

    private int arGameTime;

    /**********************AR前初始化界面动画*******************/
    private CustomExoPlayer arGamePreparePlayer;

    private MediaPlayer mediaPlayer;

    private RightInView rightAnimation;

    private GifDrawable gifDrawable;

    private CustomExoPlayer arRoundPlayer;

    /**********************MLKit******************************/
    private CameraSourcePreview preview;
    private GraphicOverlay graphicOverlay;
    private CustomExoPlayer guideVideoPlayer;
    private PoseDetectorProcessor poseDetectorProcessor;
    private CameraSource cameraSource = null;

    Handler gifHandler = new Handler();
    Runnable gifRunnable = new Runnable() {

        @Override
        public void run() {
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    };
    private boolean isGlobalSilence = false;

    //手势引导界面开始动画（正常闪现）
    private void startHandsUpAnimation() {
        ViewUtils.getScreenWidth(this);
        ViewUtils.getScreenHeight(this);
        AnimationSet animationSet = new AnimationSet(false);
        // The view moves from its current spot to 85% of the parent width and 60% of the parent
        // height while shrinking to half size about its own centre. This takes 1.5 s and fillAfter
        // keeps the end state.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0.85f,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0.6f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(1500);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        rlHandsUp.startAnimation(animationSet);
    }

    private void updateHandsUpProgress(JSEntity jsEntity){
        Object object = jsEntity.data;
        // The payload is round-tripped through JSON because jsEntity.data is an untyped Object and
        // has to become a JSProgressEntity.
        JSProgressEntity progressEntity = GsonUtils.toDomain(GsonUtils.toJson(object),JSProgressEntity.class);
        float progress = progressEntity.progress;
        // Progress arrives as a fraction and is scaled to a whole percentage, e.g. 0.437 gives 43;
        // the cast truncates rather than rounds.
        int percentage = (int) (progress * 100);
        if (pbHandsUp != null){
            pbHandsUp.setPercentage(percentage);
        }
    }

    /**
     * 战斗总时长倒计时
     */
    private void bfmTimeCountDown() {

        bfmCountDownTimer = new DownTimer(0, 1000);
        bfmCountDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long onTickCount) {
                if (tv_action_time != null) {
                    // Each tick shows the remaining time; with a 1000 ms interval the display
                    // updates once a second.
                    String sTime = TimeUtils.format(millisUntilFinished, ":", "");
                    tv_action_time.setText(sTime);
                }
            }

            @Override
            public void onFinish() {
                if (tv_action_time != null) {
                    tv_action_time.setText("00:00");
                }
                cancelBfmTimer();
            }
        });
        // With a non-positive game time the listener is attached but the timer is never started,
        // so neither onTick nor onFinish fires.
        if (arGameTime > 0) {
            bfmCountDownTimer.setMillisInFuture(arGameTime);
            bfmCountDownTimer.start();
        }
    }

    private void bfmTimerPause() {
        if (bfmCountDownTimer != null) {
            bfmCountDownTimer.pause();
        }
    }

    private void bfmTimerResume() {
        if (bfmCountDownTimer != null) {
            bfmCountDownTimer.resume();
        }
    }

    /**
     * Cancelling only pauses the timer and drops the reference. A later pause or resume call
     * becomes a no-op because of the null check.
     */
    private void cancelBfmTimer() {
        if (null != bfmCountDownTimer) {
            bfmCountDownTimer.pause();
            bfmCountDownTimer = null;
        }
    }

    /**
     * 摄像头等待时长
     */
    private void bfmLoadingCountDown() {
        // If the camera stage does not finish within loadingDuration (30 * 1000 ms, 30 s),
        // onFinish shows a single-button dialog that clears the AR components and closes the
        // current view.
        bfmLoadingTimer = new DownTimer(0, 1000);
        bfmLoadingTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long onTickCount) {
            }

            @Override
            public void onFinish() {
                DialogUtils.createOneButton(ExerciseActivity.this, "",
                        getString(R.string.id_631985ade4b05aca8dc6e13a),
                        getString(R.string.id_5ddb33b2e4b0c0c41ac5df71),
                        new OnNoDoubleClickListener() {
                            public void onNoDoubleClick(View v) {
                                clearARComponent();
                                mViewModel.finishCurrentView();
                            }
                        }).setCanceledOnTouchOutside(false);
                cancelBfmLoadingTimer();
            }
        });
        bfmLoadingTimer.setMillisInFuture(loadingDuration);
        bfmLoadingTimer.start();
    }

    private void bfmLoadingTimerPause() {
        if (bfmLoadingTimer != null) {
            bfmLoadingTimer.pause();
        }
    }

    private void bfmLoadingTimerResume() {
        if (bfmLoadingTimer != null) {
            bfmLoadingTimer.resume();
        }
    }

    private void cancelBfmLoadingTimer() {
        if (null != bfmLoadingTimer) {
            bfmLoadingTimer.pause();
            bfmLoadingTimer = null;
        }
    }

    private void playGameAudio() {
        // A new MediaPlayer is assigned before the old one is stopped, so stopGameAudio below acts
        // on the new instance and the previous one is never stopped or released here. Call
        // releaseARAudioPlayer first if a player may already exist.
        mediaPlayer = new MediaPlayer();
        String assetName = "ar_audio_middle.mp3";
        if (currHeartRate != null) {
            switch (currHeartRate) {
                case NORMAL:
                    assetName = "ar_audio_quick.mp3";
                    break;
                case WARNING:
                    assetName = "ar_audio_slow.mp3";
                    break;
                case DANGEROURS:
                    assetName = "ar_audio_slow.mp3";
                    break;
                default:
                    break;
            }
        }
        // Heart-rate status picks the loop speed: NORMAL plays the quick track, WARNING and
        // DANGEROURS play the slow track, and a null or other status keeps the middle track.
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = getAssets().openFd(assetName);
            stopGameAudio();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(
                    assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength()
            );
            // The track loops until it is stopped, so it keeps playing for the whole game and only
            // ends through stopGameAudio or releaseARAudioPlayer.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed open or setDataSource the player is reset so it returns to the idle
            // state. The IllegalStateException branch leaves it in whatever state it reached.
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void resumeARAudio() {
        // When global silence is on, neither local playback nor the view model's mp3 flag is
        // resumed.
        if (!isGlobalSilence) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.start();
                } catch (IllegalStateException ignored) {
                }
            }
            mViewModel.isPlayMp3(true);
        }
    }

    public void stopGameAudio() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }

    private void releaseARAudioPlayer() {
        if (mediaPlayer != null) {
            try {
                stopGameAudio();
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void hideARPrepareVideoView() {

        // Set first so other code sees the prepare animation as skipped before the views below are
        // hidden.
        isSkipAnimation = true;

        // The game side is notified that loading is over before the local prepare views and player
        // are torn down.
        arGameOperation("onLoadingOver");

        if (tvSkipHandsUp != null) {
            tvSkipHandsUp.setVisibility(View.GONE);
        }

        if (rlHandsUpBg != null) {
            rlHandsUpBg.setVisibility(View.GONE);
        }

        if (rlHandsUp != null) {
            // The running hands-up animation is cleared before hiding. With fillAfter it would
            // otherwise keep its translated and scaled transform.
            rlHandsUp.setAnimation(null);
            rlHandsUp.setVisibility(View.GONE);
        }

        if (rl_land != null){
            rl_land.setVisibility(View.VISIBLE);
        }

        if (rlARPrepare != null) {
            rlARPrepare.setVisibility(View.GONE);
        }

        if (arGamePreparePlayer != null) {
            arGamePreparePlayer.setStartOrPause(false);
            arGamePreparePlayer.releasePlayers();
            arGamePreparePlayer.clearResumePosition();
        }

        if (gifHandler != null && gifRunnable != null) {
            // Any pending GIF stop is removed so gifRunnable cannot run after gifDrawable is
            // nulled below.
            gifHandler.removeCallbacks(gifRunnable);
        }

        if (gifDrawable != null) {
            gifDrawable = null;
        }

        if (viewCoverBg != null) {
            viewCoverBg.setVisibility(View.GONE);
        }
    }

    private void showARPrepareView(String videoId) {

        rl_other.setVisibility(View.VISIBLE);
        // rl_other is cleared each time, so only one overlay page (prepare or MLKit) exists at a
        // time.
        rl_other.removeAllViews();
        View prepareView = LayoutInflater.from(this).inflate(R.layout.sport_item_ar_prepare,null);
        prepareView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rl_other.addView(prepareView);
        LinearLayout tvLayout = prepareView.findViewById(R.id.llTV);
        Button button = prepareView.findViewById(R.id.btnStart);

        SportPlayerView videoPlayerView = prepareView.findViewById(R.id.videoPlayerView);

        // The round player is created only once and reused on later calls. Because of that it
        // stays bound to the SportPlayerView of the first inflated prepare view even after
        // rl_other is refilled.
        if (arRoundPlayer == null) {
            arRoundPlayer = new CustomExoPlayer(this, videoPlayerView);
            arRoundPlayer.setLoadImageMethod((context, url, imageView) -> GlideImageUtils.displayImage(context, url,
                    imageView, 0));
        }

        if (!TextUtils.isEmpty(videoId)) {
            ResVideoDomain videoDomain = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).
                    getVideoRes(videoId);
            if (videoDomain != null) {
                // Integer.MAX_VALUE is passed as the loop count so the clip effectively repeats
                // for as long as the page is shown.
                arRoundPlayer.setLooping(Integer.MAX_VALUE);
                arRoundPlayer.setPlayDomain(videoDomain);
            }
        }

        button.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String currentRoundID = CurrentActionUtil.getCurrentRoundId();
                // The right-in animation is shown only when leaving the warm-up round.
                if (!TextUtils.isEmpty(currentRoundID) && currentRoundID.equals("WARM_UP")) {
                    if (rightAnimation != null) {
                        rightAnimation.show();
                    }
                }
                releaseARRoundPlayer();
                mViewModel.finishCurrentView();
            }
        });

        tvLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                navToTVGuide();
            }
        });

        mViewModel.removeARPrepare();
    }

    private void pauseARRound() {
        if (arRoundPlayer != null) {
            // Pausing releases the players instead of pausing them. Resume goes through
            // onPlayNoAlertVideo so playback can be rebuilt.
            arRoundPlayer.releasePlayers();
        }
    }

    private void resumeARRound() {
        if (arRoundPlayer != null) {
            arRoundPlayer.onPlayNoAlertVideo();
        }
    }

    private void releaseARRoundPlayer() {
        if (arRoundPlayer != null) {
            arRoundPlayer.setStartOrPause(false);
            arRoundPlayer.releasePlayers();
            arRoundPlayer.clearResumePosition();
            arRoundPlayer = null;
        }
    }

    private void navToTVGuide() {

        ARouter.getInstance()
                .build("/Exercise/TVGuide")
                .navigation(this.getActivity(), new FragmentNavigationCallback(false));
    }

    private void showARNameAndDuration() {
        tv_action_time.setText(TimeUtils.format(CurrentActionUtil.getCurrentActionDuration(), ":", ""));
        tv_action_name.setText(CurrentActionUtil.getCurrentActionName());
    }

    private void showARActionNameAndCount() {

        tv_action_name.setText(CurrentActionUtil.getCurrentActionName());

        // Count-based actions show the remaining repetitions with a unit string; timed actions
        // show the remaining duration.
        if (!CurrentActionUtil.isCountVideo()) {
            tv_action_time.setText(TimeUtils.format(CurrentActionUtil.getCurrentActionDuration(), ":", ""));
        } else {
            int currentVideoCountDown = CurrentActionUtil.getCurrentVideoCountDown();
            tv_action_time.setText(currentVideoCountDown + getString(R.string.id_1574496698351863));
        }

    }

    private void setARAction() {

        showARActionNameAndCount();

        // Reset on every call, so an action without AR enabled never inherits the previous
        // action's AR data.
        arActionViewDomain = null;

        SegmentDomain segmentDomain = CurrentActionUtil.getCurrentAction();
        if (segmentDomain != null) {
            // currentAction is set before showMLKit, because playActionVideo reads
            // currentAction.id.
            this.currentAction = CurrentActionUtil.getVideoBySegmentDomain(segmentDomain);
            if (segmentDomain.viewDetail != null) {
                VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(segmentDomain.viewDetail), VideoDomain.class);
                if (videoDomain.isEnableArAction) {
                    arActionViewDomain = videoDomain.arAction;
                    arActionDruation = videoDomain.value;
                    showMLKit();
                    if (visibleViewInTime != null) {
                        visibleViewInTime.putView(iv_prev_land, CurrentActionUtil.isPreShow());
                    }
                }
            }
        }
    }

    private void showMLKit() {
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();
        View mlKitView = LayoutInflater.from(this).inflate(R.layout.sport_item_mlkit,null);
        mlKitView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rl_other.addView(mlKitView);
        // The guide video is set up before the camera so its player exists even if the permission
        // dialog delays the camera start.
        playActionVideo(mlKitView);
        setMLKit(mlKitView);
    }

    private void clearMLKitComponent() {
        // The order is timer, then video, then detector, then camera. Frames stop being processed
        // before the camera source is released.
        cancelARActionTimer();
        releaseGuideVideoPlayer();
        releaseMLKitProcessor();
        releaseMLKitCamera();
    }

    private void releaseGuideVideoPlayer() {

        if (guideVideoPlayer != null) {
            guideVideoPlayer.setStartOrPause(false);
            guideVideoPlayer.releasePlayers();
            guideVideoPlayer.clearResumePosition();
            guideVideoPlayer = null;
        }

    }

    private void releaseMLKitCamera() {
        if (preview != null) {
            preview.stop();
            preview = null;
        }

        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
    }

    private void releaseMLKitProcessor() {
        if (poseDetectorProcessor != null) {
            poseDetectorProcessor.stop();
            poseDetectorProcessor = null;
        }
    }

    private void playActionVideo(View mlKitView) {

        SportPlayerView videoPlayerCover = mlKitView.findViewById(R.id.videoPlayerView);

        guideVideoPlayer = new CustomExoPlayer(this, videoPlayerCover);
        guideVideoPlayer.setLoadImageMethod((context, url, imageView) -> GlideImageUtils.displayImage(context, url,
                imageView, 0));

        // currentAction must not be null here, because currentAction.id is dereferenced whenever
        // the video list is non-empty.
        if (ListUtils.isNotEmpty(mViewModel.getVideos()) && !TextUtils.isEmpty(currentAction.id)) {
            ResVideoDomain videoDomain = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).
                    getVideoRes(currentAction.id);
            if (videoDomain != null) {
                guideVideoPlayer.setLooping(Integer.MAX_VALUE);
                guideVideoPlayer.setPlayDomain(videoDomain);
                guideVideoPlayer.onPlayNoAlertVideo();
            }
        }
    }

    private void setMLKit(View mlKitView) {

        preview = mlKitView.findViewById(R.id.preview_view);
        graphicOverlay = mlKitView.findViewById(R.id.graphic_overlay);
        boolean allNeededPermissionsGranted = ContextCompat.checkSelfPermission(ExerciseActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Without camera permission nothing is started now; the dialog's callback requests
        // permission and receives the same view. The camera, detector and action countdown start
        // only on the granted path.
        if (!allNeededPermissionsGranted) {
            LocalPermissionUtils.showPermissionsDialog(this.getActivity(),
                    R.string.id_permission_ar_tips, view -> requestPermission(mlKitView));
        } else {
            createCameraSource(mlKitView);
            startCameraSource();
            arActionCountDown();
        }

    }
}
