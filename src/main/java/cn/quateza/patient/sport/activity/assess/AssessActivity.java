/*
 * Hosts one assessment run: it shows an optional preparation video with a countdown, then hands
 * its player, view holders and itself as listener to AssessViewModel, which drives items and calls
 * back into onStartAssrssItem, onBeginVideo and onPlayVideo. Button taps go to the view model, and
 * LiveData emissions from it open the resting heart rate panel, the data error dialog, or end the
 * 6MWT and 1MSTST indicator entry. EventBus delivers the 6MWT intro, heart rate device connection
 * and readings, and layout events that raise a ranked set of dialogs arbitrated by
 * dismissShowDialog. The left drawer holds the pause controls and is opened and closed only from
 * code.
 */
package cn.quateza.patient.sport.activity.assess;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.assess.interf.AssessUpdateUiListener;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;
import cn.quateza.patient.sport.entity.assess.AssessIndicators;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessOperateEntity;
import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.Prepare6MWTEvent;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;
import cn.quateza.patient.sport.utils.timer.CountDownTimer;
import cn.quateza.patient.sport.viewholder.AssessQuestionnaireViewHolder;
import cn.quateza.patient.sport.viewholder.TransitionPageViewViewHolder;
import cn.quateza.patient.sport.viewmodel.assess.AssessViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.interf.VideoInfoListener;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.commonlibrary.widget.CustomCountDownTimer;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.DecimalDigitsInputFilter;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: assess界面
 */
@Route(path = "/Assess/MotionPlay")
public class AssessActivity extends BaseLiveDataActivity<AssessViewModel> implements AssessUpdateUiListener {

    /**
     * Filled from the "is_manual_resting_heart_rate" extra by ARouter injection and passed to the
     * view model in onCreate. It stays false when the extra is absent.
     */
    public boolean isManualHeartRate = false;

    // 功能评估录入数据
    public int indicatorCategory = -1;

    // 功能评估问诊id
    public String followupItemId = null;

    // 功能评估录入数据
    public boolean isRecordIndicator = false;

    // 打开来源 调用打开来源
    public String routeFrom;

    /**
     * These are the extra keys. The generated injector reads the same literal strings, so a key
     * renamed here but not there is no longer picked up.
     */
    public final static String WHICH_ROUTE_FROM = "which_route_from";
    public final static String IS_RECORD_INDICATOR = "is_record_indicator";
    public final static String IS_MANUAL_RESTING_HEART_RATE = "is_manual_resting_heart_rate";

    public final static String INDICATOR_CATEGORY = "indicator_category";
    public final static String INDICATOR_FOLLOWUP_ITME_ID = "indicator_followup_itme_id";

    /**
     * When this extra is true, onCreate or onNewIntent runs handleNextStepLogic instead of the
     * normal preparation path.
     */
    public final static String KEY_IS_NEXT_STEP = "is_next_step";
    /**
     * This is a preference key, not an Intent extra. It holds the id of the next assessment, which
     * handleNextStepLogic reads and then removes.
     */
    public final static String ASSESS_NEXT_ASSESSMENT_ID = "assess_next_assessment_id";

    @BindView(R2.id.flMainParent)
    RelativeLayout flMainParent;

    @BindView(R2.id.ivGuideVideo_mark)
    ImageView ivGuideVideoMark;

    @BindView(R2.id.btnStart)
    Button btnStart;

    @BindView(R2.id.tvAssessRecord)
    TextView tvAssessRecord;

    @BindView(R2.id.tvStart)
    TextView tvStart;

    @BindView(4336)
    TextView tvRepeat;

    @BindView(R2.id.ivConnecting)
    ImageView ivConnecting;

    @BindView(R2.id.rlNobleConnect)
    RelativeLayout rlNobleConnect;

    @BindView(R2.id.seekBar)
    LandscapeCircleSeekBarView seekBar;

    @BindView(R2.id.rlHeartrate)
    RelativeLayout rlHeartrate;

    @BindView(R2.id.tv_action_name)
    TextView tvActionName;

    @BindView(R2.id.tv_action_value)
    TextView tvActionValue;

    @BindView(R2.id.rl_top)
    RelativeLayout rlVideo;

    @BindView(R2.id.playerView)
    SportPlayerView playerView;

    /**
     * Used only for the preparation video built in startPrepareVideo. playerView above is the one
     * handed to the view model.
     */
    @BindView(R2.id.mPlayerView)
    SportPlayerView playerViewPreparation;

    @BindView(R2.id.ll_6mwt_operation)
    LinearLayout ll6mwtOperation;

    @BindView(R2.id.ll_6mwt_pause)
    LinearLayout ll6MWTPause;

    // 6MWT的操作
    @BindView(R2.id.tv_6mwt_operation_end)
    TextView tv6mwtOperationEnd;

    @BindView(R2.id.tv_6mwt_operation_rest)
    TextView tv6mwtOperationRest;

    @BindView(R2.id.tv_6mwt_end)
    TextView tv6mwtEnd;

    @BindView(R2.id.tv_6mwt_resume)
    TextView tv6mwtResume;

    @BindView(R2.id.llAssessPause)
    LinearLayout llAssessPause;

    // Drawer
    @BindView(R2.id.fl_assess)
    DrawerLayout mFlAssess;

    // rank or other view content
    @BindView(R2.id.rl_other)
    RelativeLayout rl_other;

    // 动作准备，视频播放器
    @BindView(R2.id.rl_motion_preparation)
    RelativeLayout mRlMotionPreparation;

    // 6分钟的指标录入
    @BindView(R2.id.ll6mtstsIndicators)
    LinearLayout ll1mtstsIndicators;

    // 1MSTST指标录入 收缩压
    @BindView(R2.id.et1mtstsSYS)
    EditText et1mststSYS;
    @BindView(R2.id.tv1SYSUnit)
    TextView tv1SYSUnit;

    // 1MSTST指标录入 舒张压
    @BindView(R2.id.et1mststDIA)
    EditText et1mststDIA;
    @BindView(R2.id.tv1DIAUnit)
    TextView tv1DIAUnit;

    // 1MSTST指标录入 血氧
    @BindView(R2.id.et1mststSpO2)
    EditText et1mststSpO2;
    @BindView(R2.id.tv1SpO2Unit)
    TextView tv1SpO2Unit;

