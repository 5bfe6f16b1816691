package cn.quateza.patient.sport.activity.exercise;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.common.widget.ExerciseProgressBar;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;
import cn.quateza.patient.sport.common.widget.VisibleOrHideInTimeView;
import cn.quateza.patient.sport.common.widget.interf.IVisibleViewInTime;
import cn.quateza.patient.sport.common.widget.interf.VisibleViewInTimeCallback;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.entity.WarmUpTargetHeartRateDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;
import cn.quateza.patient.sport.mlkit.CameraSourcePreview;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.view.CustomerMarqueeView;

import org.greenrobot.eventbus.EventBus;

public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {
    @BindView(R2.id.progressbar_land)
    ExerciseProgressBar progressbar_land;
    @BindView(R2.id.seek_bar_land)
    LandscapeCircleSeekBarView seek_bar_land;
    @BindView(R2.id.rl_other_segment)
    RelativeLayout rl_other_segment;
    @BindView(R2.id.ll_jump_round)
    LinearLayout ll_jump_round;
    @BindView(R2.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R2.id.tv_suggest_title)
    TextView tv_suggest_title;
    @BindView(R2.id.ll_warm_target)
    LinearLayout ll_warm_target;
    @BindView(R2.id.tv_round_name)
    TextView tv_round_name;


    @BindView(R2.id.tv_gotoround)
    TextView tv_gotoround;
    @BindView(R2.id.imgBG)
    ImageView imgBG;
    @BindView(R2.id.imgBP)
    ImageView imgBP;
    @BindView(R2.id.imgSpO2)
    ImageView imgSpO2;

    @BindView(R2.id.tvMarView)
    CustomerMarqueeView tvMarView;

    @BindView(R2.id.tv_action_time)
    TextView tv_action_time;
    @BindView(R2.id.tv_round_count_down)
    TextView tv_round_count_down;
    @BindView(R2.id.tv_action_name)
    TextView tv_action_name;
    private TextView tvPrepareActionPoint;
    @BindView(R2.id.tvActionPoint)
    TextView tvActionPoint;
    @BindView(R2.id.iv_prev_land)
    ImageView iv_prev_land;
    @BindView(R2.id.iv_pause_land)
    ImageView iv_pause_land;
    @BindView(R2.id.iv_next_land)
    ImageView iv_next_land;
    @BindView(R2.id.rl_noble_connect_land)
    RelativeLayout rl_noble_connect_land;
    @BindView(R2.id.rl_land)
    RelativeLayout rl_land;
    @BindView(R2.id.tv_keep_heartrate)
    TextView tv_keep_heartrate;
    @BindView(R2.id.indictorBlood)
    TextView indictorBlood;
    //副标题
    @BindView(R2.id.tvLa)
    TextView tvLa;
    //断开连接的提醒
    @BindView(R2.id.tvGoOn)
    TextView tvGoOn;
    //完成按钮
    @BindView(R2.id.tv_finish)
    TextView tv_finish;
    //继续按钮
    @BindView(R2.id.tv_resume)
    TextView tv_resume;

    private CameraSourcePreview preview;

    private MotionPreparationViewHolder motionPreparation;

    private ResVideoDomain currentAction;
    private boolean isShowNext = true;
    private boolean isShowPre = false;

    private boolean hasWarmUpHeartRate;

    private boolean isShowMenu = true;
    private LayoutTransition mTransitioner;

    private IVisibleViewInTime visibleViewInTime;

    private AlertDialog videoErrorTips;

    long remainderTime;
    private boolean isFirstEnter = true;
    private boolean finishedWarm = true;
    boolean isToSetting = false;

    @Override
    public void initView() {
        rl_other_segment.setVisibility(View.GONE);
        ll_jump_round.setVisibility(View.GONE);
        rl_other_segment.setOnClickListener(this);
        rl_noble_connect_land.setOnClickListener(this);
        seek_bar_land.setOnClickListener(this);
        tvPrepareActionPoint.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_resume.setOnClickListener(this);
        tv_gotoround.setOnClickListener(this);
        tvGoOn.setOnClickListener(this);
        tvLa.setOnClickListener(this);
        indictorBlood.setOnClickListener(this);
        iv_pause_land.setOnClickListener(this);
        tvActionPoint.setOnClickListener(this);

        // AR components are cleared before switching actions, and the menu flag is reset. The
        // progress UI is refreshed after the view model moves to the next or previous action.
        iv_next_land.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clearARComponent();
                isShowMenu = true;
                mViewModel.nextOperation();
                updateProgressUI();
            }
        });

        iv_prev_land.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clearARComponent();
                isShowMenu = true;
                mViewModel.preView();
                updateProgressUI();
            }
        });

        ll_jump_round.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isShowMenu = true;
                PlayerUtils.getInstance().setIsManualPause(true);
                showSkipStageDialog();
            }
        });

        rl_other_segment.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // WARM_UP and STRETCHING show the skip-stage button. AEROBIC, RESISTANCE, unknown
                // and null stage ids hide it. A null round id is mapped to "" so it falls into the
                // hidden branch.
                if (visibleViewInTime != null) {
                    visibleViewInTime.putView(iv_prev_land, CurrentActionUtil.isPreShow());
                    String stageId = CurrentActionUtil.getCurrentRoundId() != null ? CurrentActionUtil.getCurrentRoundId() : "";
                    if ("AEROBIC".equals(stageId)) {
                        visibleViewInTime.putView(ll_jump_round, false);
                    } else if ("RESISTANCE".equals(stageId)) {
                        visibleViewInTime.putView(ll_jump_round, false);
                    } else if ("WARM_UP".equals(stageId)) {
                        visibleViewInTime.putView(ll_jump_round, true);
                    } else if ("STRETCHING".equals(stageId)) {
                        visibleViewInTime.putView(ll_jump_round, true);
                    } else {
                        visibleViewInTime.putView(ll_jump_round, false);
                    }
                    visibleViewInTime.show();
                }

            }
        });
        rl_land.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The menu appears on tap only for actions whose view type is VIDEO, ARVIDEO or
                // ARACTION. A null action, an empty view type or any other type ignores the tap.
                SegmentDomain action = CurrentActionUtil.getCurrentAction();
                boolean isVideo = action != null && !TextUtils.isEmpty(action.getViewType());
                boolean video = action != null && "VIDEO".equals(action.getViewType());
                boolean aRVideo = action != null && "ARVIDEO".equals(action.getViewType());
                boolean aRaction = action != null && "ARACTION".equals(action.getViewType());
                if (isVideo) {
                    if (video || aRVideo || aRaction) {
                        if (visibleViewInTime != null) {
                            visibleViewInTime.putView(iv_prev_land, CurrentActionUtil.isPreShow());
                            // This uses the same stage-to-skip-button mapping as the tap handler
                            // on rl_other_segment.
                            String stageId = CurrentActionUtil.getCurrentRoundId() != null ? CurrentActionUtil.getCurrentRoundId() : "";
                            if ("AEROBIC".equals(stageId)) {
                                visibleViewInTime.putView(ll_jump_round, false);
                            } else if ("RESISTANCE".equals(stageId)) {
                                visibleViewInTime.putView(ll_jump_round, false);
                            } else if ("WARM_UP".equals(stageId)) {
                                visibleViewInTime.putView(ll_jump_round, true);
                            } else if ("STRETCHING".equals(stageId)) {
                                visibleViewInTime.putView(ll_jump_round, true);
                            } else {
                                visibleViewInTime.putView(ll_jump_round, false);
                            }
                            visibleViewInTime.show();
                        }
                    }
                }
            }
        });
        // 初始化指标相关
        RxView.click(imgBG, view ->
                SportIndicatorRecorder.getInstance().goToDetailByCategory(this, mViewModel.getExerciseId(), 70, 1));
        RxView.click(imgBP, view ->
                SportIndicatorRecorder.getInstance().goToDetailByCategory(this, mViewModel.getExerciseId(), 13, 1));
        RxView.click(imgSpO2, view ->
                SportIndicatorRecorder.getInstance().goToDetailByCategory(this, mViewModel.getExerciseId(), 32, 1));

        initVisibleViewInTime();
    }

    private void initVisibleViewInTime() {
        visibleViewInTime = new VisibleOrHideInTimeView();
        // Next is visible and previous hidden at first. When shown, the menu auto-hides after 5000
        // ms, and hidden views use GONE so they take no layout space.
        visibleViewInTime.putView(iv_next_land, isShowNext)
                .putView(iv_prev_land, isShowPre)
                .setDuration(5000)
                .setHideType(View.GONE);
        visibleViewInTime.setVisibleViewCallback(new VisibleViewInTimeCallback() {
            @Override
            public void onVisible() {
                // The onVisible callback sets isShowMenu to false. Click handlers set it back to
                // true.
                isShowMenu = false;
            }

            @Override
            public void onHide() {

            }
        });
    }


    protected void onResume() {
        super.onResume();

        registerBLEReceiver();
        // The manual-pause flag is cleared on every resume. A pause set by the skip-stage dialog
        // does not survive leaving and returning to the screen.
        PlayerUtils.getInstance().setIsManualPause(false);

        // The first resume starts the session. Later resumes either continue the preparation
        // animation or resume the session. A resume happens only when the context exists and no
        // intervention is pending, so a pending intervention keeps the session paused after
        // returning from the background.
        if (isFirstEnter) {
            isFirstEnter = false;
            start();
        } else {
            if (motionPreparation != null && motionPreparation.isStart()) {
                motionPreparation.resumePlay();
            } else {
                AbstractContext context = ExerciseContext.getInstance();
                if (context != null && !context.isNeedIntervention()) {
                    resume();
                }
            }
        }
        // isToSetting is cleared before the reload, so one trip to settings triggers exactly one
        // reload.
        if (isToSetting) {
            isToSetting = false;
            webviewReload();
        }
        // The camera preview is started on every resume and stopped in onStop, so the camera is
        // held only while the activity is visible.
        startCameraSource();
    }

    private void registerBLEReceiver() {
        IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.setPriority(2);
        registerReceiver(blueStateBroadcastReceiver, filter);
    }

    protected void onStop() {
        super.onStop();
        // If the preparation animation is running when the activity goes to the background, only
        // the animation pauses. The session itself is paused and the background event posted only
        // when guide audio is playing. Otherwise the session always pauses.
        if (motionPreparation != null && motionPreparation.isStart()) {
            //准备动画播放时后台
            motionPreparation.pausePlay();
            if (motionPreparation.isGuideAudio) {
                pause();
                EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
            }
        } else {
            pause();
            EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
        }
        if (preview != null) {
            preview.stop();
        }
    }


    public void showErrorTips() {
        // Only one error dialog exists at a time. A repeated call while it is showing does
        // nothing. The reference is cleared on confirm, so a later error can show a new one. The
        // dialog cannot be cancelled, so confirm is the only way to clear it.
        if (videoErrorTips != null) {
            return;
        }
        videoErrorTips = new AlertDialog.Builder(this).setMessage(getString(R.string.id_5de1e288e4b0c0c4f5a3898e))
                .setPositiveButton(getString(R.string.id_5ddb33b2e4b0c0c41ac5df71), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        videoErrorTips.dismiss();
                        videoErrorTips = null;
                    }
                }).setCancelable(false).show();
    }

    /**
     * 跳过某个环节
     */
    public void showSkipStageDialog() {
        // Only WARM_UP and STRETCHING offer a skip. For any other stage this method does nothing,
        // and the manual pause set by the caller stays in place.
        String currentStageId = ExerciseContext.getInstance().getCurrentStageId();
        if ("WARM_UP".equals(currentStageId)) {
            // The round is paused before the dialog opens. Both buttons must resolve it: confirm
            // leaves the stage, cancel continues the round. The dialog is not cancellable, so
            // there is no third path that leaves the round paused.
            mViewModel.pauseRound();
            DialogUtils.createTwoButton(this, "",
                    getString(R.string.id_1574828129797776),
                    getString(R.string.id_1574828129798834),
                    getString(R.string.id_1574828129800747),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            ExerciseActivity.this.clearARComponent();
                            // finishedWarm is cleared when warm-up is skipped, so the warm-up
                            // counts as not completed.
                            finishedWarm = false;
                            nextRound();
                        }
                    },
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            mViewModel.continueRound();
                        }
                    }).setCancelable(false);
        } else if ("STRETCHING".equals(currentStageId)) {
            mViewModel.pauseRound();
            DialogUtils.createTwoButton(this, "",
                    getString(R.string.id_1574496698336838),
                    getString(R.string.id_1574496698336657),
                    getString(R.string.id_1574496698336900),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            completed();
                        }
                    },
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            mViewModel.continueRound();
                        }
                    }).setCancelable(false);
        }
    }

    private void setTypeface(TextView textView) {
        // The font is loaded from assets on each call. The asset path must exist or the Typeface
        // creation fails.
        Typeface permWei = Typeface.createFromAsset(getAssets(), "font/BOLD.TTF");
        textView.setTypeface(permWei);
    }


    private void initLayoutTransition() {
        mTransitioner = new LayoutTransition();
        drawerLayout.setLayoutTransition(mTransitioner);
        setTransition();
    }

    private void setTransition() {
        //LayoutTransition的显示属性
        ObjectAnimator appearingAnim = ObjectAnimator.ofFloat(
                null, "alpha", 0, 1)
                .setDuration(mTransitioner.getDuration(LayoutTransition.APPEARING));
        mTransitioner.setAnimator(LayoutTransition.APPEARING, appearingAnim);
        //LayoutTransition的隐藏属性
        ObjectAnimator disappearingAnim = ObjectAnimator.ofFloat(
                null, "alpha", 1, 0)
                .setDuration(mTransitioner.getDuration(LayoutTransition.DISAPPEARING));
        mTransitioner.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);
        //LayoutTransition的交错属性
        mTransitioner.setStagger(LayoutTransition.CHANGE_APPEARING, 30);
        mTransitioner.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);
    }

    /**
     * 根据阶段显示不同的UI
     */
    private void setRound(RoundDomain roundDomain) {
        // Round ids other than the four listed leave the skip-button visibility unchanged, unlike
        // the click handlers, which hide it for unknown ids.
        if ("AEROBIC".equals(roundDomain.roundId)) {
            visibleViewInTime.putView(ll_jump_round, false);
        } else if ("RESISTANCE".equals(roundDomain.roundId)) {
            visibleViewInTime.putView(ll_jump_round, false);
        } else if ("WARM_UP".equals(roundDomain.roundId)) {
            visibleViewInTime.putView(ll_jump_round, true);
        } else if ("STRETCHING".equals(roundDomain.roundId)) {
            visibleViewInTime.putView(ll_jump_round, true);
        }
        setStageUI();
    }


    /**
     * 设置阶段界面UI显示
     */
    private void setStageUI() {
        // A stage switch resets everything that belongs to the previous stage: timer, warm-up
        // heart-rate flag, progress and remaining time. Per-stage values then start from zero.
        cancelTimer();
        hasWarmUpHeartRate = false;
        progressbar_land.setCurrentTime(0l);
        //每次切换阶段时，剩余时间清空
        remainderTime = 0;
        long goalLowerTime = CurrentActionUtil.getTodayGoalLowerTime();
        long goalUperTime = CurrentActionUtil.getTodayGoalUperTime();
        long totalStudyTime = mViewModel.getTotalTimeFromDb();
        long effectTime = mViewModel.getEffectTime(totalStudyTime);
        WarmUpTargetHeartRateDomain targetWarmUp = mViewModel.getWarmUpTarget();
        AbstractContext context = ExerciseContext.getInstance();
        //拿到当前阶段的总共小节
        int roundLenth = CurrentActionUtil.getActionsInRound().size();
        //拿到当前动作的下标
        int roundIndex = CurrentActionUtil.getCurrentActionIndex();
        //拿到当前环节id
        String currentStageId = context.getCurrentStageId();
        ll_warm_target.setVisibility(View.GONE);
        tv_action_name.setText(CurrentActionUtil.getCurrentActionName());
        boolean countVideo = CurrentActionUtil.isCountVideo();
        String resultSuggestString = "";
        //显示运动动作时间的时候分为倒计时和总时长
        if (countVideo) {
            int currentVideoCountDown = CurrentActionUtil.getCurrentVideoCountDown();
            tv_action_time.setText(currentVideoCountDown + getString(R.string.id_1574496698351863));
        } else {
            tv_action_time.setText(TimeUtils.format(CurrentActionUtil.getCurrentActionDuration(), ":", ""));
        }
        // The counter text is set for some stages, but the view itself stays hidden here.
        tv_round_count_down.setVisibility(View.GONE);
        if (tv_round_name != null) {
            tv_round_name.setVisibility(View.VISIBLE);
        }

        if ("WARM_UP".equals(currentStageId)) {
            resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d5e9e4b05aca675ac4a2));
            //热身环节要显示目标心率
            ll_warm_target.setVisibility(View.VISIBLE);
            tv_suggest_title.setText(getString(R.string.id_1574828129791340));
            // If no warm-up target is available, the target heart rate shows "--".
            tv_keep_heartrate.setText(targetWarmUp != null ? "" + targetWarmUp.heartRate : "--");
            tv_round_name.setText(getString(R.string.id_5ddf3827e4b0c0c4f5a388a2));
            tv_round_count_down.setText((roundIndex + 1) + "/" + roundLenth);
        } else if ("AEROBIC".equals(currentStageId)) {
            TargetHeartRateDomain targetHeartRate = mViewModel.getTargetHeartRate();
            if (targetHeartRate != null) {
                // The aerobic suggestion includes a range such as "100 ~ 130" only when a target
                // exists. The common suggestion text is always appended after it.
                String heartRate = targetHeartRate.lower + " ~ " + targetHeartRate.upper;
                resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d599e4b05aca675ac4a1, heartRate));
            }
            resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d5e9e4b05aca675ac4a2));
            //有氧环节更新环形进度条
            progressbar_land.setTotalAndGoalTime(goalUperTime, goalLowerTime);
            progressbar_land.setCurrentTime(effectTime);

            updateAerobicRoundUI(effectTime);
        } else if ("STRETCHING".equals(currentStageId)) {
            resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d5e9e4b05aca675ac4a2));
            tv_suggest_title.setText(getString(R.string.id_1574496698335095));

            tv_round_name.setText(getString(R.string.id_1574828129790388));
            tv_round_count_down.setText((roundIndex + 1) + "/" + roundLenth);
        } else {
            resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d5e9e4b05aca675ac4a2));
            tv_round_name.setText(getString(R.string.id_1574828129787690));
            tv_suggest_title.setText(getString(R.string.id_1574496698335095));
            tv_round_count_down.setText((roundIndex + 1) + "/" + roundLenth);
        }

        showSuggestEffectTimeTip();
        // The marquee with the suggestion text is shown only for the streamer case. Otherwise it
        // is hidden, and the built string goes unused.
        if (mViewModel.isCovidStreamer()) {
            tvMarView.setVisibility(View.VISIBLE);
            tvMarView.setMarqueeText(resultSuggestString);
            tvMarView.start();
        } else {
            tvMarView.setVisibility(View.GONE);
        }
    }

}
