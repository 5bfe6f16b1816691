package cn.quateza.patient.sport.activity.exercise;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.viewcomponent.domain.ARVideoViewDomain;
import cn.quateza.patient.sport.entity.araction.ARActionDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.mlkit.ARActionManager;
import cn.quateza.patient.sport.mlkit.CameraSource;
import cn.quateza.patient.sport.mlkit.CameraSourcePreview;
import cn.quateza.patient.sport.mlkit.GraphicOverlay;
import cn.quateza.patient.sport.mlkit.posedetector.PoseDetectorProcessor;
import cn.quateza.patient.sport.mlkit.preference.PreferenceUtils;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.commonlibrary.rxpermissions.interf.PermissionCallback;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.view.DownTimer;
import com.torsavel.commonlib.view.LoadingProgressBar;

import java.io.IOException;
import java.util.List;

public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {

    private DownTimer arActionDownTimer;//动作时间

    private int arActionDruation = 0;//动作时长

    private CameraSource cameraSource = null;

    private CameraSourcePreview preview;

    private GraphicOverlay graphicOverlay;

    private CustomExoPlayer guideVideoPlayer;

    private MotionPreparationViewHolder motionPreparation;

    private LoadingProgressBar pbHandsUp;

    private ImageView ivLoading;

    private ImageView ivPosGif;

    private LinearLayout llLoadingRoot;

    private RelativeLayout rlARPrepare;

    private RelativeLayout rlHandsUp;

    private RelativeLayout rlHandsUpBg;

    private TextView tvARName;

    private TextView tvSkipHandsUp;

    private View viewCoverBg;

    private int delay = 4000;

    @BindView(R2.id.rl_land)
    RelativeLayout rl_land;

    @BindView(R2.id.rl_other)
    RelativeLayout rl_other;

    @BindView(R2.id.tv_action_time)
    TextView tv_action_time;

    BridgeWebView webView;

    private CustomExoPlayer arGamePreparePlayer;

    private ARVideoViewDomain arVideoViewDomain;

    private ARActionDomain arActionViewDomain;

    private PoseDetectorProcessor poseDetectorProcessor;

    private GifDrawable gifDrawable;

    private GifDrawable posGifDrawable;

    Handler gifHandler = new Handler();
    Runnable gifRunnable = new Runnable() {
        @Override
        public void run() {
            if (gifDrawable != null && gifDrawable.isRunning()){
                gifDrawable.stop();
            }
        }
    };

    /**
     * The view passed in must contain the AR overlay layouts that createCameraSource looks up by
     * id.
     */
    private void requestPermission(View view) {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionHelper.getInstance()
                .requestEach(this, new PermissionCallback() {
                    @Override
                    public void onComplete(List<String> granted, List<String> denied, List<String> deniedForever) {
                        // Starts only when no permission is denied in any form; the else branch
                        // covers every other outcome, so the user always sees either the action or
                        // the settings dialog.
                        if (ListUtils.isEmpty(denied) && ListUtils.isEmpty(deniedForever)){
                            startARAction(view);
                        }else if(ListUtils.isNotEmpty(denied) || ListUtils.isNotEmpty(deniedForever)){
                            showPerissionTipDialog();
                        }
                    }
                },permissions);
    }

    private void startARAction(View view) {
        createCameraSource(view);
        startCameraSource();
        arActionCountDown();
    }

    private void createCameraSource(View view) {
        // The camera source is created once and reused, but a new pose processor is built and
        // attached on every call, replacing the previous one.
        if (cameraSource == null) {
            cameraSource = new CameraSource(this, graphicOverlay);
            cameraSource.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }

        PoseDetectorOptionsBase poseDetectorOptions = PreferenceUtils.getPoseDetectorOptionsForLivePreview(this);
        PreferenceUtils.shouldShowPoseDetectionInFrameLikelihoodLivePreview(this);
        boolean visualizeZ = PreferenceUtils.shouldPoseDetectionVisualizeZ(this);
        boolean rescaleZ = PreferenceUtils.shouldPoseDetectionRescaleZForVisualization(this);
        boolean runClassification = PreferenceUtils.shouldPoseDetectionRunClassification(this);

        poseDetectorProcessor =
                new PoseDetectorProcessor(
                        this,
                        poseDetectorOptions,
                        false,
                        visualizeZ,
                        rescaleZ,
                        runClassification,
                        true);
        // The processor must be attached before ARActionManager parses the domain, because every
        // parse call registers onto this same processor instance.
        cameraSource.setMachineLearningFrameProcessor(poseDetectorProcessor);

        RelativeLayout rlHitTargets = view.findViewById(R.id.rlHitTargets);
        RelativeLayout rlTargetAnimations = view.findViewById(R.id.rlTargetAnimations);
        RelativeLayout rlSkeletonAnimations = view.findViewById(R.id.rlSkeletonAnimations);
        RelativeLayout rlMoveAnimations = view.findViewById(R.id.rlMoveAnimations);
        LottieAnimationView scoreLevelAnimation = view.findViewById(R.id.scoreLevelAnimation);
        TextView tvScore = view.findViewById(R.id.tvScore);
        RelativeLayout rlNoPose = view.findViewById(R.id.rlNoPose);

        ivPosGif = view.findViewById(R.id.ivPosGif);

        if (arActionViewDomain != null) {
            ARActionManager arActionManager = new ARActionManager();
            arActionManager.parseSkeletonLine(arActionViewDomain.skeletonLineShow,poseDetectorProcessor);
            arActionManager.parseTargetHit(this,rlNoPose,rlHitTargets,rlTargetAnimations,scoreLevelAnimation,tvScore,
                    arActionViewDomain.targetHit,poseDetectorProcessor);
            arActionManager.parseSekeletonHit(this,rlNoPose,rlSkeletonAnimations,scoreLevelAnimation,tvScore,
                    arActionViewDomain.skeletonHit,poseDetectorProcessor);
            arActionManager.parseSekeletonMove(this,rlNoPose,rlMoveAnimations,scoreLevelAnimation,tvScore,
                    arActionViewDomain.skeletonMove,poseDetectorProcessor);
        }

        //加载gif
        Glide.with(this)
                .asGif()
                .load(R.drawable.sport_mlkit_position_gif)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        posGifDrawable = resource;
                        // A loop count of -1 makes the hint GIF repeat until the countdown stops
                        // it.
                        resource.setLoopCount(-1);
                        resource.startFromFirstFrame();
                        ivPosGif.setBackground(resource);
                    }
                });
    }

    private void arActionCountDown() {
        // A new timer replaces any earlier one without pausing it; callers should cancel the
        // previous timer first if this runs more than once.
        arActionDownTimer = new DownTimer(0,1000);
        arActionDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long currentTime) {
                if (tv_action_time != null) {
                    //20秒一个周期，前10秒显示提示动画
                    int seconds = (int) (currentTime / 1000);
                    int countText = seconds % 20;
                    if (countText > 0 && countText <= 10) {
                        // The isRunning checks make start and stop fire only on a change of state,
                        // so the view is not toggled on every tick; nothing happens until Glide
                        // has delivered the drawable.
                        if (posGifDrawable != null && !posGifDrawable.isRunning() && ivPosGif != null) {
                            ivPosGif.setVisibility(View.VISIBLE);
                            posGifDrawable.start();
                        }
                    } else {
                        if (posGifDrawable != null && posGifDrawable.isRunning() && ivPosGif != null) {
                            ivPosGif.setVisibility(View.GONE);
                            posGifDrawable.stop();
                        }
                    }

                    if (!CurrentActionUtil.isCountVideo()) {
                        tv_action_time.setText(TimeUtils.format(millisUntilFinished, ":", ""));
                    } else {
                        //循环遍数倒计时
                        int totalVideCount = CurrentActionUtil.getCurrentVideoCountDown();
                        long singleVideoTime = CurrentActionUtil.getSingleVideoTime();
                        if (millisUntilFinished == 0) {
                            String text = totalVideCount + getString(R.string.id_1574496698351863);
                            tv_action_time.setText(text);
                        } else {
                            // Time left before the action ends, in ms; both operands are ms since
                            // arActionDruation is passed to setMillisInFuture. Only positive
                            // values update the text, so the label keeps its last count once
                            // currentTime reaches the duration.
                            long currentTimer = arActionDruation - currentTime;
                            if (currentTimer > 0) {
                                // Integer division rounds down to whole repetitions still to play,
                                // e.g. 25000 ms left with a 10000 ms video shows 2. A
                                // singleVideoTime of 0 would throw ArithmeticException here.
                                int comeVideCount = (int) (currentTimer / (singleVideoTime));
                                String text = comeVideCount + getString(R.string.id_1574496698351863);
                                tv_action_time.setText(text);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFinish() {
                if (tv_action_time != null) {
                    if (CurrentActionUtil.isCountVideo()) {
                        String text = "0" + getString(R.string.id_1574496698351863);
                        tv_action_time.setText(text);
                    } else {
                        tv_action_time.setText("00:00");
                    }
                }
                // The view model is told to move on before the timer is dropped;
                // cancelARActionTimer nulls the field, so arActionPause and arActionResume do
                // nothing after this.
                mViewModel.finishCurrentView();
                cancelARActionTimer();
            }
        });
        // With a duration of 0 the timer is never started, so neither onTick nor onFinish runs and
        // the page is never finished by this timer.
        if (arActionDruation > 0){
            arActionDownTimer.setMillisInFuture(arActionDruation);
            arActionDownTimer.start();
        }
    }

    //准备 暂停
    private void arActionPause() {
        //倒计时停止
        if (arActionDownTimer != null){
            arActionDownTimer.pause();
        }

        if (guideVideoPlayer != null){
            guideVideoPlayer.releasePlayers();
        }

        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    //开始or继续
    private void arActionResume() {
        if (arActionDownTimer != null){
            arActionDownTimer.resume();
        }

        if (guideVideoPlayer != null){
            guideVideoPlayer.onPlayNoAlertVideo();
        }

        if (cameraSource != null) {
            try {
                // The permission is checked again on resume because it can be revoked in system
                // settings while the activity is in the background; without it, start could fail
                // on a missing permission.
                if (ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    ToastUtils.showToast(R.string.id_62b01274e4b05aca4303eb48);
                    return;
                }
                cameraSource.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //停止
    private void cancelARActionTimer() {
        // The timer is paused rather than left running, so no tick fires after the field is
        // cleared.
        if (arActionDownTimer != null){
            arActionDownTimer.pause();
            arActionDownTimer = null;
        }
        if (posGifDrawable != null) {
            posGifDrawable = null;
        }
    }

    private void startCameraSource() {
        if (cameraSource != null) {
            try {
                // If the preview fails to start, the camera is released and the field cleared, so
                // arActionPause and arActionResume skip it; a later createCameraSource builds a
                // new one.
                preview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                cameraSource.release();
                cameraSource = null;
            }
        }
    }


    ////////////////////////////////////AR游戏介绍视频////////////////////////////
    //显示AR游戏介绍视频
    private void showARGameByLoading(ARVideoViewDomain arVideo){
        rl_land.setVisibility(View.GONE);
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();
        //添加到整个页面视图中
        View arView = LayoutInflater.from(this).inflate(R.layout.sport_item_ar_game,null);
        arView.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        rl_other.addView(arView);

        rlARPrepare = arView.findViewById(R.id.rlARPrepare);
        SportPlayerView videoPlayerView = arView.findViewById(R.id.videoPlayerView);
        llLoadingRoot = arView.findViewById(R.id.llLoadingRoot);
        ivLoading = arView.findViewById(R.id.ivLoading);
        tvARName = arView.findViewById(R.id.tvARName);
        tvSkipHandsUp = arView.findViewById(R.id.tvSkipHandsUp);
        rlHandsUpBg = arView.findViewById(R.id.rlHandsUpBg);
        rlHandsUp = arView.findViewById(R.id.rlHandsUp);
        pbHandsUp = arView.findViewById(R.id.pbHandsUp);
        viewCoverBg = arView.findViewById(R.id.viewCoverBg);

        webView = arView.findViewById(R.id.webview);
        initWebSetting(webView);

        //检查相机权限
        boolean hasPermissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Without camera permission, an explanation dialog comes first and loadARGame runs only
        // after the grant; with it, the game loads at once. The intro player below is set up in
        // either case.
        if (!hasPermissionCamera) {
            //弹出权限框
            LocalPermissionUtils.showPermissionsDialog(getActivity(), R.string.id_permission_ar_tips, view -> {
                String[] permission = new String[]{Manifest.permission.CAMERA};
                PermissionHelper.getInstance()
                        .requestEach(this, new PermissionCallback() {
                            @Override
                            public void onComplete(List<String> granted, List<String> denied, List<String> deniedForever) {
                                if (ListUtils.isEmpty(denied) && ListUtils.isEmpty(deniedForever)){
                                    loadARGame(arVideo);
                                }else if(ListUtils.isNotEmpty(denied) || ListUtils.isNotEmpty(deniedForever)){
                                    showPerissionTipDialog();
                                }
                            }
                        },permission);
            });
        }else{
            loadARGame(arVideo);
        }

        arGamePreparePlayer = new CustomExoPlayer(this,videoPlayerView)
                .setLoadImageMethod((context, url, imageView) -> GlideImageUtils.displayImage(context,url,imageView,0) );
        // This reads the field arVideoViewDomain, not the arVideo parameter, so the field must be
        // set before this call or it throws NullPointerException.
        if (!TextUtils.isEmpty(arVideoViewDomain.getVideoId())){
            ResVideoDomain video = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getVideoRes(arVideoViewDomain.getVideoId());
            if (video != null){
                //设置无限循环
                arGamePreparePlayer.setLooping(Integer.MAX_VALUE);
                arGamePreparePlayer.setPlayDomain(video);
            }
        }

        String currentActionName = CurrentActionUtil.getCurrentActionName();
        if (!TextUtils.isEmpty(currentActionName)){
            tvARName.setText(getString(R.string.id_5de1e1e7e4b0c0c4f5a3898c) + currentActionName);
        }

        //加载gif
        Glide.with(this)
                .asGif()
                .load(R.drawable.sport_ar_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        gifDrawable = resource;
                        // The loading GIF plays one time only; the runnable posted after delay ms
                        // (4000 by default) stops it if it is still running.
                        resource.setLoopCount(1);
                        resource.startFromFirstFrame();
                        ivLoading.setBackground(resource);
                        // This callback is removed in releaseARGamePreparePlayer so it cannot run
                        // after the screen is torn down.
                        gifHandler.postDelayed(gifRunnable,delay);
                    }
                });

        RxView.click(tvSkipHandsUp,view -> {
            hideARPrepareVideoView();
        });
    }

    private void showPerissionTipDialog() {
        DialogUtils.createTwoButton(this, getString(R.string.id_62b01274e4b05aca4303eb48),
                getString(R.string.id_62b01297e4b05aca4303eb49),
                getString(R.string.id_5e70a3b6e4b090f4bf2035b2),
                getString(R.string.id_6191c205e4b05aca29c35dc8),
                view -> {
                    // The negative button ends the exercise instead of going on without the
                    // camera.
                    mViewModel.completed();
                }
                , view -> {
                    navToSystemSetting();
                }
                , false);
    }

    boolean isToSetting = false;
    private void navToSystemSetting() {
        // Records that the user left for system settings, so the return to this screen can be told
        // apart from an ordinary resume.
        isToSetting = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    //无限循环视频暂停
    private void pauseARGamePrepare(){
        if (arGamePreparePlayer != null){
            arGamePreparePlayer.releasePlayers();
        }
    }

    //无限循环视频继续播放
    private void resumeARGamePrepare(){
        // The intro video resumes only when the preparation holder exists and reports it has
        // started, so it does not play in front of other states.
        if (arGamePreparePlayer != null && motionPreparation != null && motionPreparation.isStart()){
            arGamePreparePlayer.onPlayNoAlertVideo();
        }
    }

    //无限循环销毁
    private void releaseARGamePreparePlayer(){
        if (arGamePreparePlayer != null){
            // Clearing play state and resume position before nulling the field means a new player
            // starts from the beginning.
            arGamePreparePlayer.setStartOrPause(false);
            arGamePreparePlayer.releasePlayers();
            arGamePreparePlayer.clearResumePosition();
            arGamePreparePlayer = null;
            // The web view is destroyed only when a player existed, which ties its life to
            // showARGameByLoading having run.
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.destroy();
            }
        }

        if (gifHandler != null && gifRunnable != null){
            gifHandler.removeCallbacks(gifRunnable);
        }
    }
}