    private AssessQuestionnaireViewHolder questionnaireView;
    private TransitionPageViewViewHolder transitionPageView;
    /**
     * Countdown for the preparation video. It is created in startPrepareVideo, paused and resumed
     * with the activity while isStart is true, and destroyed and nulled in finishPrepare.
     */
    private CountDownTimer timer;
    /**
     * Player for the preparation video. finishPrepare releases it but does not null it.
     */
    private CustomExoPlayer mPlayer;

    /**
     * True only from the start of the preparation video until onPlayEnd. It gates the pause and
     * resume work done in onStop and onResume.
     */
    private boolean isStart;
    private CommonDialog mRestartDialog;
    private CommonDialog hrRestartDialog;
    // 退出确认的 Dialog
    private CommonDialog mExitDialog;
    private CommonDialog hrBreakDialog;
    private CommonDialog hrDataDialog;
    private CommonDialog reUploadDialog;

    /**
     * Fifteen second countdown shown inside hrBreakDialog. dismissShowDialog and cleanDialog
     * cancel it.
     */
    private CustomCountDownTimer mDownTimer;
    /**
     * Sixty second countdown on the retry button, shared by hrDataDialog and reUploadDialog. Each
     * of those dialogs assigns it when first built.
     */
    private CustomCountDownTimer mHrDataDownTimer;
    // 为 false 时进入后台不发送 EnterBackgroundEvent
    private boolean needShowErrorDialog = true;
    // 控制Drawer是否显示
    private boolean mIsShowDrawer = false;

    /**
     * Read once from the "assess_need_continue" preference in onCreate. When true, the preparation
     * video is skipped and the view model starts at once.
     */
    private boolean needContinue = false;

    // 是否需要播放6mwt的语音
    private boolean is6mwtPlayAudio = true;

    // 是否休息
    private boolean isInrest = false;

    /**
     * Set by injection and onNewIntent, and reset to false once handleNextStepLogic has started
     * the stored item.
     */
    public boolean isNextStep = false;

    private boolean isTriggerNextFromIntent = false;

    /**
     * Tablets get the landscape layout. Both layouts have to contain every view bound above for
     * the bindings to succeed.
     */
    @Override
    protected int initContentView() {
        if (DeviceInfoUtils.isTablet(this)) {
            return R.layout.assess_activity_assess_land;
        } else {
            return R.layout.assess_activity_assess;
        }

    }

    /**
     * ARouter injection is not repeated here, so only isNextStep follows the new Intent. The other
     * injected fields keep the values from creation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the reset in handleNextStepLogic, act
        // on this new Intent.
        setIntent(intent);
        if (intent.getBooleanExtra(KEY_IS_NEXT_STEP, false)) {
            isNextStep = true;
            handleNextStepLogic();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // 在 super 之前调用ARouter注入
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(AssessActivity.this, ContextCompat.getColor(this, R.color.common_alpha_65_white_color));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This value is captured at creation. handleNextStepLogic later writes false to the
        // preference, but that does not change this field.
        needContinue = SPUtils.get("assess_need_continue", false);
        // Must come after injection so the view model gets the extra's value rather than the
        // default false.
        mViewModel.setIsManualHeartRate(isManualHeartRate);
        setTypeface(tvActionValue);
        mFlAssess.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mFlAssess.setScrimColor(Color.TRANSPARENT);
        // Starts with the drawer closed and mIsShowDrawer false, so the first toggling showPause()
        // opens it.
        showPause(false);

        initLayoutTransition();
        initView();
        // Each view model LiveData opens a screen here. Errors raise the data error dialog, the
        // manual heart rate signal opens the input panel, and the two indicator signals finish
        // 6MWT or 1MSTST entry.
        mViewModel.getErrorMutable().observe(this, integer -> showDataErrorDialog());
        mViewModel.getManualHeartRateMutable().observe(this, o -> showInputDialog());
        mViewModel.getIndicatorsMutable().observe(this, o -> finish6MWTPrepare());
        mViewModel.get1MSTSTIndicatorsMutable().observe(this, o -> finish1MSTSTPrepare());

        // Only one of the two paths runs. On the next-step path neither assess1mststPrepert nor
        // the preparation video is used, and nothing starts if handleNextStepLogic finds no stored
        // id.
        isNextStep = getIntent().getBooleanExtra(KEY_IS_NEXT_STEP, false);
        if (isNextStep) {
            handleNextStepLogic();
        } else {
            assess1mststPrepert();
            // An interrupted assessment resumes straight in the view model without showing the
            // preparation area.
            if (needContinue) {
                setPrepareViewVisible(false);
                mViewModel.start();
            } else {
                setPrepareViewVisible(true);
                startPrepareVideo();
            }
        }
    }

    /**
     * Showing the preparation area hides the heart rate block and sets the action title. Hiding it
     * removes only the preparation area and leaves rlHeartrate and the title as they were.
     */
    private void setPrepareViewVisible(boolean isVisibility) {
        if (isVisibility) {
            rlHeartrate.setVisibility(View.GONE);
            mRlMotionPreparation.setVisibility(View.VISIBLE);
            tvActionName.setText(getString(R.string.id_622aaa81e4b0ebc9e8029258));
        } else {
            mRlMotionPreparation.setVisibility(View.GONE);
        }

    }

    // 从功能计划点击下一步评估 过来 需要处理就不需要重启 App原地启动
    private void handleNextStepLogic() {
        // The stored id defaults to 0 when absent. Only a positive id starts anything, so a
        // missing or zero id leaves the screen untouched.
        long id = (long) SPUtils.get(ASSESS_NEXT_ASSESSMENT_ID, 0L);
        if (id > 0) {
            // Resets the 1MSTST audio and clears the continue preference, so the new item starts
            // fresh instead of resuming the previous run.
            mViewModel.getAssessManager().getAudioPlayManager().reset1MSTST();
            SPUtils.put("assess_need_continue", false);
            mViewModel.assessItemId = id;
            mViewModel.start();
            // The preference key is removed and the extra is set back to false. This stops a later
            // onNewIntent or re-creation from starting the same item a second time.
            SPUtils.remove(ASSESS_NEXT_ASSESSMENT_ID);
            isNextStep = false;
            getIntent().putExtra(KEY_IS_NEXT_STEP, false);
        }
    }

