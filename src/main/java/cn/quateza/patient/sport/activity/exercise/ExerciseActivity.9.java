package cn.quateza.patient.sport.activity.exercise;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.dialog.HeartRateHighTispDialog;
import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.event.AutoSkipRoundEvent;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.SportCompletedEvent;
import cn.quateza.patient.sport.event.ViewStartOrCompletedEvent;
import cn.quateza.patient.sport.event.ViewTipsEevent;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;
import cn.quateza.patient.sport.event.sport.EffectTimeChangeEvent;
import cn.quateza.patient.sport.event.sport.WarmUpEffectTimeEvent;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.base.CommonApplication;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.service.PlayerMusicService;
import com.torsavel.commonlib.service.WhiteDaemonService;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {
    @BindView(R2.id.player_view)
    SportPlayerView playerview;
    @BindView(R2.id.indictorBlood)
    TextView indictorBlood;
    private HeartRateHighTispDialog heartRateHighTispDialog;
    private int superHighTime = 0;
    private int dangerousDuration = 120;
    private long todayEffectiveTime;
    private boolean isArchiveLowerGoal = false;
    private boolean hideView;
    private boolean notShowHeartRateTips;
    private HeartRateStatus currHeartRate;
    private CommonDialog heartRateExceptionDialog;
    private MotionPreparationViewHolder motionPreparation;

    private RelativeLayout rlRestHeartLayout;
    private LandscapeCircleSeekBarView landRestCircleBarView;
    private RelativeLayout rlRestHeartNoConnect;
    private TextView tvRestActionPoint, tvRestConnecting;
    private TextView tvRoundRestActionPoint, tvRoundRestConnecting;
    private TextView tv_round_desc;

    /**
     * 轮次之间过渡view
     * */
    private ImageView ivCover;
    private ImageView ivRestConnecting;
    private ImageView ivRoundRestConnecting;
    private TextView tvActionName;
    private TextView tvSkip;
    private TextView tv_transition_count;
    private RelativeLayout rlRoundRestHeartLayout;
    private LandscapeCircleSeekBarView landRoundRestCircleBarView;
    private RelativeLayout rlRoundRestHeartNoConnect;

    /**
     * Binds the transition view shown between rounds and previews the first view of the next
     * stage; name and cover are set only when present.
     */
    private void findRoundTransitionViewId(View view, TransitionViewDomain domain){
        tv_transition_count = (TextView) view.findViewById(R.id.tv_transition_count);
        setTypeface(tv_transition_count);
        ivCover = (ImageView) view.findViewById(R.id.ivCover);
        tv_round_desc = (TextView) view.findViewById(R.id.tv_round_desc);
        tvActionName = (TextView) view.findViewById(R.id.tvActionName);
        rlRoundRestHeartLayout = (RelativeLayout) view.findViewById(R.id.rlRoundRestHeartLayout);
        landRoundRestCircleBarView = (LandscapeCircleSeekBarView) view.findViewById(R.id.landRoundRestCircleBarView);
        rlRoundRestHeartNoConnect = (RelativeLayout) view.findViewById(R.id.rlRoundRestHeartNoConnect);
        ivRoundRestConnecting = (ImageView) view.findViewById(R.id.ivRoundRestConnecting);
        tvRoundRestConnecting = (TextView) view.findViewById(R.id.tvRoundRestConnecting);
        tvRoundRestActionPoint = (TextView) view.findViewById(R.id.tvRoundRestActionPoint);
        landRoundRestCircleBarView.setOnClickListener(this);
        rlRoundRestHeartNoConnect.setOnClickListener(this);
        tvRoundRestActionPoint.setOnClickListener(this);


        SegmentDomain segmentDomain = mViewModel.getNextStageFirstView();
        if(segmentDomain != null){
            if(!TextUtils.isEmpty(segmentDomain.viewName)){
                tvActionName.setText(segmentDomain.viewName);
            }
            if(!TextUtils.isEmpty(segmentDomain.actionId)){
                GlideImageUtils.displayImage(this, mViewModel.getNextActionCover(segmentDomain.actionId), ivCover);
            }
        }

        tvSkip = (TextView) view.findViewById(R.id.tvSkip);
        // OnNoDoubleClickListener prevents a quick double tap from posting two completed events.
        tvSkip.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sendViewCompletedEvent();
            }
        });
    }

    private void sendViewCompletedEvent(){
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        // Completion is announced as an event with start false and completed true for the
        // context's current stage and view.
        EventBus.getDefault().post(new ViewStartOrCompletedEvent(stageId, viewId).setStart(false).setCompleted(true));
    }

    /**
     * 休息view的控件id
     *
     * @param view
     */
    private void findRestViewId(View view, TransitionViewDomain domain) {

        ivCover = (ImageView) view.findViewById(R.id.ivCover);
        
        tv_transition_count = (TextView) view.findViewById(R.id.tv_transition_count);
        setTypeface(tv_transition_count);

        tvActionName = (TextView) view.findViewById(R.id.tvActionName);
        tv_round_desc = (TextView) view.findViewById(R.id.tv_round_desc);
        rlRestHeartLayout = (RelativeLayout) view.findViewById(R.id.rlRestHeartLayout);
        landRestCircleBarView = (LandscapeCircleSeekBarView) view.findViewById(R.id.landRestCircleBarView);
        rlRestHeartNoConnect = (RelativeLayout) view.findViewById(R.id.rlRestHeartNoConnect);
        ivRestConnecting = (ImageView) view.findViewById(R.id.ivRestConnecting);
        tvRestConnecting = (TextView) view.findViewById(R.id.tvRestConnecting);
        tvRestActionPoint = (TextView) view.findViewById(R.id.tvRestActionPoint);
        landRestCircleBarView.setOnClickListener(this);
        rlRestHeartNoConnect.setOnClickListener(this);
        tvRestActionPoint.setOnClickListener(this);

        SegmentDomain nextView = mViewModel.getNextView();
        if(nextView != null){
            if(!TextUtils.isEmpty(nextView.viewName)){
                tvActionName.setText(nextView.viewName);
            }
            if(!TextUtils.isEmpty(nextView.actionId)){
                GlideImageUtils.displayImage(this, mViewModel.getNextActionCover(nextView.actionId), ivCover);
            }
        }

        tvSkip = (TextView) view.findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sendViewCompletedEvent();
            }
        });
    }

    /**
     * Views must be initialised before the player is created, since the player is bound to
     * playerview.
     */
    private void start() {
        initView();

        CustomExoPlayer customExoPlayer = new CustomExoPlayer(this, playerview);
        mViewModel.start(customExoPlayer, motionPreparation);
    }

    /**
     * The manual pause flag is set first so the player treats this stop as user initiated.
     */
    private void pause() {
        PlayerUtils.getInstance().setIsManualPause(true);
        showPause(true, false);
        motionPreparation.pausePlay();
        mViewModel.pause();
        pauseARComponent();
    }

    private void resume() {
        // The pause overlay is hidden after a 50 ms delay instead of immediately, while the view
        // model and playback resume at once.
        new Handler().postDelayed(() -> showPause(false, false), 50);
        mViewModel.resume();
        motionPreparation.resumePlay();
        resumeARComponent();
    }

    private void pauseARComponent() {
        arGameOperation("pauseGame");
        bfmTimerPause();
        bfmLoadingTimerPause();
        stopGameAudio();
        pauseARRound();
        pauseARGamePrepare();
        arActionPause();
    }

    private void resumeARComponent() {
        arGameOperation("resumeGame");
        bfmTimerResume();
        bfmLoadingTimerResume();
        resumeARAudio();
        resumeARRound();
        resumeARGamePrepare();
        arActionResume();
    }

    private void clearARComponent() {
        cancelBfmTimer();
        cancelBfmLoadingTimer();
        releaseARAudioPlayer();
        releaseARGamePreparePlayer();
    }

    private void completed() {
        long todayGoal = CurrentActionUtil.getTodayGoalLowerTime();
        long archiveTime = mViewModel.getTodayEffectiveTimeFromServer();
        ArrayList<String> exitReasons = mViewModel.getExitReasons();
        // The larger of the server value and the locally tracked time is used, so a stale value
        // from either side cannot wrongly trigger the exit reason dialog.
        long effectTime = Math.max(archiveTime, todayEffectiveTime);
        // The exit reason dialog is shown only when the goal is not reached and there are reasons
        // to pick from; otherwise the session completes directly.
        if(effectTime < todayGoal && !ListUtils.isEmpty(exitReasons)) {
            showExitReasonDialog(exitReasons);
        } else {
            showPause(false, false);
            mViewModel.completed();
        }
    }

    private void showExitReasonDialog(ArrayList<String> reasons) {
        DialogUtils.createExitReasonDialog(this, reasons, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an option carrying a tag counts as a choice; a click without a tag leaves
                // the dialog's state unchanged.
                if(null != v.getTag()) {
                    int reason = (int) v.getTag();
                    ExerciseContext.getInstance().setExitReason(reason);
                    showPause(false, false);
                    mViewModel.saveFinishOperation();
                    completedAndSbumit();
                }
            }
        });
    }

    private void openBlueToothResult(boolean success) {
        if (!success) {
            isShowBle(View.GONE);
        }
    }

    /**
     * 下一轮
     */
    public void nextRound() {
        String roundId = ExerciseContext.getInstance().getNextStageId();
        gotoRound(roundId);
    }

    private void gotoRound(String stageId){
        // Audio is resumed before clearing so a paused AR audio player is released from a running
        // state rather than left paused.
        resumeARAudio();
        clearARComponent();
        showPause(false, false);
        mViewModel.gotoRound(stageId);
    }

    /**
     * 高于次数分钟 提示
     */
    public void initHeartRateTisp(boolean isTisp) {
        // Resets the dangerous-reading count and sets whether tips are suppressed; passing true
        // stops heartRateStatusTisp from counting or showing anything until called again with
        // false.
        superHighTime = 0;
        notShowHeartRateTips = isTisp;
    }

    /**
     * 心率状态提示
     */
    private void heartRateStatusTisp(HeartRateStatus status) {
        // A null status leaves superHighTime unchanged, so it neither counts toward nor breaks a
        // dangerous run.
        if (status == null) {
            return;
        }
        if (notShowHeartRateTips) {
            return;
        }
        // The check runs before this sample is counted, so the dialog appears on the reading after
        // the count passes dangerousDuration; with 120 that is the 122nd dangerous reading in a
        // row.
        if (superHighTime > dangerousDuration) {
            heartRateStatusHighTisp();
        }
        // A run of dangerous readings is tracked; any other status resets the count to 0, so the
        // tip needs unbroken dangerous readings.
        if (HeartRateStatus.DANGEROURS.name().equals(status.name())) {
            superHighTime++;
        } else {
            superHighTime = 0;
        }
    }

    /**
     * The dialog is not cancelable, so the user must pick one of its three actions; continue and
     * go re-enable tips, end disables them before finishing.
     */
    private void initHeartRateHighTisp() {
        heartRateHighTispDialog = new HeartRateHighTispDialog();
        heartRateHighTispDialog.setCancelable(false);
        heartRateHighTispDialog.setOnClickContinue(v -> {
            initHeartRateTisp(false);
            resume();
        }).setOnClickGo(v -> {
            initHeartRateTisp(false);
            gotoRound(heartRateHighTispDialog.getRoundId());
        }).setOnClickEnd(v -> {
            initHeartRateTisp(true);
            completed();
        });
    }

    /**
     * 心率达峰提示
     */
    public void heartRateStatusHighTisp() {
        // Guards against stacking a second dialog while one is shown, since the dangerous count
        // keeps rising on every reading.
        if (heartRateHighTispDialog != null && !heartRateHighTispDialog.isShowing()) {
            mViewModel.pauseRound();
            heartRateHighTispDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onNetReload(View v) {
        mViewModel.preparePostServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEffectTimeChangeEvent(EffectTimeChangeEvent event) {
        todayEffectiveTime = mViewModel.getEffectTime(event.value);
        long lower_time = CurrentActionUtil.getTodayGoalLowerTime();
        // isArchiveLowerGoal is only ever set to true here, so once the lower goal is reached it
        // stays reached for this activity.
        if(todayEffectiveTime >= lower_time) {
            isArchiveLowerGoal = true;
        }

        updateUI(todayEffectiveTime);

        // hideView makes this one-shot: after the indicator has been shown once it is not checked
        // again.
        if(!hideView && mViewModel.setIndictorBlood(event.value)) {
            String roundId = CurrentActionUtil.getCurrentRoundId();
            // The indicator is not shown during warm-up or when no round is current.
            if(!TextUtils.isEmpty(roundId) && !"WARM_UP".equals(roundId)) {
                indictorBlood.setVisibility(View.VISIBLE);
                hideView = true;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the screen started with request code 201 resumes the session whatever the
        // result code is.
        if (requestCode == 201) {
            resume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject object) {
        // Empty when the event has no device; cases 12 and 13 then return early, so only heart
        // rate devices change the BLE indicator.
        String type = "";
        if (object.getDevice() != null) {
            type = object.getDevice().getType();
        }
        switch (object.getWhat()) {
            case 12:
                if (TextUtils.isEmpty(type)) return;
                if ("device_type_heart_rate".equals(type))
                    isShowBle(View.VISIBLE);
                break;
            case 27:
                // Case 27 carries the heart rate as text in the result; a non-numeric value makes
                // parseInt throw.
                int heart = Integer.parseInt(object.getResult());
                HeartRateStatus heartRateStatus = mViewModel.getHeartRateStatus(heart);
                currHeartRate = heartRateStatus;
                // Each reading updates the seek bar, the displayed data and the dangerous-run
                // counter in that order.
                updateSeekBarStatus(0, currHeartRate, 500);
                onDataChanged(heart);
                heartRateStatusTisp(heartRateStatus);
                break;
            case 13:
                // While an ECG device is still connected, losing the heart rate device does not
                // hide the BLE indicator.
                if(EcgDeviceManager.getInstance().isEcgConnected()) return;
                if (TextUtils.isEmpty(type)) return;
                if ("device_type_heart_rate".equals(type)) {
                    initConnectStatus();
                    isShowBle(View.GONE);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showVideoErrorTips(ViewTipsEevent event){
        if (event == null) {
            return;
        }
        if (event.isShowTips()){
            showErrorTips();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWarmUpTimeEvent(WarmUpEffectTimeEvent event){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoSkipRound(AutoSkipRoundEvent event){
        if (event != null && event.isAutoSkip()){
            nextRound();
        }
    }

    /**
     * POSTING delivery runs on the poster's thread, not necessarily the main thread, unlike the
     * other subscribers here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void invalidate(LayoutInvalidateEvent event){
        if (event == null) {
            return;
        }
        invalidate(event.getData(), event.getType());
        saveCurrActionPosition(event.getType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completedEvent(SportCompletedEvent event){
        if (event == null) {
            return;
        }
        if (event.isCompleted()){
            completedAndSbumit();
        }
    }

    /**
     * Posting results and stopping the keep-alive services go together so the foreground service
     * does not outlive the session.
     */
    private void completedAndSbumit() {
        mViewModel.preparePostServer();
        stopPlayMusicService();
    }

    private void startPlayMusicService() {
        CommonApplication.setIsKeepAlive(true);
        Intent intent = new Intent(this, WhiteDaemonService.class);
        // From API 26 a background start must use startForegroundService; its failure is only
        // logged so the music service below still starts.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                startForegroundService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startService(intent);
        }
        startService(new Intent(this, PlayerMusicService.class));
    }

    private void stopPlayMusicService(){
        // The keep-alive flag is cleared before stopping the services it guards.
        CommonApplication.setIsKeepAlive(false);
        stopService(new Intent(this, WhiteDaemonService.class));
        stopService(new Intent(this, PlayerMusicService.class));
    }

    private void showHeartRateException() {
        // During the preparation phase only its playback is paused; otherwise the whole session
        // pauses and a background event is posted.
        if(null != motionPreparation && motionPreparation.isStart()) {
            motionPreparation.pausePlay();
        } else {
            pause();
            EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
        }

        // The dialog and its click handler are created once and reused on later exceptions.
        if(null == heartRateExceptionDialog) {
            heartRateExceptionDialog = new CommonDialog(this);
            heartRateExceptionDialog.contentView(R.layout.exercise_activity_exercise_hr_exception)
                    .gravity(Gravity.CENTER)
                    .animType(CommonDialog.AnimInType.CENTER)
                    .canceledOnTouchOutside(false)
                    .show();
            View tvTitle = heartRateExceptionDialog.findViewById(R.id.tvTitle);
            tvTitle.setOnClickListener(v -> {
                heartRateExceptionDialog.dismiss();
                if(null != motionPreparation && motionPreparation.isStart()) {
                    motionPreparation.resumePlay();
                } else {
                    AbstractContext context = ExerciseContext.getInstance();
                    // After dismissal the session resumes only when the context exists and no
                    // intervention is needed; otherwise it stays paused.
                    if(null != context && !context.isNeedIntervention()) {
                        resume();
                    }
                }
            });
        } else {
            heartRateExceptionDialog.show();
        }
    }
    private void setPrepareHeartView(){
    }

}
