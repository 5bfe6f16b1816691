package cn.quateza.patient.sport.activity.exercise;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.widget.ExerciseProgressBar;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;
import cn.quateza.patient.sport.common.widget.RightInView;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.entity.WarmUpTargetHeartRateDomain;
import cn.quateza.patient.sport.oldlib.SpPathUtils;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.util.DialogUtils;

public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener  {

    long tempTime;
    boolean showLowerTip = true;
    boolean showUperTip = true;
    private CountDownTimer timer;
    private TextView tv_round_desc;
    private MotionPreparationViewHolder motionPreparation;
    private boolean hasWarmUpHeartRate;
    private int warmUpDuration;


    @BindView(R2.id.rlPause)
    RelativeLayout rlPause;
    @BindView(R2.id.rl_goal_tips)
    RelativeLayout rlGoalTips;

    @BindView(R2.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;

    @BindView(R2.id.rl_noble_connect_land)
    RelativeLayout rl_noble_connect_land;


    @BindView(R2.id.tv_connecting)
    TextView tv_connecting;

    @BindView(R2.id.iv_connecting)
    ImageView iv_connecting;

    @BindView(R2.id.cb_music_land)
    Switch cb_music_land;


    @BindView(R2.id.tv_action_name)
    TextView tv_action_name;

    @BindView(R2.id.progressbar_land)
    ExerciseProgressBar progressbar_land;

    @BindView(R2.id.tv_round_count_down)
    TextView tv_round_count_down;

    @BindView(R2.id.seek_bar_land)
    LandscapeCircleSeekBarView seek_bar_land;

    @BindView(R2.id.tv_round_name)
    TextView tv_round_name;

    @BindView(R2.id.tv_keep_heartrate)
    TextView tv_keep_heartrate;


    @BindView(R2.id.tv_suggest_title)
    TextView tv_suggest_title;
    @BindView(R2.id.mTvUnit)
    TextView mTvUnit;

    @BindView(R2.id.ll_warm_target)
    LinearLayout ll_warm_target;

    private TextView tvActionName;

    private long todayEffectiveTime;
    private LandscapeCircleSeekBarView landRestCircleBarView;
    private LandscapeCircleSeekBarView landRoundRestCircleBarView;
    private ImageView ivRestConnecting;
    private TextView tvRestConnecting;
    private RelativeLayout rlRestHeartNoConnect;

    private ImageView ivRoundRestConnecting;
    private TextView tvRoundRestConnecting;
    private RelativeLayout rlRoundRestHeartNoConnect;

    Handler mHelpHandler = new Handler();
    private void updateWarmUpProgress(WarmUpTargetHeartRateDomain warmTarget) {
        // A null target leaves the timer and the warm-up flags unchanged.
        if (warmTarget != null) {
            //没心率 就显示热身的计时
            if (warmTarget.heartRate <= 0) {
                progressbar_land.setTotalProgress(warmTarget.duration);
                // duration is in seconds; 60 seconds becomes 60000 ms for the CountDownTimer,
                // ticking once per second.
                long totalTime =  warmTarget.duration * 1000;
                timer = new CountDownTimer(totalTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_round_count_down.setText(TimeUtils.format(millisUntilFinished, ":", ""));
                        // Elapsed whole seconds derived from the timer: for a 60 second warm-up
                        // with 45000 ms left, the bar is set to 15, matching the seconds total set
                        // above.
                        long curTime = (totalTime - millisUntilFinished) / 1000;
                        progressbar_land.setCurrentTime(curTime);
                        // While the warm-up countdown runs, auto-skip is held off; onFinish turns
                        // it back on so the round can advance.
                        setSkipRound(false);
                    }

                    @Override
                    public void onFinish() {
                        tv_round_count_down.setText("00:00");
                        setSkipRound(true);

                    }

                }.start();
            } else {//有心率 还是要显示 numbers
                // With a warm-up heart rate the countdown is not started here; progress comes from
                // updateWarmUp using the stored duration instead.
                hasWarmUpHeartRate = true;
                warmUpDuration = warmTarget.duration;
            }
        }
    }

    /**
     * ExerciseContext may return null, in which case the auto-skip setting is simply not applied.
     */
    private void setSkipRound(boolean canSkip) {
        ExerciseContext exerciseContext = ExerciseContext.getInstance();
        if (exerciseContext != null){
            exerciseContext.setAutoSkipRound(canSkip);
        }
    }

    public void updateWarmUp(long millisUntilFinished) {
        //1. 设置进度条
        String roundId = CurrentActionUtil.getCurrentRoundId() != null ?  CurrentActionUtil.getCurrentRoundId() :"";
        // Only the WARM_UP round enables auto-skip; any other round, including an empty id from a
        // null round, disables it and clears the accumulated warm-up time.
        if ("WARM_UP".equals(roundId)) {
            setSkipRound(true);
            //可能有 心率 和不 运动的时间
            if (hasWarmUpHeartRate && warmUpDuration > 0) {
                // Each call adds its argument to tempTime, so tempTime is a running sum of the
                // values passed in, not a remaining time; it is reset to 0 only when the current
                // round is not WARM_UP.
                tempTime += millisUntilFinished;
                // warmUpDuration is in seconds here, so 90 seconds gives a total of 90000; the bar
                // total is set in that unit, unlike the seconds total set in updateWarmUpProgress.
                long total = warmUpDuration * 1000;
                progressbar_land.setTotalProgress(total);
                // The current time is set one less than the running sum, while the countdown text
                // below uses the full sum; once tempTime passes total the countdown text goes
                // negative.
                progressbar_land.setCurrentTime(tempTime - 1);
                tv_round_count_down.setText(TimeUtils.format(total - tempTime, ":", ""));
            }
        } else {
            tempTime = 0;
            setSkipRound(false);

        }
    }


    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the reference lets cancelTimer be called again without acting on a finished
            // timer.
            timer = null;
        }
    }

    private void updateProgressUI() {
        // Aerobic stages show a time countdown in the same text view, so the position text is
        // written only outside AEROBIC.
        if (!"AEROBIC".equals(ExerciseContext.getInstance().getCurrentStageId())) {
            int roundTotal = CurrentActionUtil.getActionsInRound().size();
            //通过当前组index显示进度 显示3/7 类似这样
            int currIndex = CurrentActionUtil.getCurrentActionIndex();
            // The action index is zero-based, so index 2 in a round of 7 actions shows "3/7".
            int position = currIndex + 1;
            tv_round_count_down.setText(position + "/" + roundTotal);
        }
    }

    private RightInView rightAnimation;

    private boolean showUnArchiveLowerGoal = true;//判断是否显示没达成今日目标的Lower参考心率区间
    private boolean showArchiveLowerGoal = true;
    private boolean showArchiveUperGoal = true;
    private void showSuggestEffectTimeTip() {

        WarmUpTargetHeartRateDomain warmUpTarget =  mViewModel.getWarmUpTarget();

        String currentStageId = ExerciseContext.getInstance().getCurrentStageId();
        // A null stage id would throw in this switch on a String; stages other than the four
        // listed do nothing.
        switch (currentStageId) {
            case "AEROBIC":
            case "RESISTANCE":
            case "STRETCHING":
                if (rightAnimation != null) {
                    // The tip is hidden at once and shown again 10 seconds later for 20 seconds,
                    // so repeated calls restart it rather than stack it.
                    rightAnimation.hideViewNow();
                }
                // This handler is not kept, so the delayed show cannot be removed when the screen
                // closes; the null check inside only covers rightAnimation being unset.
                new Handler().postDelayed(() -> {
                    if (rightAnimation != null) {
                        rightAnimation.setDuration(20000l);
                        rightAnimation.start();
                    }
                }, 10 * 1000);
                break;
            case "WARM_UP":
                //只有设置热身心率 才去 开启弹窗
                if (rightAnimation != null && warmUpTarget != null && warmUpTarget.heartRate > 0) {
                    new Handler().postDelayed(() -> {
                        if (rightAnimation != null) {
                            rightAnimation.show();
                        }
                    }, 5 * 1000);
                }
                break;
        }
    }

    /**
     * 设置播放音乐的开关
     */
    private void setMusicSwitch() {
        boolean isPlayMp3 = SPUtils.get(SpPathUtils.SP_PLAY_MP3, true);
        // The switch is checked when music is off, so the stored flag is inverted both for the
        // switch and the silence setting.
        cb_music_land.setChecked(!isPlayMp3);
        setGlobalSilence(!isPlayMp3);
        // Checking the switch asks for confirmation first; each dialog button sets silence, the
        // stored flag and the switch state together so the three stay consistent.
        CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (buttonView, isChecked) -> {
            if (isChecked) {
                //开始静音模式 咨询
                DialogUtils.createTwoButton(this, getResources().getString(R.string.id_1574496698321718),
                        getResources().getString(R.string.id_5e5e154de4b0b7ea55b43780),
                        getResources().getString(R.string.id_1574496698313035), getResources().getString(R.string.id_5ddb33b2e4b0c0c41ac5df71),
                        view -> {
                            setGlobalSilence(false);
                            mViewModel.isPlayMp3(isChecked);
                            // Setting the switch from inside its own listener fires the listener
                            // again; setting it unchecked takes the else branch and reapplies the
                            // non-silent state.
                            cb_music_land.setChecked(!isChecked);
                        }, view -> {
                            setGlobalSilence(true);
                            mViewModel.isPlayMp3(!isChecked);
                            cb_music_land.setChecked(isChecked);
                        });
            } else {
                setGlobalSilence(false);
                mViewModel.isPlayMp3(!isChecked);
            }
        };
        cb_music_land.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }


    public void showPause(boolean showPause, boolean isGoal) {
        // The player pause state follows the drawer: opening it pauses playback, closing it
        // resumes.
        PlayerUtils.getInstance().setPlayerIsPause(showPause);
        if (showPause) {
            drawerLayout.openDrawer(GravityCompat.START);//打开抽屉效果
            // The goal-reached view and the pause view are shown exclusively of each other, and
            // the round description and action name are shown only with the pause view.
            if (isGoal) {
                rlGoalTips.setVisibility(View.VISIBLE);
                rlPause.setVisibility(View.GONE);
                if(tv_round_desc !=null){
                    tv_round_desc.setVisibility(View.GONE);
                }
                if(tvActionName !=null){
                    tvActionName.setVisibility(View.GONE);
                }
            } else {
                rlGoalTips.setVisibility(View.GONE);
                rlPause.setVisibility(View.VISIBLE);
                if(tv_round_desc !=null){
                    tv_round_desc.setVisibility(View.VISIBLE);
                }
                if(tvActionName !=null){
                    tvActionName.setVisibility(View.VISIBLE);
                }
            }
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);//关闭抽屉效果
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onBackPressed() {
       // Back is intercepted and only shows a message, so the screen is not left with the system
       // back key.
       ToastUtils.showToast(getString(R.string.id_5de1e301e4b0c0c4f5a38990));
    }

    //按心率设备是否已连接来初始化界面
    private void initConnectStatus() {
        if (BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")) {
            isShowBle(View.VISIBLE);
        } else {
            isShowBle(View.GONE);
        }
    }


    public void isShowBle(int isShow) {
        if (isShow == View.VISIBLE) {
            setHeartConnectView();
            setPrepareHeartView();
            setRestHeartView();
            setRoundRestHeartView();
        } else {
            // When no heart-rate device is connected, the connecting hint is shown and a delayed
            // runnable is scheduled for 20 seconds later; the connect views cancel it again
            // through removeCallbacks.
            rl_noble_connect_land.setVisibility(View.VISIBLE);
            if (rlRestHeartNoConnect != null) {
                rlRestHeartNoConnect.setVisibility(View.VISIBLE);
            }
            if (rlRoundRestHeartNoConnect != null) {
                rlRoundRestHeartNoConnect.setVisibility(View.VISIBLE);
            }
            // Each disconnected call posts the runnable again without removing a pending one
            // first.
            mHelpHandler.postDelayed(mHelpRunnable, 20 * 1000);
            startConnectingAnimation();
        }
        // The heart-rate seek bars follow the connection state directly, using the same View
        // visibility constant passed in.
        seek_bar_land.setVisibility(isShow);
        if (landRestCircleBarView != null) {
            landRestCircleBarView.setVisibility(isShow);
        }
        if (landRoundRestCircleBarView != null) {
            landRoundRestCircleBarView.setVisibility(isShow);
        }
    }

    private void setHeartConnectView() {
        rl_noble_connect_land.setVisibility(View.GONE);
        tv_connecting.setText(R.string.id_5ddba436e4b0c0c43fc90efe);
        tv_connecting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.common_ic_ble_scan), null, null);
        iv_connecting.setImageResource(R.mipmap.common_bg_connecting_load);
        mHelpHandler.removeCallbacks(mHelpRunnable);
        iv_connecting.clearAnimation();
    }

    private void setRestHeartView() {
        if (rlRestHeartNoConnect != null) {
            rlRestHeartNoConnect.setVisibility(View.GONE);
        }
        if (tvRestConnecting != null) {
            tvRestConnecting.setText(R.string.id_5ddba436e4b0c0c43fc90efe);
            tvRestConnecting.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.common_ic_ble_scan), null, null);

        }
        mHelpHandler.removeCallbacks(mHelpRunnable);
        if (ivRestConnecting != null) {
            ivRestConnecting.setImageResource(R.mipmap.common_bg_connecting_load);
            ivRestConnecting.clearAnimation();
        }
    }

    private void setRoundRestHeartView() {
        if (rlRoundRestHeartNoConnect != null) {
            rlRoundRestHeartNoConnect.setVisibility(View.GONE);
        }
        if (tvRoundRestConnecting != null) {
            tvRoundRestConnecting.setText(R.string.id_5ddba436e4b0c0c43fc90efe);
            tvRoundRestConnecting.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.common_ic_ble_scan), null, null);

        }
        mHelpHandler.removeCallbacks(mHelpRunnable);
        if (ivRoundRestConnecting != null) {
            ivRoundRestConnecting.setImageResource(R.mipmap.common_bg_connecting_load);
            ivRoundRestConnecting.clearAnimation();
        }
    }


    private void startConnectingAnimation() {
        // One Animation instance is shared by all three spinning icons.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.common_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // operatingAnim was already used on the line above, so this check comes after the point
        // where a null would have thrown.
        if (operatingAnim != null) {
            iv_connecting.startAnimation(operatingAnim);
            if (ivRestConnecting != null) {
                ivRestConnecting.startAnimation(operatingAnim);
            }
            if (ivRoundRestConnecting != null) {
                ivRoundRestConnecting.startAnimation(operatingAnim);
            }
        }
    }


    public void updateSeekBarStatus(long second, HeartRateStatus status, int currentRate) {
        seek_bar_land.setStatus(status, currentRate);
        if (landRestCircleBarView != null) {
            landRestCircleBarView.setStatus(status, currentRate);
        }
        if (landRoundRestCircleBarView != null) {
            landRoundRestCircleBarView.setStatus(status, currentRate);
        }
    }


    public void setBarAndMarView(ResultExerciseDomain domain) {
        String currentRoundId = CurrentActionUtil.getCurrentRoundId();
        if (!TextUtils.isEmpty(currentRoundId)) {
            //如果是有氧 就需要更新一下当前总运动的时间
            if (currentRoundId.equals("AEROBIC")) {
                // The aerobic progress is this session's effective time plus the time stored in
                // the local database; exerciseDetail and exercise must be non-null here.
                todayEffectiveTime= domain.exerciseDetail.exercise.effectiveTime + mViewModel.getTotalTimeFromDb();
                progressbar_land.setCurrentTime(todayEffectiveTime);
            }
        }
    }

    /**
     * The goal popup check runs before the aerobic UI update so a pause triggered by reaching a
     * goal is applied in the same call.
     */
    public void updateUI(long visibleTime) {
        setArchiveTodayGoalPopup(visibleTime);
        updateAerobicRoundUI(visibleTime);
    }


    /**判断是否达成今日目标*/
    private void setArchiveTodayGoalPopup(long visibleTime) {
        String thisTime = CurrentActionUtil.getCurrentRoundId() != null ? CurrentActionUtil.getCurrentRoundId() : "";
        if ("STRETCHING".equals(thisTime)) {
            return;
        }
        TargetHeartRateDomain targetHeartRateDomain =  mViewModel.getTargetHeartRate();
        // The goal popups need both heart-rate bounds above zero; without them no pause is
        // triggered.
        if (targetHeartRateDomain != null && targetHeartRateDomain.upper > 0 && targetHeartRateDomain.lower > 0) {
            long todayGoalLowerTime = CurrentActionUtil.getTodayGoalLowerTime();
            long todayGoalUperTime = CurrentActionUtil.getTodayGoalUperTime();
            long todayEffectiveTimeFromServer= mViewModel.getTodayEffectiveTimeFromServer();
            // A goal already passed according to the server never pops up again in this session.
            if(todayEffectiveTimeFromServer>todayGoalLowerTime){
                showLowerTip=false;
            }
            if(todayEffectiveTimeFromServer>todayGoalUperTime){
                showUperTip=false;
            }
            // Each goal pauses the session only once, since its flag is cleared after the first
            // time visibleTime reaches the goal.
            if (showLowerTip && visibleTime >= todayGoalLowerTime){
                tvTitle.setText(getString(R.string.id_61e8bab0e4b05acab604fdd8));
                showPause(true, true);
                PlayerUtils.getInstance().setIsManualPause(true);
                mViewModel.pause();
                // Only the lower goal also pauses the AR component; the upper goal leaves it
                // running.
                pauseARComponent();
                showLowerTip = false;
                if(motionPreparation !=null){
                    if(motionPreparation.isStart()){
                        motionPreparation.pausePlay();
                    }
                }
            }
            if (showUperTip && visibleTime >= todayGoalUperTime) {
                tvTitle.setText(getString(R.string.id_61e8baf7e4b05acab604fdd9));
                showPause(true, true);
                PlayerUtils.getInstance().setIsManualPause(true);
                mViewModel.pause();
                showUperTip = false;
                if(motionPreparation !=null){
                    if(motionPreparation.isStart()){
                        motionPreparation.pausePlay();
                    }
                }
            }
        }
    }

    /**
     * 更新有氧 组UI
     */
    private void updateAerobicRoundUI(long visibleTime) {
        //1.设置心率余额的ui
        String countDownTime = TimeUtils.format(visibleTime, ":", "");
        long todayGoalLowerTime = CurrentActionUtil.getTodayGoalLowerTime();
        long todayGoalUperTime = CurrentActionUtil.getTodayGoalUperTime();
        String todayUnArchiveGoalTime = TimeUtils.format(todayGoalLowerTime, ":", "");
        TargetHeartRateDomain targetHeartRateDomain =  mViewModel.getTargetHeartRate();
        String stage = ExerciseContext.getInstance().getCurrentStageId();
        tv_action_name.setText(CurrentActionUtil.getCurrentActionName());
        if ("AEROBIC".equals(stage)) {
            progressbar_land.setCurrentTime(visibleTime);
            ll_warm_target.setVisibility(View.VISIBLE);
            tv_round_count_down.setText(countDownTime);
            // The three ranges split on the lower and upper goal times: below lower, between lower
            // and upper, and at or above upper, with each range showing its tip once.
            if (visibleTime < todayGoalLowerTime){
                tv_round_name.setText("");
                tv_round_name.setVisibility(View.GONE);
                tv_suggest_title.setText(R.string.id_1574828129793703);
                if(targetHeartRateDomain!=null){
                    tv_keep_heartrate.setText(targetHeartRateDomain.lower + "-" + targetHeartRateDomain.upper);
                    mTvUnit.setText(R.string.id_1574496698327010);
                }
                if(showUnArchiveLowerGoal){
                    showSuggestEffectTimeTip();
                    showUnArchiveLowerGoal=false;
                }
            }
            if(visibleTime >= todayGoalLowerTime && visibleTime < todayGoalUperTime){
                // A marker is stored the first time the lower goal is passed, and never
                // overwritten afterwards.
                if(TextUtils.isEmpty(SPUtils.get("startAppScore",""))){
                    SPUtils.put("startAppScore","startAppScore");
                }
                tv_round_name.setText(R.string.id_1574828129802121);
                tv_round_name.setVisibility(View.VISIBLE);
                tv_suggest_title.setText(R.string.id_1574828129804946);
                if(targetHeartRateDomain!=null){
                    tv_keep_heartrate.setText(todayUnArchiveGoalTime);
                    mTvUnit.setText(R.string.id_5ddba80ae4b0c0c43fc90f0c);
                }
                if(showArchiveLowerGoal){
                    showSuggestEffectTimeTip();
                    showArchiveLowerGoal=false;
                }
            }
            if (visibleTime >= todayGoalUperTime) {
                tv_round_name.setText(R.string.id_1574496698334895);
                tv_round_name.setVisibility(View.VISIBLE);
                tv_suggest_title.setText(getString(R.string.id_1574496698334895));
                if(targetHeartRateDomain!=null){
                    // The target heart-rate panel is hidden only when a target is known; otherwise
                    // it stays visible as set above.
                    ll_warm_target.setVisibility(View.GONE);
                }
                if(showArchiveUperGoal){
                    showSuggestEffectTimeTip();
                    showArchiveUperGoal=false;
                }
            }
        }
    }

}