    /**
     * Plays the view model's preparation video in playerViewPreparation while a countdown writes
     * the remaining time into tvActionValue. With no video, it hides the preparation area and
     * starts the assessment at once. The videoInfoListener's onPlayEnd ends the preparation.
     */
    private void startPrepareVideo() {
        mPlayer = new CustomExoPlayer(this, playerViewPreparation)
                .setLoadImageMethod((context, url, previewImage) -> GlideImageUtils.displayImage(context, url, previewImage, 0));
        videoDomain = mViewModel.getPrepareVideo();
        if (videoDomain == null) {
            setPrepareViewVisible(false);
            mViewModel.start();
            return;
        }
        if (mPlayer != null) {
            isStart = true;
            mPlayer.setLooping(0).setPlayDomain(videoDomain);
            mPlayer.onPlayNoAlertVideo();
            mPlayer.setVideoInfoListener(videoInfoListener);
            // The video duration feeds the countdown total, so the timer runs about as long as the
            // video plus the extra 1000 added here.
            final long videoTime = videoDomain.duration;
            timer = new CountDownTimer(1000, 0, 1000 + videoTime) {
                @Override
                protected void onStart() {

                }

                @Override
                protected void onProgress(long millis) {
                    // Integer division drops the remainder before formatting. For example, 65,900
                    // ms becomes 65 seconds.
                    long seconds = millis / 1000;
                    tvActionValue.setText(TimeUtils.formToMSS(seconds));
                }

                @Override
                protected void onCancel() {

                }

                @Override
                protected void onStop() {

                }
            };
            timer.start();
        }
    }

    /**
     * Preparation video taken from the view model. It stays null when there is none, and the end
     * and pause handlers check for that.
     */
    private ResVideoDomain videoDomain;
    VideoInfoListener videoInfoListener = new VideoInfoListener() {
        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        // Clears isStart first so onStop no longer pauses anything. It shows the cover when one
        // exists, then finishPrepare releases the player and destroys the timer before the view
        // model starts the assessment.
        @Override
        public void onPlayEnd() {
            isStart = false;
            if (videoDomain != null && !TextUtils.isEmpty(videoDomain.coverUrl)) {
                mPlayer.setPreviewImage(AssessActivity.this, videoDomain.coverUrl);
                mPlayer.showPreview(0);
            }
            setPrepareViewVisible(false);
            finishPrepare();
            mViewModel.start();
        }

        @Override
        public void onLoadingChanged() {

        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void isPlaying(boolean isPlaying) {

        }
    };

    /**
     * assessPrepareResumePlay does nothing unless the preparation video is running. The 6MWT audio
     * resumes only if the user has not muted it with the sound toggle.
     */
    @Override
    public void onResume() {
        super.onResume();
        assessPrepareResumePlay();
        if (is6mwtPlayAudio){
            mViewModel.resume6MWTAudio();
        }
    }

    /**
     * Going to the background posts EnterBackgroundEvent unless the activity is finishing or
     * navToDevice has cleared needShowErrorDialog. Nothing here sets that flag back to true.
     */
    @Override
    protected void onStop() {
        super.onStop();
        assessPreparePausePlay();
        if (!isFinishing() && needShowErrorDialog) {
            EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
        }
        // The audio is paused whatever the mute state is. onResume brings it back only when
        // is6mwtPlayAudio is true.
        mViewModel.pause6MWTAudio();
    }

    /**
     * Back never closes the screen directly. It always goes through the exit confirmation, which
     * is itself subject to dismissShowDialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Stops the connecting animation, cleans both view holders, releases the preparation player
     * and timer, cancels the dialog countdowns and drops the dialog references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ivConnecting != null) {
            ivConnecting.clearAnimation();
        }
        if (transitionPageView != null) {
            transitionPageView.clean();
        }
        if (questionnaireView != null) {
            questionnaireView.clean();
        }
        finishPrepare();
        cleanDialog();
        questionnaireView = null;
        transitionPageView = null;
    }

    /**
     * Each step is null-guarded and the timer field is cleared. Calling this again, as onDestroy
     * does after onPlayEnd or after the exit dialog, only repeats the player calls.
     */
    private void finishPrepare() {
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.setStartOrPause(false);
            mPlayer.releasePlayers();
            mPlayer.clearResumePosition();
        }
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }

    /**
     * While the preparation video runs, this pauses the countdown, releases the player and shows
     * the cover as a still. assessPrepareResumePlay resumes the timer and playback on return.
     */
    private void assessPreparePausePlay() {
        if (isStart) {
            if (timer != null) {
                timer.pause();
            }
            if (mPlayer != null) {
                mPlayer.releasePlayers();
            }
            if (videoDomain != null) {
                mPlayer.setPreviewImage(this, videoDomain.coverUrl);
                mPlayer.showPreview(0);
            }
        }
    }

    /**
     * Restarts playback with the same no-alert call used when the video first started.
     */
    private void assessPrepareResumePlay() {
        if (isStart) {
            if (timer != null) {
                timer.resume();
            }
            if (mPlayer != null) {
                mPlayer.onPlayNoAlertVideo();
            }
        }
    }

    /**
     * Builds the questionnaire and transition view holders over flMainParent and wires every
     * click. It then hands playerView and both holders to the view model and registers this
     * activity as its UI listener.
     */
    private void initView() {
        questionnaireView = AssessQuestionnaireViewHolder.createView(this, flMainParent, rlVideo);
        transitionPageView = TransitionPageViewViewHolder.createView(flMainParent, tvAssessRecord, btnStart);

        // This is an exact match on "zh-CN". Every other language and country pair gets the
        // English guide mark.
        if (LocalUtils.getDefaultLanguageCountry().equals("zh-CN")) {
            ivGuideVideoMark.setImageResource(R.drawable.assess_guide_video_mark_zh);
        } else {
            ivGuideVideoMark.setImageResource(R.drawable.assess_guide_video_mark_en);
        }

        // 判断是否是6MWT
        boolean is6mwt = mViewModel.is6mwtAsssess();
        // The shared indicator entry block is shown up front only for 6MWT. onBeginVideo sets it
        // again for each operation.
        if (is6mwt) {
            ll1mtstsIndicators.setVisibility(View.VISIBLE);
        } else {
            ll1mtstsIndicators.setVisibility(View.GONE);
        }

        RxView.click(findViewById(R.id.ivAssessClose), view -> showExitDialog());
        // The record button disables itself before advancing, so it cannot advance again until
        // onBeginVideo enables it for the next operation.
        RxView.click(tvAssessRecord, view -> {
            tvAssessRecord.setEnabled(false);
            mViewModel.next();
        });

        // 1MSTST点击视频
        RxView.click(btnStart, view -> {
            // For 1MSTST the button submits the three typed values, in the order DIA, SYS, SpO2.
            // finish1MSTSTPrepare then advances when the 1MSTST LiveData emits. Any other
            // assessment hides the guide and entry block and advances directly.
            if (mViewModel.is1MSTSTAsssess()) {
                String DIA = et1mststDIA.getText().toString();
                String SYS = et1mststSYS.getText().toString();
                String SpO2 = et1mststSpO2.getText().toString();
                mViewModel.submit1MSTSTIndicators(DIA, SYS, SpO2);
            } else {
                btnStart.setEnabled(false);
                ivGuideVideoMark.setVisibility(View.GONE);
                ll1mtstsIndicators.setVisibility(View.GONE);
                mViewModel.next();
            }
        });

        // Same split as btnStart. The non-1MSTST branch also disables the record button and
        // toggles the drawer with showPause().
        RxView.click(tvStart, view -> {
            if (mViewModel.is1MSTSTAsssess()) {
                tvAssessRecord.setEnabled(false);
                String DIA = et1mststDIA.getText().toString();
                String SYS = et1mststSYS.getText().toString();
                String SpO2 = et1mststSpO2.getText().toString();
                mViewModel.submit1MSTSTIndicators(DIA, SYS, SpO2);
            } else {
                tvAssessRecord.setEnabled(false);
                btnStart.setEnabled(false);
                ivGuideVideoMark.setVisibility(View.GONE);
                ll1mtstsIndicators.setVisibility(View.GONE);
                mViewModel.next();
                showPause();
            }
        });

        // btnStart is made visible after showPause because preparePause always hides it. The order
        // of these two calls matters.
        RxView.click(tvRepeat, view -> {
            mViewModel.repeat();
            showPause();
            btnStart.setVisibility(View.VISIBLE);
        });
        RxView.click(rlHeartrate, view -> {
            navToDevice();
        });
        RxView.click(rlNobleConnect, view -> {
            navToDevice();
        });

        // isInrest tells the confirm dialog whether an open rest period must be closed first. It
        // is false from the running operation bar and true from the rest panel.
        RxView.click(tv6mwtOperationEnd, view -> {
            isInrest = false;
            showFinishConfirmDialog();

        });
        // Stores the rest start time in the view model. It then opens the drawer with the 6MWT
        // rest panel in place of the normal pause panel.
        RxView.click(tv6mwtOperationRest, view -> {
            mViewModel.setAssess6mwtRestTime(System.currentTimeMillis());
            mFlAssess.openDrawer(Gravity.START);
            llAssessPause.setVisibility(View.GONE);
            ll6MWTPause.setVisibility(View.VISIBLE);
        });

        RxView.click(tv6mwtEnd, view -> {
            isInrest = true;
            showFinishConfirmDialog();

        });
        // Ends the rest through contRestTime and swaps the drawer back to the normal pause panel
        // before closing it.
        RxView.click(tv6mwtResume, view -> {
            mViewModel.contRestTime();
            mFlAssess.closeDrawer(Gravity.START);
            llAssessPause.setVisibility(View.VISIBLE);
            ll6MWTPause.setVisibility(View.GONE);
        });

        // Lets the view model force the drawer open, regardless of the current toggle state.
        mViewModel.notifyShowPauseView().observe(this, o -> showPause(true));

        playerView.setVisibility(View.GONE);
        // playerView starts hidden. From here on, the view model drives it and the two holders.
        mViewModel.initView(playerView, questionnaireView, transitionPageView);
        mViewModel.setAssessUpdateUiListener(this);
    }

    /**
     * Runs only for 1MSTST. It shows the not-connected heart rate state and sets the unit labels
     * and input types of the three entry fields from the view model's indicator definitions.
     * Nothing is set when those definitions are null.
     */
    private void assess1mststPrepert() {
        if (mViewModel.is1MSTSTAsssess()) {
            connectFailed();
            AssessIndicators ind = mViewModel.get1MSTSTndicators();
            if (ind != null) {

                HealthyDataEntity.ValueInfoBean DIA = ind.dbp;
                HealthyDataEntity.ValueInfoBean SYS = ind.sbp;
                HealthyDataEntity.ValueInfoBean SpO2 = ind.oxygen;
                // 初始化收缩压，舒张压，血氧
                initIndicatorUI(DIA, et1mststDIA, tv1SYSUnit);
                initIndicatorUI(SYS, et1mststSYS, tv1DIAUnit);
                initIndicatorUI(SpO2, et1mststSpO2, tv1SpO2Unit);

            }
        }

    }

    /**
     * 导航去到我的设备录入心率页面
     */
    private void navToDevice() {
        // Cleared before navigating so the onStop caused by leaving for the device page does not
        // post EnterBackgroundEvent.
        needShowErrorDialog = false;
        ARouter.getInstance().build("/Device/HeartRateDevice")
                .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString())
                .withString("device_type", "device_type_heart_rate")
                .withString("page_title", getResources().getString(R.string.id_hr_device))
                .navigation();

    }

    /**
     * 字体设置
     *
     * @param textContent textview
     */
    private void setTypeface(TextView textContent) {
        // The font is loaded from assets on every call. Only tvActionValue uses it.
        Typeface typeFace1 = Typeface.createFromAsset(getAssets(), "font/BEBAS.TTF");
        textContent.setTypeface(typeFace1);
    }

    /**
     * 设置切换View时的效果
     */
    private void initLayoutTransition() {
        // Replaces the default appear and disappear animations on flMainParent with alpha fades
        // that keep the default durations. It also staggers the change animations by 30 ms.
        LayoutTransition lt = new LayoutTransition();
        ObjectAnimator oa = ObjectAnimator.ofFloat(null, "alpha", 0.0f, 1.0f).setDuration(lt.getDuration(LayoutTransition.APPEARING));
        lt.setAnimator(LayoutTransition.APPEARING, oa);
        // 消失时使用的动画
        ObjectAnimator oaDisappear = ObjectAnimator.ofFloat(null, "alpha", 1.0f, 0.0f).setDuration(lt.getDuration(LayoutTransition.DISAPPEARING));
        lt.setAnimator(LayoutTransition.DISAPPEARING, oaDisappear);
        lt.setStagger(LayoutTransition.CHANGE_APPEARING, 30);// 子 View 动画之间的间隔
        lt.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);// 子 View 动画之间的间隔
        flMainParent.setLayoutTransition(lt);
    }

    /**
     * Fills rl_other with a fresh 6MWT introduction panel, removing whatever was there. It binds
     * the four indicator fields to the view model's definitions and wires back, audio toggle and
     * start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on6MWTPrepare(Prepare6MWTEvent event) {
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();
        // Inflating with a null parent leaves the root without layout params. MATCH_PARENT params
        // are therefore set by hand before the view is added.
        View rootView = LayoutInflater.from(this).inflate(R.layout.assess_view_6mwt_introduce, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);
        rl_other.addView(rootView);
        // 返回
        ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv6MWTBack);
        // 是否播放语音
        TextView tvPlayAudio = (TextView) rootView.findViewById(R.id.tv6MWTAudio);
        // 说明
        TextView tv6MWTDesc = (TextView) rootView.findViewById(R.id.tv6MWTDesc);
        // 收缩压
        EditText et6mwtSYS = (EditText) rootView.findViewById(R.id.et6mwtSYS);
        TextView tvSYSUnit = (TextView) rootView.findViewById(R.id.tvSYSUnit);
        // 舒张压
        EditText et6mwtDIA = (EditText) rootView.findViewById(R.id.et6mwtDIA);
        TextView tvDIAUnit = (TextView) rootView.findViewById(R.id.tvDIAUnit);

        // 血糖
        EditText et6mwtBG = (EditText) rootView.findViewById(R.id.et6mwtBG);
        TextView tvBGUnit = (TextView) rootView.findViewById(R.id.tvBGUnit);
        // 血氧
        EditText et6mwtSpO2 = (EditText) rootView.findViewById(R.id.et6mwtSpO2);
        TextView tvOxygenUnit = (TextView) rootView.findViewById(R.id.tvSpO2Unit);

        // 开始
        Button btnStart6MWT = (Button) rootView.findViewById(R.id.btnStart6MWT);

        tv6MWTDesc.setText(mViewModel.get6MWTDesc());
        AssessIndicators ind = mViewModel.get6MWTIndicators();
        if (ind != null) {

            HealthyDataEntity.ValueInfoBean DIA = ind.dbp;
            HealthyDataEntity.ValueInfoBean SYS = ind.sbp;
            HealthyDataEntity.ValueInfoBean BG = ind.bloodSugar;
            HealthyDataEntity.ValueInfoBean SpO2 = ind.oxygen;
            // 初始化收缩压，舒张压，血糖，血氧
            initIndicatorUI(DIA, et6mwtSYS, tvSYSUnit);
            initIndicatorUI(SYS, et6mwtDIA, tvDIAUnit);
            initIndicatorUI(BG, et6mwtBG, tvBGUnit);
            initIndicatorUI(SpO2, et6mwtSpO2, tvOxygenUnit);
        }
        RxView.click(ivBack, view -> {
            showExitDialog();
        });
        // Flips is6mwtPlayAudio together with the audio state. onResume reads the same flag, so a
        // muted state survives a trip to the background.
        RxView.click(tvPlayAudio, view -> {

            if (is6mwtPlayAudio) {
                is6mwtPlayAudio = false;
                mViewModel.pause6MWTAudio();
                tvPlayAudio.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_icon_sound_disable), null, null, null);
                tvPlayAudio.setText(getString(R.string.id_64d2fddfe4b04255ce6fc648));
            }else{
                is6mwtPlayAudio = true;
                mViewModel.resume6MWTAudio();
                tvPlayAudio.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.common_icon_sound_enable), null, null, null);
                tvPlayAudio.setText(getString(R.string.id_64d300b9e4b0b156ea2c3b3c));
            }
        });
        // Submits the four typed values. When the view model's indicators LiveData emits, the
        // observer set in onCreate runs finish6MWTPrepare.
        RxView.click(btnStart6MWT, view -> {
            String DIA = et6mwtDIA.getText().toString();
            String SYS = et6mwtSYS.getText().toString();
            String SpO2 = et6mwtSpO2.getText().toString();
            String BG = et6mwtBG.getText().toString();
            mViewModel.submit6MWTIndicators(DIA, SYS, BG, SpO2);
        });
    }

    /**
     * 初始化指标的单位和输入类型
     */
    private void initIndicatorUI(HealthyDataEntity.ValueInfoBean bean, EditText editText, TextView textView) {
        // A null bean leaves the field as laid out. Otherwise the value type picks the input: 0
        // allows whole numbers, 1 and 2 allow decimals limited by DecimalDigitsInputFilter to 1 or
        // 2 places, -1 allows free text, and any other value keeps the current input type.
        // setFilters replaces any filters the layout set. The unit label changes only when the
        // bean has one.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.unit)) {
                textView.setText(bean.unit);
            }
            switch (bean.getValueType()) {
                case 0:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 1:
                    editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case 2:
                    editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case -1:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;

            }
        }
    }

    /**
     * 完成6MWT预测评估
     */
    private void finish6MWTPrepare() {
        // Stamps the start time before the view model leaves preparation. It then hides the intro
        // panel, releases its audio and shows the not-connected heart rate state until a device
        // event arrives.
        mViewModel.setAssess6mwtStartTime(System.currentTimeMillis());
        mViewModel.finish6MWTPrepareAndNext();
        rl_other.setVisibility(View.GONE);
        mViewModel.release6MWTAudio();

        tvActionName.setText(getString(R.string.id_64d59455e4b04255ce6fc662));
        connectFailed();

    }

    /**
     * 完成1MSTST预测评估
     */
    private void finish1MSTSTPrepare() {
        // Uses the same start-time setter as 6MWT. It then advances exactly like a non-1MSTST
        // btnStart tap and closes the drawer.
        mViewModel.setAssess6mwtStartTime(System.currentTimeMillis());
        btnStart.setEnabled(false);
        ivGuideVideoMark.setVisibility(View.GONE);
        ll1mtstsIndicators.setVisibility(View.GONE);
        mViewModel.next();
        showPause(false);
    }

    /**
     * 完成 6MWT 确认弹窗
     */
    private void showFinishConfirmDialog() {

        // On confirm, an open rest period is first closed with contRestTime so the rest started by
        // the rest button ends before the 6MWT result is submitted.
        DialogUtils.createTwoButton(this, getString(R.string.id_64d2fddfe4b04255ce6fc652),
                "", null, view -> {
                    if (isInrest){
                        mViewModel.contRestTime();
                    }
                    mViewModel.submit6MWTAssess();

                });

    }

    /**
     * A device-less event leaves devType empty, so the connect and disconnect cases ignore it.
     * Only devices of type "device_type_heart_rate" change the connection UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject event) {
        String devType = "";
        if (event.getDevice() != null) {
            devType = event.getDevice().getType();
        }
        switch (event.getWhat()) {
            // 已连接
            case BleConnEventObject.WHAT_CONN_SUCCESS:
                if (!TextUtils.isEmpty(devType)) {
                    if ("device_type_heart_rate".equals(devType)) {
                        connectSuccess();
                        // A heart rate reconnect also dismisses the heart rate check dialog once
                        // it has been built.
                        if (hrBreakDialog != null){
                            hrBreakDialog.dismiss();
                        }
                    }
                }
                break;
            // 已断开
            case BleConnEventObject.WHAT_CONN_FAILD:
                if (!TextUtils.isEmpty(devType)) {
                    if ("device_type_heart_rate".equals(devType)) {
                        connectFailed();
                    }
                }
                break;
            // 收到心率数据
            case BleConnEventObject.WHAT_HDP_RESULT:
                // The result is parsed as an int, for example "72" gives 72. A non-numeric result
                // throws NumberFormatException. Every reading updates the ring, and
                // needAdd6mwtHeartRates decides whether it is also stored for 6MWT.
                int heart_rate = Integer.parseInt(event.getResult());
                long timestamp = event.getTimestamp();
                onDataChanged(heart_rate);
                if (mViewModel.needAdd6mwtHeartRates(timestamp, heart_rate)) {
                    mViewModel.add6mwtAssessHeartRate(new HeartRateDataEntity(timestamp, heart_rate));
                }

                break;
        }

    }

    /**
     * Sets the drawer state explicitly, unlike the toggling overload below.
     */
    public void showPause(boolean isShow) {
        LogUtils.d("showPause:" + isShow);
        mIsShowDrawer = isShow;
        preparePause();
    }

    /**
     * Each call flips the stored state. Two calls in a row therefore return the drawer to where it
     * was, unless preparePause consumes a pending start click.
     */
    public void showPause() {
        // 切换，false 关闭，true 打开
        mIsShowDrawer = !mIsShowDrawer;
        LogUtils.d("mIsShowDrawer:" + mIsShowDrawer);
        preparePause();
    }

    /**
     * A pending start click in the view model takes priority. It is consumed and the drawer closed
     * even if opening was requested. btnStart is hidden on every path.
     */
    private void preparePause() {
        if (mViewModel.getIsClickStart()) {
            mViewModel.setIsClickStart(false);
            mFlAssess.closeDrawer(Gravity.START);
            btnStart.setVisibility(View.GONE);
        } else {

            if (mIsShowDrawer) {
                mFlAssess.openDrawer(Gravity.START);
                btnStart.setVisibility(View.GONE);
            } else {
                mFlAssess.closeDrawer(Gravity.START);
                btnStart.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the not-connected block, shows the ring and stops the spinning icon.
     */
    public void connectSuccess() {
        rlNobleConnect.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);
        ivConnecting.clearAnimation();
    }

    /**
     * Shows the not-connected block with an icon spinning at constant speed and hides the ring.
     */
    public void connectFailed() {
        rlNobleConnect.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.common_rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        if (ivConnecting != null) {
            ivConnecting.startAnimation(animation);
        }
    }

    /**
     * Any reading proves a link, so this switches to the connected state as connectSuccess does
     * and writes the value into the ring.
     */
    public void onDataChanged(int data) {
        rlNobleConnect.setVisibility(View.GONE);
        ivConnecting.clearAnimation();
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setCircleText(String.valueOf(data));

    }

    /**
     * The heart rate block is shown only when the item's submission types contain "heartRate". An
     * empty or null list hides it.
     */
    @Override
    public void onStartAssrssItem(AssessItemEntity itemEntity) {
        rlVideo.setVisibility(View.VISIBLE);
        if (ListUtils.isNotEmpty(itemEntity.getDataSubmissionTypes()) && itemEntity.getDataSubmissionTypes().contains("heartRate")) {
            rlHeartrate.setVisibility(View.VISIBLE);
        } else {
            rlHeartrate.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the screen for each operation. The title comes from viewName, falling back to the
     * resource name. It also sets the timer visibility and shows the 6MWT operation bar for
     * "6mwt_video". Then either the record button or the start button is offered, depending on the
     * operation's index.
     */
    @Override
    public void onBeginVideo(AssessOperateEntity operateEntity, ResourcesEntity resourcesEntity) {
        String name = resourcesEntity.getName();

        if (rlVideo != null && rlVideo.getVisibility() != View.VISIBLE) {
            rlVideo.setVisibility(View.VISIBLE);
        }
        // 显示动作名称
        String pageTitle;
        if (!TextUtils.isEmpty(operateEntity.viewName)) {
            pageTitle = operateEntity.viewName;
        } else {
            pageTitle = name;
        }
        resourcesEntity.getType();
        // 底部设置
        tvActionName.setText(pageTitle);
        // The timer is hidden for timerType 1 and for any negative value. It is shown for 0 and
        // for 2 and above; for example, 1 gives GONE and 2 gives VISIBLE.
        tvActionValue.setVisibility(operateEntity.getTimerType() <= 1
                && operateEntity.getTimerType() != 0 ? View.GONE : View.VISIBLE);
        tvAssessRecord.setVisibility(View.GONE);
        btnStart.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(operateEntity.getViewType())
                && operateEntity.getViewType().equals("6mwt_video")) {
            ivGuideVideoMark.setVisibility(View.GONE);
            ll1mtstsIndicators.setVisibility(View.GONE);
            ll6mwtOperation.setVisibility(View.VISIBLE);
        } else {
            ll6mwtOperation.setVisibility(View.GONE);
        }

        if (ListUtils.isNotEmpty(operateEntity.getViewOperations())) {
            AssessOperateEntity.ViewOperationsBean operation = operateEntity.getViewOperations().get(0);
            if (operation != null) {
                // An index above 0 gets the record button, enabled and titled from the first view
                // operation. Index 0 or below gets the guide mark and start button, with the
                // indicator entry block only for 6MWT.
                if (operateEntity.selfIndexInArray > 0) {

                    Drawable drawable = getResources().getDrawable(R.drawable.sport_assessment_record);

                    tvAssessRecord.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    tvAssessRecord.setVisibility(View.VISIBLE);
                    tvAssessRecord.setEnabled(true);
                    if (!TextUtils.isEmpty(operation.getTitle())) {
                        tvAssessRecord.setText(operation.getTitle());
                    }
                    btnStart.setVisibility(View.GONE);
                } else {
                    ivGuideVideoMark.setVisibility(View.VISIBLE);
                    // 是6mwt的允许录入参数
                    if (mViewModel.is6mwtAsssess()) {
                        ll1mtstsIndicators.setVisibility(View.VISIBLE);
                    } else {
                        ll1mtstsIndicators.setVisibility(View.GONE);
                    }
                    btnStart.setVisibility(View.VISIBLE);
                    btnStart.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onPlayVideo(long seconds) {
        tvActionValue.setText(TimeUtils.format(seconds, "'", "\""));
    }

    /**
     * A network reload triggered through the base activity retries the view model's assessment
     * data submission.
     */
    @Override
    public void onNetReload(View view) {
        super.onNetReload(view);
        mViewModel.submitAssessData();
    }

    /**
     * 抽屉打开时拦截滑动事件
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only move events are swallowed while the drawer is open. Taps still reach the drawer's
        // buttons, but no drag reaches any view, including the drawer itself.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (mFlAssess.isDrawerOpen(Gravity.START)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only RESULT_OK for the view model's CODE_MY_DEVICE request is handled. An "isFinis" extra of
     * true closes this screen, and anything else restarts the assessment in the view model.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 通过我的设备回来之后需要直接启动测量
        // 设备连接界面可能直接关闭当前界面
        if (resultCode == Activity.RESULT_OK && requestCode == mViewModel.CODE_MY_DEVICE) {

            boolean isFinis = data.getBooleanExtra("isFinis", false);
            if (isFinis) {
                finish();
            }else {
                mViewModel.start();
            }
        }
    }

    /**
     * Ignored unless the view model reports a running assessment and the activity is not
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidate(LayoutInvalidateEvent event) {
        if (event != null && mViewModel.isStart() && !isFinishing()) {
            invalidate(event.getType());
        }
    }

    /**
     * Maps the event's type string to a dialog. Unknown types do nothing.
     */
    public void invalidate(String type) {
        switch (type) {
            case "showFiveSecondsExceptionView":
                showCheckHrDialog();
                break;
            case "showFifteenSecondsExceptionView":
                showHrErrorDialog();
                break;
            case "reTest":
                showErrorDialog();
                break;
        }
    }

    /**
     * 结束提示
     */
    private void showExitDialog() {
        // Exit has the lowest rank, 0. It is refused while the heart rate check, either restart
        // dialog or the data error dialog is showing.
        if (!dismissShowDialog(0)) {
            return;
        }
        // The dialog is built once and kept. Later calls only show it again when it is hidden.
        if (mExitDialog == null) {
            mExitDialog = DialogUtils.createTwoButton(this, null,
                    getString(R.string.id_5ddb8666e4b0c0c41ac5dfa9),
                    getString(R.string.id_1574496698313035),
                    getString(R.string.id_1574496698337223),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                        }
                    },
                    new OnNoDoubleClickListener() {
                        // Confirm releases the 6MWT audio and the preparation player, posts
                        // UpdateViewDataEvent for "/Assess/VideoList" with false, then finishes.
                        @Override
                        public void onNoDoubleClick(View v) {
                            mViewModel.release6MWTAudio();
                            finishPrepare();
                            EventBus.getDefault().post(new UpdateViewDataEvent("/Assess/VideoList", false));
                            finish();
                        }
                    });
            // Not cancelable, so the back key cannot dismiss it and only its buttons close it.
            mExitDialog.setCancelable(false);
        } else if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    /**
     * 心率检查提示的 dialog，带 15s 倒计时
     */
    private void showCheckHrDialog() {
        // Rank 1 closes the exit dialog. It is refused while a restart or data dialog is showing,
        // or while it is already showing itself.
        if (!dismissShowDialog(1)) {
            return;
        }

        if (hrBreakDialog == null) {
            hrBreakDialog = new CommonDialog(this);
            hrBreakDialog.contentView(R.layout.assess_dialog_hrcheck_heart_rate_15s)
                    .gravity(Gravity.CENTER)
                    .animType(CommonDialog.AnimInType.CENTER).canceledOnTouchOutside(true)
                    .show();
            TextView tvCountDownTime = (TextView) hrBreakDialog.findViewById(R.id.tvCountDownTime);
            // Counts down fifteen seconds in one-second steps into tvCountDownTime, matching the
            // 15s layout.
            mDownTimer = new CustomCountDownTimer(getActivity(),
                    tvCountDownTime, R.string.assess_motion_play_check_heart_rate_15s,
                    R.string.assess_motion_play_check_heart_rate_15s_time,
                    15 * 1000, 1 * 1000, false, R.color.common_color_primary, R.color.common_color_primary);
            mDownTimer.start();
            hrBreakDialog.findViewById(R.id.tvCancel).setOnClickListener(v -> {
                hrBreakDialog.dismiss();
            });


        } else {
            // Showing the dialog again restarts the same timer object rather than creating a new
            // one.
            if (!hrBreakDialog.isShowing()) {
                hrBreakDialog.show();
                mDownTimer.start();
            }
        }
    }

    /**
     * 提示重新测试的 dialog
     */
    private void showErrorDialog() {
        // Rank 2 closes the exit dialog and the heart rate check dialog, cancelling its timer. The
        // view model is paused only after the dialog is allowed, and its button restarts through
        // start().
        if (!dismissShowDialog(2)) {
            return;
        }
        mViewModel.pause();
        if (mRestartDialog == null) {
            mRestartDialog = DialogUtils.createOneButton(this, null,
                    getString(R.string.id_5ddb8691e4b0c0c41ac5dfaa),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            mViewModel.start();
                        }
                    });
            mRestartDialog.setCancelable(false);
        } else {
            if (!mRestartDialog.isShowing()) {
                mRestartDialog.show();
            }
        }

    }

    /**
     * Has the same rank 2 as showErrorDialog, so neither of these two dialogs replaces the other
     * while it is showing.
     */
    private void showHrErrorDialog() {
        if (!dismissShowDialog(2)) {
            return;
        }
        mViewModel.pause();
        if (hrRestartDialog == null) {
            hrRestartDialog = DialogUtils.createOneButton(this, null,
                    getString(R.string.id_5ddb85ebe4b0c0c41ac5dfa8),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            mViewModel.start();
                        }
                    });
            hrRestartDialog.setCancelable(false);
        } else {
            if (!hrRestartDialog.isShowing()) {
                hrRestartDialog.show();
            }
        }
    }

    /**
     * 显示数据问题弹窗
     */
    private void showDataErrorDialog() {
        // Rank 3 closes the exit, check and both restart dialogs and is refused only while it is
        // already showing. Unlike the restart dialogs, it does not pause the view model.
        if (!dismissShowDialog(3)) {
            return;
        }

        if (hrDataDialog == null) {
            hrDataDialog = new CommonDialog(this);
            hrDataDialog.contentView(R.layout.assess_fragment_assess_testing_error)
                    .gravity(Gravity.CENTER)
                    .animType(CommonDialog.AnimInType.CENTER).canceledOnTouchOutside(true)
                    .show();
            Button btnAgain = (Button) hrDataDialog.findViewById(R.id.btnAgain);
            // Counts sixty seconds in one-second steps on the retry button's text.
            mHrDataDownTimer = new CustomCountDownTimer(getActivity(),
                    btnAgain, R.string.id_5ddb7f2ae4b0c0c41ac5df9f, R.string.id_5de1e0dae4b0c0c4f5a3898a,
                    60 * 1000, 1 * 1000, false, R.color.common_white_color, R.color.common_white_color);
            mHrDataDownTimer.start();
            btnAgain.setOnClickListener(v -> {
                hrDataDialog.dismiss();
                mViewModel.start();
            });
            hrDataDialog.setCancelable(false);


        } else {
            if (!hrDataDialog.isShowing()) {
                hrDataDialog.show();
                mHrDataDownTimer.start();

            }
        }
    }

    /**
     * 显示数据上传失败问题弹窗
     */
    private void showUploadErrorDialog() {
        // Uses rank 3 like the data error dialog. dismissShowDialog does not look at
        // reUploadDialog, so its own isShowing check below keeps it from being shown twice.
        if (!dismissShowDialog(3)) {
            return;
        }

        if (reUploadDialog == null) {
            reUploadDialog = new CommonDialog(this);
            reUploadDialog.contentView(R.layout.assess_fragment_assess_testing_error_with_cancel)
                    .gravity(Gravity.CENTER)
                    .animType(CommonDialog.AnimInType.CENTER).canceledOnTouchOutside(true)
                    .show();
            Button btnAgain = (Button) reUploadDialog.findViewById(R.id.btnAgain);
            Button btnCancel = (Button) reUploadDialog.findViewById(R.id.btnCancel);
            mHrDataDownTimer = new CustomCountDownTimer(getActivity(),
                    btnAgain, R.string.id_5ddb7f2ae4b0c0c41ac5df9f, R.string.id_5de1e0dae4b0c0c4f5a3898a,
                    60 * 1000, 1 * 1000, false, R.color.common_white_color, R.color.common_white_color);
            mHrDataDownTimer.start();
            btnAgain.setOnClickListener(v -> {
                reUploadDialog.dismiss();
                mViewModel.start();
            });

            // Cancel clears the stored assessment data through AssessmentDataHolder before closing
            // the screen, so nothing from this run is kept for a retry.
            btnCancel.setOnClickListener(v -> {
                reUploadDialog.dismiss();
                AssessmentDataHolder.cleanAssessEntity();
                finish();
            });
            reUploadDialog.setCancelable(false);


        } else {
            if (!reUploadDialog.isShowing()) {
                reUploadDialog.show();
                mHrDataDownTimer.start();

            }
        }
    }


    /**
     * 录入静息心率评估
     */
    private void showInputDialog() {

        // Replaces the rl_other content with the resting heart rate input panel. The panel stays
        // up until the view model accepts a value.
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();
        View rootView = LayoutInflater.from(this).inflate(R.layout.assess_view_rest_rate_input, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);
        rl_other.addView(rootView);
        EditText input = (EditText) rootView.findViewById(R.id.etRateInput);
        TextView tv_commit = rootView.findViewById(R.id.tv_commit);

        TextView tvContent = rootView.findViewById(R.id.tvContent);
        CharSequence rangeOfrest = getResources().getText(R.string.id_5fd6de9ae4b05aca394d9997);
        CharSequence rangeOfresting = getResources().getText(R.string.id_5fd6dedde4b05aca675ac4aa);

        // The two strings are joined with no separator between them.
        String content = rangeOfrest.toString().concat(rangeOfresting.toString());

        tvContent.setText(content);

        tv_commit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String rateInputStr = input.getText().toString().trim();
                // Empty or blank input gets one toast. A value that manualHeartRate rejects gets
                // another. Only an accepted value hides the panel.
                if (!TextUtils.isEmpty(rateInputStr)) {
                    boolean checkout = mViewModel.manualHeartRate(rateInputStr);
                    if (!checkout) {
                        ToastUtils.showToast(getString(R.string.id_rankof_rest_rate));
                    } else {
                        rl_other.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtils.showToast(getString(R.string.id_5fd87968e4b05aca675ac4ac));
                }
            }
        });

    }

    /**
     * Ranks the dialogs as exit 0, heart rate check 1, the two restart dialogs 2 and data error 3.
     * A request closes showing dialogs of lower rank and returns false if the activity is
     * finishing or a dialog of equal or higher rank is showing. Checks run in order, so earlier
     * ones may already be closed when a later one returns false. For example, which 1 with exit
     * and hrRestartDialog showing closes exit, then returns false.
     */
    private boolean dismissShowDialog(int which) {
        if (isFinishing()) {
            return false;
        }
        if (mExitDialog != null && mExitDialog.isShowing() && which > 0) {
            mExitDialog.dismiss();
        }
        if (hrBreakDialog != null && hrBreakDialog.isShowing()) {
            if (which > 1) {
                hrBreakDialog.dismiss();
                if (mDownTimer != null) {
                    mDownTimer.cancel();
                }
            } else {
                return false;
            }
        }
        if (mRestartDialog != null && mRestartDialog.isShowing()) {
            if (which > 2) {
                mRestartDialog.dismiss();
            } else {
                return false;
            }

        }
        if (hrRestartDialog != null && hrRestartDialog.isShowing()) {
            if (which > 2) {
                hrRestartDialog.dismiss();
            } else {
                return false;
            }

        }
        if (hrDataDialog != null && hrDataDialog.isShowing()) {
            if (which > 3) {
                hrDataDialog.dismiss();
                if (mHrDataDownTimer != null) {
                    mHrDataDownTimer.cancel();
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Cancels both countdowns and nulls each dialog field, so any dialog would be built anew.
     */
    private void cleanDialog() {

        if (mExitDialog != null) {
            mExitDialog = null;
        }
        if (mRestartDialog != null) {
            mRestartDialog = null;
        }
        if (hrRestartDialog != null) {
            hrRestartDialog = null;
        }
        if (hrBreakDialog != null) {
            hrBreakDialog = null;
        }
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        if (hrDataDialog != null) {
            hrDataDialog = null;
        }
        if (mHrDataDownTimer != null) {
            mHrDataDownTimer.cancel();
        }

    }
}
