/*
 * Runs the full-screen workout screen. It draws whatever layout key the view model or EventBus
 * publishes: video actions, rests, round transitions, the round overview, AR web games and
 * camera-tracked AR actions. It shows live Bluetooth heart-rate state on top and sends pause,
 * resume, skip and finish back to ExerciseViewModel. Control starts in onResume, whose first run
 * calls start() to bind listeners and hand a player to the view model; later screens arrive
 * through invalidate(LayoutInvalidateEvent) and the observed LiveData. The AR web game, camera
 * pipeline and guide players are built per view and must be torn down by clearMLKitComponent or
 * clearARComponent before the next view. Goal tips, the blood-pressure prompt and the warm-up flag
 * are one-way boolean latches that nothing here sets back.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.dialog.HeartRateHighTispDialog;
import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.common.viewcomponent.domain.ARVideoViewDomain;
import cn.quateza.patient.sport.common.widget.ExerciseProgressBar;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;
import cn.quateza.patient.sport.common.widget.RightInView;
import cn.quateza.patient.sport.common.widget.interf.IVisibleViewInTime;
import cn.quateza.patient.sport.entity.SkipActionQuestionnaireAnswerDomain;
import cn.quateza.patient.sport.entity.araction.ARActionDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.mlkit.CameraSource;
import cn.quateza.patient.sport.mlkit.CameraSourcePreview;
import cn.quateza.patient.sport.mlkit.GraphicOverlay;
import cn.quateza.patient.sport.mlkit.posedetector.PoseDetectorProcessor;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.android.utilslibrary.Utils;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.LocalPermissionUtils;
import com.torsavel.commonlib.util.SoundPoolUtil;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;
import com.torsavel.commonlib.view.CustomerMarqueeView;
import com.torsavel.commonlib.view.DownTimer;
import com.torsavel.commonlib.view.LoadingProgressBar;
import java.util.ArrayList;
import java.util.List;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Typeface;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.common.widget.VisibleOrHideInTimeView;
import cn.quateza.patient.sport.common.widget.interf.VisibleViewInTimeCallback;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.entity.WarmUpTargetHeartRateDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.event.goal.EnterBackgroundEvent;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.util.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import androidx.core.view.GravityCompat;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.oldlib.SpPathUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import android.view.Gravity;
import android.widget.EditText;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.VideoViewDomain;
import cn.quateza.patient.sport.entity.ActionQuestionnaire;
import cn.quateza.patient.sport.entity.InvalidateDomain;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import java.util.Map;
import android.os.Build;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import cn.quateza.patient.sport.entity.OperationDomain;
import cn.quateza.patient.sport.entity.QuestionDomain;
import cn.quateza.patient.sport.entity.SkipQuestionnaireDomain;
import cn.quateza.patient.sport.entity.SkipReasonDomain;
import com.torsavel.android.jsbridge.bridge.CallBackFunction;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.entity.web.JSEntity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import androidx.core.content.ContextCompat;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.entity.web.JSProgressEntity;
import com.torsavel.commonlib.util.GlideImageUtils;
import java.io.IOException;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import cn.quateza.patient.sport.mlkit.ARActionManager;
import cn.quateza.patient.sport.mlkit.preference.PreferenceUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;
import com.torsavel.android.commonlibrary.rxpermissions.PermissionHelper;
import com.torsavel.android.commonlibrary.rxpermissions.interf.PermissionCallback;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.exercise.SportTimeDetail;
import cn.quateza.patient.sport.entity.exercise.SportTimeDto;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.jsbridge.bridge.DefaultHandler;
import com.torsavel.android.jsbridge.bridge.IWebViewCallback;
import com.torsavel.android.jsbridge.bridge.WebViewHandler;
import com.torsavel.commonlib.util.LocalUtils;
import java.util.HashMap;
import cn.quateza.patient.sport.event.AutoSkipRoundEvent;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.SportCompletedEvent;
import cn.quateza.patient.sport.event.ViewStartOrCompletedEvent;
import cn.quateza.patient.sport.event.ViewTipsEevent;
import cn.quateza.patient.sport.event.sport.EffectTimeChangeEvent;
import cn.quateza.patient.sport.event.sport.WarmUpEffectTimeEvent;
import com.torsavel.blelib.BleConnEventObject;
import com.torsavel.commonlib.base.CommonApplication;
import com.torsavel.commonlib.service.PlayerMusicService;
import com.torsavel.commonlib.service.WhiteDaemonService;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Exercise screen activity: view bindings, state fields and startup logic,
 * including the heart-rate, Bluetooth, music and motion preparation setup.
 */
@Route(path = "/Exercise/Exercise")
public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {
    /**
     * Command names sent to the AR web game through arGameOperation. The methods below pass the
     * same strings as literals, so a rename here has to be repeated at each call site to keep the
     * game and the app in step.
     */
    public static final int AR_MUTE_PLAY = 0;
    public static final int AR_MUTE_SLIENCE = 1;
    public static final String AR_OPERATION_CANCELMOUTE = "cancelMuteSound";
    public static final String AR_OPERATION_CHECKHANDPOSE = "OnStartCheckHandPose";
    public static final String AR_OPERATION_LOADINGOVER = "onLoadingOver";
    public static final String AR_OPERATION_MUTESOUND = "muteSound";
    public static final String AR_OPERATION_PAUSE = "pauseGame";
    public static final String AR_OPERATION_RESUME = "resumeGame";

    /**
     * Not bound by ButterKnife. It is taken from the AR game layout each time showARGameByLoading
     * inflates it, so it is null until the first AR video view. arGameOperation and
     * releaseARGamePreparePlayer check it before use.
     */
    BridgeWebView webView;
    @BindView(R2.id.imgBG)
    ImageView imgBG;
    @BindView(R2.id.imgBP)
    ImageView imgBP;
    @BindView(R2.id.imgSpO2)
    ImageView imgSpO2;
    @BindView(R2.id.cb_music_land)
    Switch cb_music_land;
    @BindView(3341)
    DrawerLayout drawerLayout;
    @BindView(R2.id.iv_connecting)
    ImageView iv_connecting;
    @BindView(R2.id.iv_next_land)
    ImageView iv_next_land;
    @BindView(R2.id.iv_pause_land)
    ImageView iv_pause_land;
    @BindView(R2.id.iv_prev_land)
    ImageView iv_prev_land;
    @BindView(R2.id.player_view)
    SportPlayerView playerview;
    @BindView(R2.id.progressbar_land)
    ExerciseProgressBar progressbar_land;
    @BindView(3952)
    RelativeLayout rlGoalTips;
    @BindView(R2.id.rl_heartrate_land)
    RelativeLayout rl_heartrate_land;
    @BindView(R2.id.rl_land)
    RelativeLayout rl_land;
    @BindView(R2.id.rl_noble_connect_land)
    RelativeLayout rl_noble_connect_land;
    @BindView(R2.id.rl_other)
    RelativeLayout rl_other;
    @BindView(R2.id.rl_other_segment)
    RelativeLayout rl_other_segment;
    @BindView(3971)
    RelativeLayout rlPause;
    @BindView(R2.id.rl_skip_reason)
    RelativeLayout rl_skip_reason;
    @BindView(R2.id.seek_bar_land)
    LandscapeCircleSeekBarView seek_bar_land;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tv_action_name)
    TextView tv_action_name;
    @BindView(R2.id.tv_action_time)
    TextView tv_action_time;
    @BindView(4176)
    TextView tvActionPoint;
    @BindView(R2.id.tv_connecting)
    TextView tv_connecting;
    @BindView(R2.id.tv_finish)
    TextView tv_finish;
    @BindView(4255)
    TextView tvGoOn;
    @BindView(R2.id.tv_gotoround)
    TextView tv_gotoround;
    @BindView(R2.id.tv_keep_heartrate)
    TextView tv_keep_heartrate;
    @BindView(4433)
    TextView indictorBlood;
    @BindView(R2.id.tvLa)
    TextView tvLa;
    /**
     * Holds the answer rows of the skip questionnaire. radioAnswerRender reassigns it from each
     * newly inflated question view and empties it before adding rows.
     */
    private LinearLayout ll_answer_content;
    @BindView(R2.id.ll_suggest_keep)
    LinearLayout ll_suggest_keep;
    @BindView(R2.id.tvMarView)
    CustomerMarqueeView tvMarView;
    @BindView(R2.id.unit)
    TextView mTvUnit;
    @BindView(R2.id.tv_resume)
    TextView tv_resume;
    @BindView(4441)
    TextView tv_round_count_down;
    @BindView(4443)
    TextView tv_round_name;
    @BindView(4444)
    TextView tv_round_name_land;

    @BindView(R2.id.ll_jump_round)
    LinearLayout ll_jump_round;

    @BindView(R2.id.tv_suggest_title)
    TextView tv_suggest_title;
    @BindView(R2.id.ll_target_heartrate_land)
    LinearLayout ll_target_heartrate_land;
    @BindView(R2.id.ll_warm_target)
    LinearLayout ll_warm_target;

    @BindView(R2.id.rlMotionPreparation)
    RelativeLayout mRlMotionPreparation;

    /**
     * These action-point labels are found in layouts inflated at runtime (motion preparation, rest
     * page, round-rest page), not bound at creation. Each stays null until its page has been
     * shown, and the latest page's view overwrites the previous one.
     */
    private TextView tvPrepareActionPoint;
    private TextView tvRestActionPoint;
    private TextView tvRoundRestActionPoint;

    /**
     * The video the action-point page opens in navToActionMainPointActivity. Several invalidate
     * branches set it from the current segment, and the rest-page buttons in onClick replace it
     * with the next view or the next stage's first view just before navigating.
     */
    private ResVideoDomain currentAction;
    private boolean prepareDone;
    private CommonDialog recordIndexdialog;
    private HeartRateHighTispDialog heartRateHighTispDialog;
    /**
     * Non-null exactly while the video error dialog is showing. showErrorTips returns early when
     * it is set, so repeated error events raise only one dialog, and the button handler clears it
     * to allow the next one.
     */
    private AlertDialog videoErrorTips;

    /**
     * One-way latch for the blood-pressure indicator. After onEffectTimeChangeEvent shows
     * indictorBlood once, this stays true and the prompt is never raised again in this session.
     */
    private boolean hideView;

    /**
     * Three independent players for AR screens: the looping intro video behind the AR game, the
     * guide video beside the camera preview, and the looping AR round prepare video. Each is
     * released and nulled by its own release method.
     */
    private CustomExoPlayer arGamePreparePlayer;
    private CustomExoPlayer guideVideoPlayer;
    private CustomExoPlayer arRoundPlayer;

    private ImageView ivPosGif;

    /**
     * When true, heartRateStatusTisp ignores all readings. initHeartRateTisp sets it, and the
     * dialog's end button passes true so no further high-rate tips appear while the session winds
     * down.
     */
    private boolean notShowHeartRateTips;

    private ImageView ivLoading;

    private CommonDialog heartRateExceptionDialog;

    /**
     * Holds the value from layout_count_time_view_progress_sport and is reset to 0 on every stage
     * change in setStageUI. setRemainderCount reads 0 as the signal to show the full remaining
     * count.
     */
    long remainderTime;//视频剩余播放时间
    /**
     * updateWarmUp adds each value it is given here and resets it to 0 when the round is not
     * WARM_UP. The warm-up progress bar and countdown are derived from it.
     */
    long tempTime;//视频总时间
    /**
     * Starts true and is not changed in this class. Only the layout_pause_operation_and_doit
     * branch of invalidate reads it.
     */
    private boolean mIsLandscape = true;

    /**
     * Latest heart-rate status from the Bluetooth monitor. playGameAudio reads it to choose which
     * looping AR audio file to play.
     */
    private HeartRateStatus currHeartRate;

    /**
     * superHighTime counts consecutive DANGEROURS readings and dangerousDuration is the threshold.
     * heartRateStatusTisp raises the high-rate dialog once the count is greater than 120.
     */
    private int superHighTime = 0;
    private int dangerousDuration = 120;
    /**
     * Game length taken from the AR video view's value in loadARGame. bfmTimeCountDown starts its
     * countdown only when this is greater than 0.
     */
    private int arGameTime;
    private DownTimer arActionDownTimer;
    /**
     * Length of the current AR action from its VideoDomain value. arActionCountDown counts down
     * from it, and the per-repetition display subtracts elapsed time from it.
     */
    private int arActionDruation;
    private ARActionDomain arActionViewDomain;
    private ARVideoViewDomain arVideoViewDomain;
    private RightInView rightAnimation;
    /**
     * Visibility wanted for the next and previous buttons, taken from the layout_show_or_hide_*
     * keys. isShowMenu is true after a navigation and turns false once the auto-hiding menu has
     * been shown, so only the first of those keys after a navigation reopens the menu.
     */
    private boolean isShowNext = true;
    private boolean isShowPre = false;
    private boolean isShowMenu = true;
    /**
     * True until the first onResume, which calls start(). onDestroy also reads it to decide
     * whether the Bluetooth receiver was ever registered.
     */
    private boolean isFirstEnter = true;
    private LinearLayout llLoadingRoot;
    private RelativeLayout rlHandsUp;
    private RelativeLayout rlHandsUpBg;
    private View viewCoverBg;
    private ImageView ivCover;
    /**
     * Answers of the skip questionnaire's first question, converted from the view model's generic
     * objects. initQuestionnaireLayout refills it and radioAnswerRender builds one row per entry.
     */
    List<SkipActionQuestionnaireAnswerDomain> answerList = new ArrayList<>();
    /**
     * Today's effective exercise time as last computed from an EffectTimeChangeEvent or the
     * aerobic LiveData. completed() compares the larger of this and the server value with the
     * lower goal.
     */
    private long todayEffectiveTime;
    /**
     * Set by updateWarmUpProgress when the warm-up target has a heart rate. In that case
     * updateWarmUp, not the local CountDownTimer, drives the warm-up bar over warmUpDuration
     * seconds.
     */
    private boolean hasWarmUpHeartRate;
    private int warmUpDuration;
    private LoadingProgressBar pbHandsUp;
    /**
     * Local warm-up timer used when the warm-up has no target heart rate. cancelTimer stops it on
     * every stage change and in onDestroy.
     */
    private CountDownTimer timer ;
    /**
     * bfmLoadingTimer limits how long the AR game may load before the give-up dialog.
     * bfmCountDownTimer shows the game's remaining time once the game reports it is playing.
     */
    private DownTimer bfmLoadingTimer;
    private DownTimer bfmCountDownTimer;
    private LayoutTransition mTransitioner;
    private GifDrawable gifDrawable;
    private GifDrawable posGifDrawable;
    private GraphicOverlay graphicOverlay;
    private PoseDetectorProcessor poseDetectorProcessor;
    private CameraSourcePreview preview;
    private MediaPlayer mediaPlayer;
    private MotionPreparationViewHolder motionPreparation;
    private IVisibleViewInTime visibleViewInTime;
    private ImageView ivRestConnecting;
    private ImageView ivRoundRestConnecting;
    private LandscapeCircleSeekBarView landRestCircleBarView;
    private LandscapeCircleSeekBarView landRoundRestCircleBarView;
    private RelativeLayout rlARPrepare;
    private RelativeLayout rlRestHeartLayout;
    private RelativeLayout rlRestHeartNoConnect;
    private RelativeLayout rlRoundRestHeartLayout;
    private RelativeLayout rlRoundRestHeartNoConnect;
    private TextView tvARName;
    private TextView tvActionName;
    private TextView tvRestConnecting;
    private TextView tvRoundRestConnecting;
    private TextView tvSkip;
    private TextView tvSkipHandsUp;
    private TextView tv_prepare;
    private TextView tv_round_desc;
    private TextView tv_transition_count;
    /**
     * Cleared only when the user confirms skipping the warm-up. setNameAndDuration then shows the
     * warm-up icon as unfinished on later round overviews.
     */
    private boolean finishedWarm = true;
    /**
     * Switches all three heart-rate connect prompts (video, rest and round-rest pages) to the
     * disconnected look. It is posted 20 s after isShowBle(View.GONE), or 100 ms after a missing
     * bound device, and cancelled once a device connects.
     */
    Handler mHelpHandler = new Handler();
    Runnable mHelpRunnable = new
        Runnable() {
            @Override
            public void run() {
                // The same underlined text is applied to every prompt. The rest and round-rest
                // widgets exist only after their transition pages have been inflated, hence the
                // null checks.
                SpannableString content = new SpannableString(getString(R.string.id_5de0c057e4b0c0c4f5a388ee));
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_connecting.setText(content);
                tv_connecting.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                    .getDrawable(R.drawable.sport_heart_rate_disconnect_ic_selector), null, null);
                iv_connecting.setImageResource(R.drawable.sport_heart_rate_disconnect_bg);
                if (tvRestConnecting != null) {
                    tvRestConnecting.setText(content);
                    tvRestConnecting.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                            .getDrawable(R.drawable.sport_heart_rate_disconnect_ic_selector), null, null);
                }
                if (ivRestConnecting != null) {
                    ivRestConnecting.setImageResource(R.drawable.sport_heart_rate_disconnect_bg);
                }
                if (tvRoundRestConnecting != null) {
                    tvRoundRestConnecting.setText(content);
                    tvRoundRestConnecting.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                            .getDrawable(R.drawable.sport_heart_rate_disconnect_ic_selector), null, null);
                }
                if (ivRoundRestConnecting != null) {
                    ivRoundRestConnecting.setImageResource(R.drawable.sport_heart_rate_disconnect_bg);
                }

            }
        };
    /**
     * One-way latches. showLowerTip and showUperTip make each goal pause popup appear at most
     * once. The other three make each aerobic band trigger showSuggestEffectTimeTip only the first
     * time it is entered.
     */
    boolean showLowerTip = true;
    boolean showUperTip = true;
    private boolean showUnArchiveLowerGoal = true;
    private boolean showArchiveLowerGoal = true;
    private boolean showArchiveUperGoal = true;
    // Reacts to the Bluetooth adapter being switched off or on
    BroadcastReceiver blueStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The default 0 matches no BluetoothAdapter state (STATE_OFF is 10, STATE_ON is 12),
            // so an intent without the extra falls through both branches.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (state == BluetoothAdapter.STATE_OFF) {
                // Only the false case changes the screen: it switches to the disconnected
                // heart-rate look. The ECG connection is dropped because the radio is off.
                openBlueToothResult(false);
                EcgDeviceManager.getInstance().disconnectDevice();
            } else if (state == BluetoothAdapter.STATE_ON) {
                openBlueToothResult(true);
                String bindDeviceHeartRateMac = BluetoothDeviceManager.getInstance().getBindDeviceMac("device_type_heart_rate");
                String bindDeviceHeartRateName = BluetoothDeviceManager.getInstance().getBindDeviceName("device_type_heart_rate");
                // An ECG reconnect needs both a stored MAC and a stored name that contains
                // EcgDeviceManager.ECGFLAG. Other heart-rate devices are left to initBindDevice
                // and the BLE manager.
                if (!TextUtils.isEmpty(bindDeviceHeartRateMac) && !TextUtils.isEmpty(bindDeviceHeartRateName)
                        && bindDeviceHeartRateName.contains(EcgDeviceManager.ECGFLAG)) {
                    EcgDeviceManager.getInstance().startScan(ExerciseActivity.this);
                    EcgDeviceManager.getInstance().connectDevice(bindDeviceHeartRateMac);
                }
            }
        }
    };
    /**
     * Bridge handler name shared by registerHandler in loadARGame and callHandler in
     * arGameOperation. Both sides must use the same string or game commands and replies are lost.
     */
    private String handlerName = "IntentRedirectInterface";
    /**
     * Set when the hand-pose step is skipped or completed. The delayed runnable in
     * showHandUpProgress checks it so the hands-up animation does not start after the overlay has
     * been hidden.
     */
    private boolean isSkipAnimation = false;
    /**
     * Milliseconds the AR game may load. If js.GameStart has not arrived by then,
     * bfmLoadingCountDown offers to end the view.
     */
    private long loadingDuration = 30000L;
    private CameraSource cameraSource = null;
    private long offsetY = 80L;
    /**
     * Milliseconds the one-shot loading gif may run before gifRunnable stops it. finishLoading
     * waits half of it (2000 ms) before showing the hand-pose step.
     */
    private int delay = 4000;
    Handler gifHandler = new Handler();
    Runnable gifRunnable = new Runnable() {
        @Override
        public void run() {
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    };
    /**
     * Set before opening the app's system settings page. The next onResume clears it and reloads
     * the AR game so a newly granted camera permission takes effect.
     */
    boolean isToSetting = false;
    /**
     * Mirrors the music switch: true means silent. loadARGame turns it into the mute URL parameter
     * and resumeARAudio does nothing while it is set.
     */
    private boolean isGlobalSilence = false;
    /**
     * Latched true once today's effective time reaches the lower goal. The aerobic icon on the
     * round overview is shown as finished from then on.
     */
    private boolean isArchiveLowerGoal = false;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout and phones the default one. Both must contain every
        // @BindView id below or binding fails.
        boolean tablet = DeviceInfoUtils.isTablet(this);
        if (tablet) {
            return R.layout.exercise_activity_exercise_land;
        } else {
            return R.layout.exercise_activity_exercise;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters here: the BLE manager is set up before initBindDevice and
        // initConnectStatus query it, and the motion preparation holder is created before the view
        // model is started later from onResume.
        super.onCreate(bundle);
        BluetoothDeviceManager.getInstance().init(BaseApplication.getAppContext(), Utils.getInstance().getIsDebug(), "ble_log");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.sport_black_3d393f));
        // Slides the keep-heart-rate suggestion panel in from the right. showSuggestEffectTimeTip
        // schedules it per stage, and onDestroy destroys and nulls it.
        rightAnimation = new RightInView(ll_suggest_keep, this);
        // The drawer holds the pause and goal panels. Locked closed with a transparent scrim, it
        // cannot be swiped open and only showPause opens or closes it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        SoundPoolUtil.getInstance().init(this);
        initHeartRateHighTisp();
        setMusicSwitch();
        initMotionPreparation();
        initConnectStatus();
        initLayoutTransition();
        // Loads the exercise data, then wires three LiveData streams: aerobic effective time for
        // the progress bar, the skip questionnaire, and the blood-pressure submit result, which
        // hides the indicator.
        mViewModel.getExerciseData();
        mViewModel.getExerciseDataMutable().observe(this, this::setBarAndMarView);
        mViewModel.getActionQuestionnaireMutable().observe(this, questionnaire -> showSkipReason(questionnaire));
        mViewModel.getSubmitIndexDataMutable().observe(this, result -> indictorBlood.setVisibility(View.GONE));
        startPlayMusicService();
        // Device reconnection is attempted only when every permission is already held; otherwise
        // the disconnected state set by initConnectStatus stays.
        if (LocalPermissionUtils.hasAllPermissions(this)){
            initBindDevice();
        }
    }

    /**
     * Reconnects the bound heart-rate device, if there is one. With a stored MAC, a stale attempt
     * is stopped and a new one started unless already connected, and ECG devices are also
     * connected through EcgDeviceManager. Without a MAC, the disconnected prompt is shown almost
     * at once.
     */
    private void initBindDevice() {
        String bindDeviceHeartRateMac = BluetoothDeviceManager.getInstance().getBindDeviceMac("device_type_heart_rate");
        String bindDeviceHeartRateName = BluetoothDeviceManager.getInstance().getBindDeviceName("device_type_heart_rate");
        if(!TextUtils.isEmpty(bindDeviceHeartRateMac)){
            if(!BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")){
                // Stopping first replaces any pending connect attempt with a fresh one carrying
                // the 10000 timeout.
                BluetoothDeviceManager.getInstance().stopConnect("device_type_heart_rate");
                BluetoothDeviceManager.getInstance().startConnect("device_type_heart_rate", bindDeviceHeartRateMac, 10000);
            }
            if(!TextUtils.isEmpty(bindDeviceHeartRateName) && bindDeviceHeartRateName.contains(EcgDeviceManager.ECGFLAG)){
                if(!EcgDeviceManager.getInstance().isEcgConnected()){
                    EcgDeviceManager.getInstance().connectDevice(bindDeviceHeartRateMac);
                }
            }
        }else{
            // Removing before posting keeps a single pending runnable when this path runs more
            // than once.
            mHelpHandler.removeCallbacks(mHelpRunnable);
            mHelpHandler.postDelayed(mHelpRunnable,100);
        }
    }

    private void initMotionPreparation(){
        // The same holder instance is shared with the view model, so both sides act on one
        // preparation animation. It is created here, before start() hands it to mViewModel.start.
        motionPreparation = MotionPreparationViewHolder.createView(mRlMotionPreparation);
        mViewModel.motionPreparation = motionPreparation;
        View prepareView = motionPreparation.getPrepareView();
        if(prepareView!=null){
            tvPrepareActionPoint = prepareView.findViewById(R.id.tvPrepareActionPoint);
        }
    }

    /**
     * Binds every click handler and the auto-hiding menu. It runs once, from start() on the first
     * onResume, so visibleViewInTime is null before that.
     */
    public void initView() {
        rl_other_segment.setVisibility(View.GONE);
        ll_jump_round.setVisibility(View.GONE);
        // A later setOnClickListener on rl_other_segment replaces this plain listener, so taps
        // there go to the menu handler below, not to onClick.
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

        // Previous and next both clear the AR game first and set isShowMenu so the next
        // layout_show_or_hide_* key reopens the menu. After the view model moves, the "n/total"
        // counter is refreshed.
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

        // Marks the pause as manual before the dialog so the player does not resume on its own.
        // showSkipStageDialog acts only in WARM_UP and STRETCHING.
        ll_jump_round.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                isShowMenu = true;
                PlayerUtils.getInstance().setIsManualPause(true);
                showSkipStageDialog();
            }
        });

        // Tapping the video area re-evaluates which buttons to show and starts the 5-second menu.
        // The skip-stage button is offered only in WARM_UP and STRETCHING; any other or missing
        // round id hides it.
        rl_other_segment.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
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
        // Same menu logic as rl_other_segment, but only while the current segment's view type is
        // VIDEO, ARVIDEO or ARACTION. Other view types and a missing segment leave the menu
        // untouched.
        rl_land.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                SegmentDomain action = CurrentActionUtil.getCurrentAction();
                boolean isVideo = action != null && !TextUtils.isEmpty(action.getViewType());
                boolean video = action != null && "VIDEO".equals(action.getViewType());
                boolean aRVideo = action != null && "ARVIDEO".equals(action.getViewType());
                boolean aRaction = action != null && "ARACTION".equals(action.getViewType());
                if (isVideo) {
                    if (video || aRVideo || aRaction) {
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
                }
            }
        });
        // 初始化指标相关
        RxView.click(imgBG, view ->
                SportIndicatorRecorder.getInstance().goToDetailByCategory(this, mViewModel.getExerciseId(), SportIndicatorRecorder.BG_CATEGORY_SPORT_MIDDLE, SportIndicatorRecorder.STAGE_SPORT_MIDDLE));
        // Each indicator icon opens its category's detail page for this exercise at the
        // mid-workout stage: blood glucose, blood pressure and SpO2 respectively.
        RxView.click(imgBP, view ->
                SportIndicatorRecorder.getInstance().goToDetailByCategory(this, mViewModel.getExerciseId(), SportIndicatorRecorder.BP_CATEGORY_SPORT_MIDDLE, SportIndicatorRecorder.STAGE_SPORT_MIDDLE));
        RxView.click(imgSpO2, view ->
                SportIndicatorRecorder.getInstance().goToDetailByCategory(this, mViewModel.getExerciseId(), SportIndicatorRecorder.SPO2_CATEGORY_SPORT_MIDDLE, SportIndicatorRecorder.STAGE_SPORT_MIDDLE));

        // Must run after the listeners above; the handlers and invalidate only check
        // visibleViewInTime for null and do nothing until it exists.
        initVisibleViewInTime();
    }

    /**
     * Next and previous start at the isShowNext and isShowPre defaults, stay visible for 5000 ms
     * per show() and then become GONE. onVisible clears isShowMenu so later show/hide keys stop
     * reopening the menu by themselves.
     */
    private void initVisibleViewInTime() {
        visibleViewInTime = new VisibleOrHideInTimeView();
        visibleViewInTime.putView(iv_next_land, isShowNext)
                .putView(iv_prev_land, isShowPre)
                .setDuration(5000)
                .setHideType(View.GONE);
        visibleViewInTime.setVisibleViewCallback(new VisibleViewInTimeCallback() {
            @Override
            public void onVisible() {
                isShowMenu = false;
            }

            @Override
            public void onHide() {

            }
        });
    }


    /**
     * The first resume starts the session. Later resumes continue the motion preparation if it is
     * running, otherwise resume the session unless the exercise context is waiting for an
     * intervention.
     */
    protected void onResume() {
        super.onResume();

        // Registered on every resume, while onDestroy unregisters once and only when isFirstEnter
        // is false.
        registerBLEReceiver();
        PlayerUtils.getInstance().setIsManualPause(false);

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
        // Coming back from the system settings page reloads the AR game so it can use a newly
        // granted camera permission.
        if (isToSetting) {
            isToSetting = false;
            webviewReload();
        }
        // Restarts the camera preview after the preview was stopped in onStop. It does nothing
        // when no camera source exists.
        startCameraSource();
    }

    /**
     * Listens for Bluetooth adapter state changes with priority 2 and forwards them to
     * blueStateBroadcastReceiver.
     */
    private void registerBLEReceiver() {
        IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.setPriority(2);
        registerReceiver(blueStateBroadcastReceiver, filter);
    }

    /**
     * Going to the background pauses the session and posts EnterBackgroundEvent. During motion
     * preparation only the animation is paused, unless guide audio is active. The camera preview
     * always stops.
     */
    protected void onStop() {
        super.onStop();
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


    /**
     * Shows one video error dialog at a time. The button clears the field so the next error can
     * show again; the dialog cannot be cancelled any other way.
     */
    public void showErrorTips() {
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
        // Only WARM_UP and STRETCHING show a dialog; other stages do nothing. The round is paused
        // first, and cancelling resumes it through continueRound. Skipping the warm-up clears AR
        // pieces, marks the warm-up unfinished and moves to the next stage; skipping stretching
        // finishes the whole exercise.
        String currentStageId = ExerciseContext.getInstance().getCurrentStageId();
        if ("WARM_UP".equals(currentStageId)) {
            mViewModel.pauseRound();
            DialogUtils.createTwoButton(this, "",
                    getString(R.string.id_1574828129797776),
                    getString(R.string.id_1574828129798834),
                    getString(R.string.id_1574828129800747),
                    new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            ExerciseActivity.this.clearARComponent();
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

    /**
     * Reads the bold font from assets on every call and applies it to the given text view.
     */
    private void setTypeface(TextView textView) {
        Typeface permWei = Typeface.createFromAsset(getAssets(), "font/BOLD.TTF");
        textView.setTypeface(permWei);
    }


    /**
     * Children of the drawer fade in and out as they are added or removed, using the transition's
     * default durations.
     */
    private void initLayoutTransition() {
        mTransitioner = new LayoutTransition();
        drawerLayout.setLayoutTransition(mTransitioner);
        setTransition();
    }

    /**
     * Alpha goes from 0 to 1 on appear and from 1 to 0 on disappear. Neighbours shift with a 30 ms
     * stagger.
     */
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
        // There is no else branch, so a round id outside these four keeps the skip-stage button's
        // previous setting.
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
        // Resets per-stage state before filling the header: stops the local warm-up timer, clears
        // the heart-rate warm-up flag, the bar and remainderTime. Then it fills the labels and the
        // marquee text for the current stage.
        cancelTimer();
        hasWarmUpHeartRate = false;
        progressbar_land.setCurrentTime(0l);
        //每次切换阶段时，剩余时间清空
        remainderTime = 0;
        long goalLowerTime = CurrentActionUtil.getTodayGoalLowerTime();
        long goalUperTime = CurrentActionUtil.getTodayGoalUperTime();
        // Effective time is derived from the total stored in the local database. It seeds the
        // aerobic progress bar and the aerobic header.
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
            // Count videos show the remaining repetitions followed by a unit string; timed videos
            // show the action duration formatted with ":".
            int currentVideoCountDown = CurrentActionUtil.getCurrentVideoCountDown();
            tv_action_time.setText(currentVideoCountDown + getString(R.string.id_1574496698351863));
        } else {
            tv_action_time.setText(TimeUtils.format(CurrentActionUtil.getCurrentActionDuration(), ":", ""));
        }
        tv_round_count_down.setVisibility(View.GONE);
        if (tv_round_name != null) {
            tv_round_name.setVisibility(View.VISIBLE);
        }

        // Each stage sets its own title, target and counter. The suggestion string always ends
        // with the same shared text, and AEROBIC puts the "lower ~ upper" target range before it
        // when a target exists.
        if ("WARM_UP".equals(currentStageId)) {
            resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d5e9e4b05aca675ac4a2));
            //热身环节要显示目标心率
            ll_warm_target.setVisibility(View.VISIBLE);
            tv_suggest_title.setText(getString(R.string.id_1574828129791340));
            tv_keep_heartrate.setText(targetWarmUp != null ? "" + targetWarmUp.heartRate : "--");
            tv_round_name.setText(getString(R.string.id_5ddf3827e4b0c0c4f5a388a2));
            // Shows position within the round, e.g. index 2 of 7 actions displays "3/7".
            tv_round_count_down.setText((roundIndex + 1) + "/" + roundLenth);
            updateWarmUpProgress(targetWarmUp);
        } else if ("AEROBIC".equals(currentStageId)) {
            TargetHeartRateDomain targetHeartRate = mViewModel.getTargetHeartRate();
            if (targetHeartRate != null) {
                String heartRate = targetHeartRate.lower + " ~ " + targetHeartRate.upper;
                resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d599e4b05aca675ac4a1, heartRate));
            }
            resultSuggestString = resultSuggestString.concat(getResources().getString(R.string.id_5fd6d5e9e4b05aca675ac4a2));
            //有氧环节更新环形进度条
            progressbar_land.setTotalAndGoalTime(goalUperTime, goalLowerTime);
            // The aerobic bar runs to the upper goal with the lower goal as a mark, and starts at
            // the effective time already earned today.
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

        // Schedules the right-side suggestion panel for the new stage; see
        // showSuggestEffectTimeTip.
        showSuggestEffectTimeTip();
        // The marquee is shown only when the view model reports isCovidStreamer; otherwise it is
        // hidden and the text built above goes unused.
        if (mViewModel.isCovidStreamer()) {
            tvMarView.setVisibility(View.VISIBLE);
            tvMarView.setMarqueeText(resultSuggestString);
            tvMarView.start();
        } else {
            tvMarView.setVisibility(View.GONE);
        }
    }
    /**
     * Without a target heart rate the warm-up runs on a local CountDownTimer over duration
     * seconds. With one, only the flag and duration are stored and updateWarmUp drives the bar. A
     * null target does nothing.
     */
    private void updateWarmUpProgress(WarmUpTargetHeartRateDomain warmTarget) {
        if (warmTarget != null) {
            //没心率 就显示热身的计时
            if (warmTarget.heartRate <= 0) {
                progressbar_land.setTotalProgress(warmTarget.duration);
                long totalTime =  warmTarget.duration * 1000;
                // Example: duration 300 gives 300000 ms. A tick at 240000 ms left shows "04:00"
                // and sets the bar to (300000 - 240000) / 1000 = 60.
                timer = new CountDownTimer(totalTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_round_count_down.setText(TimeUtils.format(millisUntilFinished, ":", ""));
                        // The bar total was set in seconds, so elapsed time is converted from
                        // milliseconds to whole seconds.
                        long curTime = (totalTime - millisUntilFinished) / 1000;
                        progressbar_land.setCurrentTime(curTime);
                        setSkipRound(false);
                    }

                    @Override
                    public void onFinish() {
                        tv_round_count_down.setText("00:00");
                        setSkipRound(true);

                    }

                }.start();
            } else {//有心率 还是要显示 numbers
                // Heart-rate warm-ups take their timing from updateWarmUp, called from outside
                // this block.
                hasWarmUpHeartRate = true;
                warmUpDuration = warmTarget.duration;
            }
        }
    }

    /**
     * Records on the exercise context whether the round may be skipped automatically. The warm-up
     * paths set it true when finished and false while still counting.
     */
    private void setSkipRound(boolean canSkip) {
        ExerciseContext exerciseContext = ExerciseContext.getInstance();
        if (exerciseContext != null){
            exerciseContext.setAutoSkipRound(canSkip);
        }
    }

    /**
     * Drives the heart-rate warm-up bar. Each call adds the given value to tempTime and shows the
     * remaining warm-up time. Example: warmUpDuration 300 and sixty calls of 1000 give tempTime
     * 60000 and a label of 300000 - 60000 shown as "04:00". Outside WARM_UP the sum resets and
     * auto skip is turned off.
     */
    public void updateWarmUp(long millisUntilFinished) {
        //1. 设置进度条
        String roundId = CurrentActionUtil.getCurrentRoundId() != null ?  CurrentActionUtil.getCurrentRoundId() :"";
        if ("WARM_UP".equals(roundId)) {
            setSkipRound(true);
            //可能有 心率 和不 运动的时间
            if (hasWarmUpHeartRate && warmUpDuration > 0) {
                // The bar receives tempTime - 1 against a total of warmUpDuration * 1000.
                tempTime += millisUntilFinished;
                long total = warmUpDuration * 1000;
                progressbar_land.setTotalProgress(total);
                progressbar_land.setCurrentTime(tempTime - 1);
                tv_round_count_down.setText(TimeUtils.format(total - tempTime, ":", ""));
            }
        } else {
            tempTime = 0;
            setSkipRound(false);

        }
    }


    /**
     * Cancelling and nulling together keep setStageUI and onDestroy safe to call when no timer
     * exists.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The AEROBIC header shows a time, so only other stages get the "position/total" counter, e.g.
     * index 0 of 5 gives "1/5".
     */
    private void updateProgressUI() {
        if (!"AEROBIC".equals(ExerciseContext.getInstance().getCurrentStageId())) {
            int roundTotal = CurrentActionUtil.getActionsInRound().size();
            //通过当前组index显示进度 显示3/7 类似这样
            int currIndex = CurrentActionUtil.getCurrentActionIndex();
            int position = currIndex + 1;
            tv_round_count_down.setText(position + "/" + roundTotal);
        }
    }
    /**
     * Schedules the right-side suggestion panel for the current stage. In AEROBIC, RESISTANCE and
     * STRETCHING it hides at once and reappears after 10 s for 20000 ms. In WARM_UP it appears
     * after 5 s, and only when a warm-up target heart rate is set.
     */
    private void showSuggestEffectTimeTip() {

        WarmUpTargetHeartRateDomain warmUpTarget =  mViewModel.getWarmUpTarget();

        String currentStageId = ExerciseContext.getInstance().getCurrentStageId();
        // A switch on a null String throws NullPointerException, so the exercise context must have
        // a current stage id here.
        switch (currentStageId) {
            case "AEROBIC":
            case "RESISTANCE":
            case "STRETCHING":
                if (rightAnimation != null) {
                    rightAnimation.hideViewNow();
                }
                // The delayed tasks are not cancelled on exit. The null check covers the activity
                // being destroyed before the delay ends, since onDestroy nulls rightAnimation.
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
                    // Warm-up shows the panel without the 20-second duration set in the other
                    // stages.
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
        // The stored preference defaults to true (play music). The switch is the inverse: checked
        // means silent, so a first run starts unchecked and audible.
        boolean isPlayMp3 = SPUtils.get(SpPathUtils.SP_PLAY_MP3, true);
        cb_music_land.setChecked(!isPlayMp3);
        setGlobalSilence(!isPlayMp3);
        // Turning the switch on asks for confirmation. One button sets sound back on and unchecks
        // the switch, which calls this listener again with false and reaches the else branch. The
        // other keeps silence and re-applies the same checked state, which fires no further
        // change.
        CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (buttonView, isChecked) -> {
            if (isChecked) {
                //开始静音模式 咨询
                DialogUtils.createTwoButton(this, getResources().getString(R.string.id_1574496698321718),
                        getResources().getString(R.string.id_5e5e154de4b0b7ea55b43780),
                        getResources().getString(R.string.id_1574496698313035), getResources().getString(R.string.id_5ddb33b2e4b0c0c41ac5df71),
                        view -> {
                            // Choosing to keep sound restores audio and undoes the check.
                            setGlobalSilence(false);
                            mViewModel.isPlayMp3(isChecked);
                            cb_music_land.setChecked(!isChecked);
                        }, view -> {
                            // Confirming silence mutes the AR game and audio and stores the silent
                            // choice.
                            setGlobalSilence(true);
                            mViewModel.isPlayMp3(!isChecked);
                            cb_music_land.setChecked(isChecked);
                        });
            } else {
                // Turning the switch off needs no confirmation: sound is restored and the
                // preference is stored at once.
                setGlobalSilence(false);
                mViewModel.isPlayMp3(!isChecked);
            }
        };
        cb_music_land.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }


    /**
     * Opens or closes the left drawer and tells PlayerUtils whether play is paused. isGoal picks
     * the goal panel (title set by the caller) instead of the pause panel; the round description
     * and next-action name only show with the pause panel.
     */
    public void showPause(boolean showPause, boolean isGoal) {
        // The pause flag is set before the drawer moves, so anything polling PlayerUtils sees the
        // new state during the animation.
        PlayerUtils.getInstance().setPlayerIsPause(showPause);
        if (showPause) {
            drawerLayout.openDrawer(GravityCompat.START);//打开抽屉效果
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
       // Back is disabled during a workout: it only shows a toast, and leaving goes through the
       // pause panel.
       ToastUtils.showToast(getString(R.string.id_5de1e301e4b0c0c4f5a38990));
    }

    //按心率设备是否已连接来初始化界面
    private void initConnectStatus() {
        // Chooses the connected or disconnected heart-rate look from the BLE manager's current
        // state at startup.
        if (BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")) {
            isShowBle(View.VISIBLE);
        } else {
            isShowBle(View.GONE);
        }
    }


    /**
     * View.VISIBLE switches every page to the connected look and shows the heart-rate gauges. Any
     * other value shows the connect prompts, starts the spinner and schedules the disconnected
     * look for 20 s later. Rest and round-rest widgets are touched only if those pages have been
     * inflated.
     */
    public void isShowBle(int isShow) {
        if (isShow == View.VISIBLE) {
            setHeartConnectView();
            setPrepareHeartView();
            setRestHeartView();
            setRoundRestHeartView();
        } else {
            rl_noble_connect_land.setVisibility(View.VISIBLE);
            if (rlRestHeartNoConnect != null) {
                rlRestHeartNoConnect.setVisibility(View.VISIBLE);
            }
            if (rlRoundRestHeartNoConnect != null) {
                rlRoundRestHeartNoConnect.setVisibility(View.VISIBLE);
            }
            // This post does not remove an earlier one first, so several calls can queue several
            // runs until a connect removes them.
            mHelpHandler.postDelayed(mHelpRunnable, 20 * 1000);
            startConnectingAnimation();
        }
        // The gauges follow the same flag: visible when connected, otherwise set to the given
        // value.
        seek_bar_land.setVisibility(isShow);
        if (landRestCircleBarView != null) {
            landRestCircleBarView.setVisibility(isShow);
        }
        if (landRoundRestCircleBarView != null) {
            landRoundRestCircleBarView.setVisibility(isShow);
        }
    }

    /**
     * Hides the video-page prompt, restores the "connecting" text and icon and cancels the pending
     * disconnected switch. The spinner stops.
     */
    private void setHeartConnectView() {
        rl_noble_connect_land.setVisibility(View.GONE);
        tv_connecting.setText(R.string.id_5ddba436e4b0c0c43fc90efe);
        tv_connecting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.common_ic_ble_scan), null, null);
        iv_connecting.setImageResource(R.mipmap.common_bg_connecting_load);
        // Cancelling here stops a queued mHelpRunnable from turning the prompt back to the
        // disconnected look after a device has connected.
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


    /**
     * One rotation animation with a linear interpolator is shared by all three spinners, so they
     * turn in step.
     */
    private void startConnectingAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.common_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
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


    /**
     * Applies the heart-rate status and rate to the video-page gauge and to the rest and
     * round-rest gauges when those pages exist.
     */
    public void updateSeekBarStatus(long second, HeartRateStatus status, int currentRate) {
        seek_bar_land.setStatus(status, currentRate);
        if (landRestCircleBarView != null) {
            landRestCircleBarView.setStatus(status, currentRate);
        }
        if (landRoundRestCircleBarView != null) {
            landRoundRestCircleBarView.setStatus(status, currentRate);
        }
    }


    /**
     * LiveData observer for exercise data. Only in AEROBIC it adds the server's effective time for
     * this exercise to the database total and moves the aerobic bar to it.
     */
    public void setBarAndMarView(ResultExerciseDomain domain) {
        String currentRoundId = CurrentActionUtil.getCurrentRoundId();
        if (!TextUtils.isEmpty(currentRoundId)) {
            //如果是有氧 就需要更新一下当前总运动的时间
            if (currentRoundId.equals("AEROBIC")) {
                // Example: server effective time 300 plus a database total of 900 sets
                // todayEffectiveTime and the bar to 1200.
                todayEffectiveTime= domain.exerciseDetail.exercise.effectiveTime + mViewModel.getTotalTimeFromDb();
                progressbar_land.setCurrentTime(todayEffectiveTime);
            }
        }
    }

    /**
     * Runs the goal check first, so a goal pause is triggered before the aerobic header is redrawn
     * for the same time.
     */
    public void updateUI(long visibleTime) {
        setArchiveTodayGoalPopup(visibleTime);
        updateAerobicRoundUI(visibleTime);
    }


    /**判断是否达成今日目标*/
    private void setArchiveTodayGoalPopup(long visibleTime) {
        // Stretching never raises goal popups.
        String thisTime = CurrentActionUtil.getCurrentRoundId() != null ? CurrentActionUtil.getCurrentRoundId() : "";
        if ("STRETCHING".equals(thisTime)) {
            return;
        }
        TargetHeartRateDomain targetHeartRateDomain =  mViewModel.getTargetHeartRate();
        // Goal popups need a target range with both bounds positive; without one this method does
        // nothing.
        if (targetHeartRateDomain != null && targetHeartRateDomain.upper > 0 && targetHeartRateDomain.lower > 0) {
            long todayGoalLowerTime = CurrentActionUtil.getTodayGoalLowerTime();
            long todayGoalUperTime = CurrentActionUtil.getTodayGoalUperTime();
            long todayEffectiveTimeFromServer= mViewModel.getTodayEffectiveTimeFromServer();
            // If the server already counts more than a goal for today, that popup is suppressed
            // for good. Example: lower 600, upper 1800, server 700 leaves only the upper popup
            // pending.
            if(todayEffectiveTimeFromServer>todayGoalLowerTime){
                showLowerTip=false;
            }
            if(todayEffectiveTimeFromServer>todayGoalUperTime){
                showUperTip=false;
            }
            // Each popup fires once: on the first call where visibleTime reaches the goal, play is
            // paused manually, the goal panel opens and the latch clears.
            if (showLowerTip && visibleTime >= todayGoalLowerTime){
                tvTitle.setText(getString(R.string.id_61e8bab0e4b05acab604fdd8));
                showPause(true, true);
                PlayerUtils.getInstance().setIsManualPause(true);
                mViewModel.pause();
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
        // Goals and the target range are read fresh on each call so the header follows any change
        // in today's goals.
        long todayGoalLowerTime = CurrentActionUtil.getTodayGoalLowerTime();
        long todayGoalUperTime = CurrentActionUtil.getTodayGoalUperTime();
        String todayUnArchiveGoalTime = TimeUtils.format(todayGoalLowerTime, ":", "");
        TargetHeartRateDomain targetHeartRateDomain =  mViewModel.getTargetHeartRate();
        String stage = ExerciseContext.getInstance().getCurrentStageId();
        tv_action_name.setText(CurrentActionUtil.getCurrentActionName());
        // The AEROBIC header has three bands by visibleTime: below the lower goal it shows the
        // target heart-rate range; between the goals it shows the lower goal time; at or past the
        // upper goal it hides the target. Each band triggers the suggestion panel once.
        if ("AEROBIC".equals(stage)) {
            progressbar_land.setCurrentTime(visibleTime);
            ll_warm_target.setVisibility(View.VISIBLE);
            tv_round_count_down.setText(countDownTime);
            // With lower goal 600 and upper 1800, a visibleTime of 300 lands here, 900 in the
            // middle band and 1800 in the last band.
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
            // Reaching the lower goal stores an app score marker once; the empty check keeps the
            // first stored value.
            if(visibleTime >= todayGoalLowerTime && visibleTime < todayGoalUperTime){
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
                    ll_warm_target.setVisibility(View.GONE);
                }
                if(showArchiveUperGoal){
                    showSuggestEffectTimeTip();
                    showArchiveUperGoal=false;
                }
            }
        }
    }

    /**
     * Handles each heart-rate reading. A positive rate closes the exception dialog and resumes
     * whatever was paused; zero or negative shows "0". Any gauge still in the disconnected look
     * switches to the connected look, since a reading proves the device is live.
     */
    public void onDataChanged(int heartRate) {
        String heartRateStr;
        if (heartRate > 0) {
            heartRateStr = String.valueOf(heartRate);
            // Resume follows the same rules as onResume: motion preparation if running, otherwise
            // the session unless an intervention is pending.
            if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing()) {
                if (motionPreparation != null&&motionPreparation.isStart()) {
                    motionPreparation.resumePlay();
                } else {
                    AbstractContext abstractContext = ExerciseContext.getInstance();
                    if (abstractContext != null && !abstractContext.isNeedIntervention()){
                        resume();
                    }
                }
                heartRateExceptionDialog.dismiss();
            }
        } else {
            heartRateStr = "0";
        }
        seek_bar_land.setCircleText(heartRateStr);
        // Reaching the connected look through data covers a connection that never sent a connect
        // event.
        if (rl_noble_connect_land.getVisibility() == View.VISIBLE) {
            setHeartConnectView();
            seek_bar_land.setVisibility(View.VISIBLE);
        }
        if (landRestCircleBarView != null) {
            landRestCircleBarView.setCircleText(heartRateStr);
            if (rlRestHeartNoConnect != null && rlRestHeartNoConnect.getVisibility() == View.VISIBLE) {
                setRestHeartView();
                landRestCircleBarView.setVisibility(View.VISIBLE);
            }
        }
        if (landRoundRestCircleBarView != null) {
            landRoundRestCircleBarView.setCircleText(heartRateStr);
            if (rlRoundRestHeartNoConnect != null && rlRoundRestHeartNoConnect.getVisibility() == View.VISIBLE) {
                setRoundRestHeartView();
                landRoundRestCircleBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the bound buttons. Both heart-rate device routes pause first and use request
        // code 201, and onActivityResult resumes on 201. Action-point buttons also use 201.
        int id = view.getId();
        // The connect prompts on all three pages open the device page without a return path. The
        // gauges below open it with a return route.
        if (id == R.id.rl_noble_connect_land
                || id == R.id.rlRestHeartNoConnect
                || id == R.id.rlRoundRestHeartNoConnect) {
            pause();
            ARouter.getInstance().build("/Device/HeartRateDevice").withString("device_uuid"
                    , HeartRateDevice.SERVICE_UUID.toString()).withString("device_type", "device_type_heart_rate")
                    .withString("page_title", getResources().getString(R.string.id_hr_device)).navigation(getActivity(), 201);
        } else if (id == R.id.tv_finish) {
            completed();
        } else if (id == R.id.tv_resume) {
            resume();
        } else if (id == R.id.tv_gotoround || id == R.id.tvLa) {
            // The go-to-round buttons carry the target round id as their tag, set by
            // showPauseOperation.
            gotoRound((String) view.getTag());
        } else if (id == R.id.tvGoOn) {
            if (motionPreparation != null&&motionPreparation.isStart()) {
                motionPreparation.resumePlay();
            }
            resume();
        } else if (id == R.id.iv_pause_land) {
            pause();
        } else if (id == R.id.seek_bar_land
                || id == R.id.landRoundRestCircleBarView
                || id == R.id.landRestCircleBarView) {
            pause();
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString()).withString("device_type", "device_type_heart_rate")
                    .withString("KeyParamsRoutePath", "/Exercise/Exercise")
                    .withString("page_title", getResources().getString(R.string.id_hr_device))
                    .navigation(getActivity(), 201);
        } else if (id == R.id.tv_indictor_blood) {
            showRecordDialog();
        } else if (id == R.id.tvRestActionPoint) {
            // Rest and round-rest pages show the coming action, so currentAction is switched to
            // that view's video before the point page opens.
            currentAction = CurrentActionUtil.getVideoBySegmentDomain(mViewModel.getNextView());
            navToActionMainPointActivity();
        } else if (id == R.id.tvRoundRestActionPoint) {
            currentAction = CurrentActionUtil.getVideoBySegmentDomain(mViewModel.getNextStageFirstView());
            navToActionMainPointActivity();
        } else if (id == R.id.tvActionPoint || id == R.id.tvPrepareActionPoint) {
            navToActionMainPointActivity();
        }
    }


    /**
     * Passes currentAction as KEY_PARAMS. The result comes back with code 201, which resumes the
     * session.
     */
    private void navToActionMainPointActivity() {
        ARouter.getInstance().build("/Exercise/MainPoint").withSerializable("KEY_PARAMS", currentAction).navigation(getActivity(), 201);
    }

    /**
     * Pauses the session and shows the blood-pressure entry dialog. The dialog is built once and
     * reused, so its fields keep earlier input; close resumes the session.
     */
    private void showRecordDialog() {
        mViewModel.pause();
        // Reuse means the click wiring below runs only for the first dialog.
        if (recordIndexdialog != null) {
            recordIndexdialog.show();
        } else {
            recordIndexdialog = new CommonDialog(this);
            recordIndexdialog.contentView(R.layout.exercise_activity_exercise_in_bp).gravity(Gravity.CENTER).animType(CommonDialog.AnimInType.CENTER).canceledOnTouchOutside(false).show();
            EditText tvValueDBP = recordIndexdialog.findViewById(R.id.tvValueDBP);
            EditText tvValueSBP = recordIndexdialog.findViewById(R.id.tvValueSBP);
            RxView.click(recordIndexdialog.findViewById(R.id.btnDialogRecord), v ->
                    submit(tvValueDBP.getText().toString(), tvValueSBP.getText().toString()));
            RxView.click(recordIndexdialog.findViewById(R.id.ivClose), v -> {
                recordIndexdialog.dismiss();
                mViewModel.resume();
            });
        }
    }


    /**
     * Fields are checked in a fixed order: DBP empty, DBP range 0 to 300, SBP empty, SBP range 0
     * to 150, then DBP must be greater than SBP. The first failure shows a toast and stops.
     * Non-numeric text is treated like an empty field. The raw strings are passed on, not the
     * parsed values.
     */
    private void submit(String dbpText, String sbpText) {

        if (TextUtils.isEmpty(dbpText)) {
            ToastUtils.showImgToast(getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + getString(R.string.id_1574496698332582));
            return;
        }
        Double dbp = parseValue(dbpText, getString(R.string.id_1574496698332582));
        boolean checkDBP = dbp == null || checkConstraint(getString(R.string.id_1574496698332582), dbp, 300.0, 0.0);
        if (checkDBP)
            return;
        if (TextUtils.isEmpty(sbpText)) {
            ToastUtils.showImgToast(getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + getString(R.string.id_1574496698332340));
            return;
        }
        Double sbp = parseValue(sbpText, getString(R.string.id_1574496698332340));
        boolean checkSBP = sbp == null || checkConstraint(getString(R.string.id_1574496698332340), sbp, 150.0, 0.0);
        if (checkSBP)
            return;
        if (dbp <= sbp) {
            ToastUtils.showImgToast(new StringBuffer()
                    .append(getString(R.string.id_1574496698332582)).append(" ")
                    .append(getString(R.string.id_5de0f8b0e4b0c0c4f5a38979)).append(" ")
                    .append(getString(R.string.id_1574496698332340)).toString());
            return;
        }
        // Both raw strings and the dialog go to the view model once every check above passes.
        mViewModel.submitIndexData(dbpText, sbpText, recordIndexdialog);
    }

    /**
     * Returns the parsed value, or shows the same "please enter" style toast used for an empty
     * field and returns null.
     */
    private Double parseValue(String text, String title) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            ToastUtils.showImgToast(getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + title);
            return null;
        }
    }

    // Shows a range hint and returns true when value lies outside [MIN, MAX].
    private boolean checkConstraint(String title, Double value, Double MAX, Double MIN) {
        // Example: a value of 320 against 0.0 and 300.0 shows the range text "0.0 ~ 300.0", since
        // StringBuffer appends Double values with a decimal part.
        if (value > MAX || value < MIN) {
            StringBuffer stringBuffer = new StringBuffer().append(MIN).append(" ~ ").append(MAX);
            ToastUtils.showImgToast(title + getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, stringBuffer.toString()));
            return true;
        }
        return false;
    }


    /**
     * Releases every player, the camera, timers, pending runnables, the suggestion panel, the
     * preparation holder, the menu helper and the receiver, then the view model.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundPoolUtil.getInstance().onDestroy();
        releaseARRoundPlayer();
        releaseARGamePreparePlayer();
        releaseARAudioPlayer();

        if (cameraSource != null) {
            cameraSource.release();
        }
        cancelTimer();
        mHelpHandler.removeCallbacks(mHelpRunnable);
        if (rightAnimation != null) {
            rightAnimation.destroy();
            rightAnimation = null;
        }
        if (motionPreparation != null) {
            motionPreparation.clean();
        }
        if (iv_connecting != null) {
            iv_connecting.clearAnimation();
        }
        if (visibleViewInTime != null) {
            visibleViewInTime.destroy();
        }
        // The receiver is registered in onResume, so it is unregistered only when at least one
        // resume ran the first-start path.
        if(!isFirstEnter){
            unregisterReceiver(blueStateBroadcastReceiver);
        }

        mViewModel.destroy();
    }

    /**
     * Central layout switch driven by view-model layout keys. Page keys (start, rest, transition,
     * video, AR) tear down the camera pipeline and swap the containers rl_land, rl_other and
     * mRlMotionPreparation. "layout_*" keys update parts of the current page. Unknown keys are
     * ignored.
     */
    public void invalidate(Object data, String key) {
        switch (key) {
            case "SPORTSTART":
            case "ASSESSMENTSTART":
            case "REST":
            case "ROUNDTRANSITION":
            case "ASSESSMENTTRANSITION":
                // Start, rest and transition pages replace the video area with an inflated page in
                // rl_other.
                clearMLKitComponent();
                rl_land.setVisibility(View.GONE);
                initTransition(data, key);
                break;
            // Generic transition: shows rl_other as it is and removes any motion preparation view.
            case "TRANSITION":
                clearMLKitComponent();
                rl_other.setVisibility(View.VISIBLE);
                rl_land.setVisibility(View.GONE);
                mRlMotionPreparation.removeAllViews();
                rl_other_segment.setVisibility(View.GONE);
                break;
            // A null payload starts motion preparation by adding its view to the preparation
            // container; any payload only marks preparation as done. The current action video is
            // remembered for the action-point button.
            case "VIDEOPREPARE":
                clearMLKitComponent();
                currentAction = CurrentActionUtil.getCurrentActionVideo();
                if (data == null) {
                    prepareDone = false;
                    rl_other.setVisibility(View.GONE);
                    rl_other_segment.setVisibility(View.GONE);
                    mRlMotionPreparation.setVisibility(View.VISIBLE);
                    mRlMotionPreparation.addView(motionPreparation.getItemView());
                } else {
                    prepareDone = true;
                }
                break;
            // Video playback: shows the video area and the menu target, hides preparation and
            // clears manual pause so the player may run.
            case "VIDEO":
                PlayerUtils.getInstance().setIsManualPause(false);
                rl_other.setVisibility(View.GONE);
                rl_land.setVisibility(View.VISIBLE);
                mRlMotionPreparation.removeAllViews();
                mRlMotionPreparation.setVisibility(View.GONE);
                rl_other_segment.setVisibility(View.VISIBLE);
                tv_round_count_down.setVisibility(View.VISIBLE);
                break;
            // Counted, timed and original videos share one path. Only an InvalidateDomain carrying
            // a VideoViewDomain updates the header; other payloads just switch containers.
            case "ORIGINAL":
            case "COUNT":
            case "infinite":
            case "TIME":
            case "COUNTWITHTIME":
                rl_other.setVisibility(View.GONE);
                rl_land.setVisibility(View.VISIBLE);
                clearMLKitComponent();
                // The nested instanceof checks mean a null or differently shaped payload is
                // ignored, not an error.
                if (data instanceof InvalidateDomain) {
                    if (((InvalidateDomain) data).data instanceof VideoViewDomain) {
                        VideoViewDomain mVideoViewDomain = (VideoViewDomain) ((InvalidateDomain) data).data;
                        initVideoView(key, mVideoViewDomain);
                    }
                }
                break;
            case "layout_withcomponentsonvideoview":
                showComponentsOnVideoView(data);
                break;
            case "layout_start":
                if (tv_prepare != null) {
                    tv_prepare.setText((String) data);
                }
                break;
            // Transition countdown text is written only if a rest or round-transition page has
            // created the label.
            case "layout_round_progress":
                if (tv_transition_count != null) {
                    tv_transition_count.setText((String) data);
                }
                break;
            // A new round clears the camera pipeline and rebuilds the stage header through
            // setRound.
            case "layout_load_round":
                clearMLKitComponent();
                if (data instanceof RoundDomain) {
                    setRound((RoundDomain) data);
                }
                break;
            // The payload must be a Boolean; a cast failure throws. In RESISTANCE the next button
            // is always offered whatever the payload says.
            case "layout_show_or_hide_next":
                isShowNext = (boolean) data;
                if (visibleViewInTime != null) {
                    if ("RESISTANCE".equals(CurrentActionUtil.getCurrentRoundId())) {
                        visibleViewInTime.putView(iv_next_land, true);
                    } else {
                        visibleViewInTime.putView(iv_next_land, isShowNext);
                    }
                }
                // Reopens the menu through rl_other_segment's listener only while isShowMenu is
                // still true after a navigation.
                if (isShowMenu) {
                    rl_other_segment.callOnClick();
                }
                break;
            case "layout_show_or_hide_pre":
                isShowPre = (boolean) data;
                if (visibleViewInTime != null) {
                    visibleViewInTime.putView(iv_prev_land, isShowPre);
                }
                if (isShowMenu) {
                    rl_other_segment.callOnClick();
                }
                break;
            case "layout_pause_operation":
                showPauseOperation(data);
                break;
            // Same as layout_pause_operation, but only while mIsLandscape is true.
            case "layout_pause_operation_and_doit":
                if (mIsLandscape) {
                    showPauseOperation(data);
                }
                break;
            // AR action: shows the video area without the menu target, refreshes the counter and
            // starts the camera-tracked action through setARAction after clearing any previous
            // camera pipeline.
            case "ARACTION":
                rl_land.setVisibility(View.VISIBLE);
                tv_round_count_down.setVisibility(View.VISIBLE);
                mRlMotionPreparation.removeAllViews();
                rl_other_segment.setVisibility(View.GONE);
                updateProgressUI();
                clearMLKitComponent();
                setARAction();
                break;
            // The suggestion panel is hidden 2022 ms later. The payload, when a String, is the
            // video id for the AR round prepare page.
            case "layout_ar_prepare":
                new Handler().postDelayed(() -> {
                    if (rightAnimation != null) {
                        rightAnimation.hideViewNow();
                    }
                }, 2022);
                clearMLKitComponent();
                rl_land.setVisibility(View.GONE);
                if (data instanceof String) {
                    showARPrepareView((String) data);
                }
                break;
            // Only an InvalidateDomain wrapping a TransitionViewDomain opens the round overview;
            // anything else just hides the video area.
            case "ROUNDPREPARE":
                clearMLKitComponent();
                rl_land.setVisibility(View.GONE);
                if (data instanceof InvalidateDomain) {
                    if (((InvalidateDomain) data).data != null && ((InvalidateDomain) data).data instanceof TransitionViewDomain) {
                        showRoundPrepareView((InvalidateDomain) data);
                    }
                }
                break;
            // AR game: a Map payload is converted to ARVideoViewDomain through a Gson round trip
            // and stored in arVideoViewDomain, which webviewReload and showARGameByLoading use
            // later.
            case "ARVIDEO":
                rl_land.setVisibility(View.VISIBLE);
                tv_round_count_down.setVisibility(View.VISIBLE);
                mRlMotionPreparation.removeAllViews();
                rl_other_segment.setVisibility(View.GONE);
                clearMLKitComponent();
                SegmentDomain action = CurrentActionUtil.getCurrentAction();
                if (action != null) {
                    currentAction = CurrentActionUtil.getVideoBySegmentDomain(action);
                }
                // The instanceof test is false for null, so a missing payload skips the game but
                // leaves the containers switched.
                if (data != null && data instanceof Map) {
                    String jsonStr = GsonUtils.toJson((Map) data);
                    arVideoViewDomain = GsonUtils.toDomain(jsonStr, ARVideoViewDomain.class);
                    showARNameAndDuration();
                    updateProgressUI();
                    showARGameByLoading(arVideoViewDomain);
                }
                break;
            case "layout_ar_action":
            case "layout_ar_video":
                rl_land.setVisibility(View.VISIBLE);
                mRlMotionPreparation.removeAllViews();
                rl_other_segment.setVisibility(View.GONE);
                break;
            // The payload must be decimal digits in a String; otherwise Long.parseLong throws
            // NumberFormatException. The value is kept in remainderTime for count videos.
            case "layout_count_time_view_progress_sport":
                remainderTime = Long.parseLong((String) data);
                updateActionProgress(TimeUtils.format(remainderTime, ":", ""));
                break;
            default:
                break;
        }
    }


    /**
     * For these layout types, the view model saves enough state to recover if the app exits
     * unexpectedly. Other keys, including VIDEO and the layout_* updates, save nothing.
     */
    public void saveCurrActionPosition(String type) {
        switch (type) {
            case "ARVIDEO":
            case "ARACTION":
            case "ORIGINAL":
            case "VIDEOPREPARE":
            case "layout_ar_prepare":
            case "TRANSITION":
            case "REST":
            case "TIME":
            case "COUNT":
            case "infinite":
            case "ROUNDPREPARE":
            case "COUNTWITHTIME":
                mViewModel.saveExceptionExitExerciseData();
                break;
            default:
                break;
        }
    }

    /**
     * Showing the skip questionnaire pauses both the session and every AR piece; the
     * questionnaire's buttons resume them.
     */
    private void showSkipReason(ActionQuestionnaire actionQuestionnaire) {
        mViewModel.pause();
        pauseARComponent();
        initQuestionnaireLayout(actionQuestionnaire);
    }

    /**
     * 初始化跳过动作的问卷
     */
    private void initQuestionnaireLayout(ActionQuestionnaire questionnaire) {
        // Renders only the first question of the questionnaire, and only the "radio" widget; other
        // widgets show an empty container after the cancel button is wired.
        rl_skip_reason.setVisibility(View.VISIBLE);
        rl_skip_reason.removeAllViews();
        if (questionnaire.items != null && !questionnaire.items.isEmpty()) {
            // items must be non-null for the first check; an empty list skips rendering and leaves
            // an empty visible overlay.
            QuestionDomain questionDomain = questionnaire.items.get(0);
            if (questionDomain.answers != null && !questionDomain.answers.isEmpty()) {
                if (answerList != null) {
                    answerList.clear();
                }
                // Each answer arrives as a generic object, so it is turned into JSON and back into
                // the typed answer class.
                for (Object item : questionDomain.answers) {
                    SkipActionQuestionnaireAnswerDomain answerDomain = GsonUtils.toDomain(GsonUtils.toJson(item),
                            SkipActionQuestionnaireAnswerDomain.class);
                    answerList.add(answerDomain);
                }
            }
            // Without answers there is nothing to choose, so no question view is added.
            if (!answerList.isEmpty()) {
                View questionView = LayoutInflater.from(this).inflate(R.layout.exercise_item_exercise_question, null);
                questionView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                rl_skip_reason.addView(questionView);
                ImageView ivCancel = (ImageView) questionView.findViewById(R.id.iv_cancle);
                // Cancel closes the questionnaire without saving a reason and resumes the round,
                // the session and AR pieces.
                ivCancel.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //关闭问卷，继续训练
                        rl_skip_reason.removeAllViews();
                        rl_skip_reason.setVisibility(View.GONE);
                        mViewModel.continueRound();
                        mViewModel.resume();
                        resumeARComponent();
                    }
                });
                switch (questionDomain.widget) {
                    case "radio":
                        radioAnswerRender(questionView, questionnaire);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 单选题答案展示
     */
    private void radioAnswerRender(View questionView, final ActionQuestionnaire questionnaire) {
        // Builds one row per answer. Free-text answers show an arrow and open the input page;
        // others save the choice at once.
        ll_answer_content = (LinearLayout) questionView.findViewById(R.id.ll_answer_content);
        ll_answer_content.removeAllViews();
        if (answerList == null) {
            return;
        }
        for (final SkipActionQuestionnaireAnswerDomain answer : answerList) {
            View answerView = LayoutInflater.from(this).inflate(R.layout.exercise_item_exercise_questionnaire_answer, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            answerView.setLayoutParams(params);
            LinearLayout llParent = (LinearLayout) answerView.findViewById(R.id.ll_parent);
            TextView tvText = (TextView) answerView.findViewById(R.id.tv_text);
            ImageView ivRight = (ImageView) answerView.findViewById(R.id.iv_right);
            //需要手动输入原因的答案显示箭头
            if (!TextUtils.isEmpty(answer.type) && "textarea".equals(answer.type)) {
                // The arrow marks answers that need typed input, shown by type "textarea".
                ivRight.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.GONE);
            }
            tvText.setText(answer.title);
            llParent.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Non-textarea answers save one reason built from the questionnaire id, the
                    // first question's id and this answer's id and title, then resume and move to
                    // the next view.
                    if (questionnaire.items != null && !questionnaire.items.isEmpty()) {
                        if (answer.type != null && answer.type.equals("textarea")) {
                            showInputDialog(questionnaire, answer);
                        } else {
                            rl_skip_reason.removeAllViews();
                            rl_skip_reason.setVisibility(View.GONE);
                            ArrayList<SkipReasonDomain> reasons = new ArrayList<>();
                            SkipReasonDomain reasonDomain = new SkipReasonDomain();
                            reasonDomain.questionnaireId = questionnaire.questionnaireId;
                            reasonDomain.questionnaireAnswers = new ArrayList<>();
                            SkipQuestionnaireDomain questionnaireDomain = new SkipQuestionnaireDomain();
                            questionnaireDomain.questionId = questionnaire.items.get(0).questionId;
                            questionnaireDomain.answers = new ArrayList<>();
                            // SkipAnswerDomain is an inner class, so an outer
                            // SkipQuestionnaireDomain instance is needed just to create it.
                            SkipQuestionnaireDomain.SkipAnswerDomain answerDomain = new SkipQuestionnaireDomain().new SkipAnswerDomain();
                            answerDomain.id = answer.answerId;
                            answerDomain.description = answer.title;
                            questionnaireDomain.answers.add(answerDomain);
                            reasonDomain.questionnaireAnswers.add(questionnaireDomain);
                            reasons.add(reasonDomain);
                            mViewModel.saveSkipReasons(reasons);
                            // Resume runs before nextView, so the next view starts in the playing
                            // state.
                            mViewModel.resume();
                            resumeARComponent();
                            mViewModel.nextView();
                        }
                    }
                }
            });
            ll_answer_content.addView(answerView);
        }
    }

    /**
     * 手动输入跳过原因
     */
    private void showInputDialog(final ActionQuestionnaire questionnaire, final SkipActionQuestionnaireAnswerDomain answer) {
        // Swaps the question for a text input. Cancel resumes without saving; commit needs
        // non-blank text.
        rl_skip_reason.removeAllViews();
        View inputView = LayoutInflater.from(this).inflate(R.layout.exercise_view_personal_reason_input, null);
        inputView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_skip_reason.addView(inputView);
        final EditText etInput = (EditText) inputView.findViewById(R.id.et_input);
        TextView tvCommit = (TextView) inputView.findViewById(R.id.tv_commit);
        ImageView ivCancel = (ImageView) inputView.findViewById(R.id.iv_cancle);
        ivCancel.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                rl_skip_reason.removeAllViews();
                rl_skip_reason.setVisibility(View.GONE);
                mViewModel.continueRound();
                mViewModel.resume();
                resumeARComponent();
            }
        });
        tvCommit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Blank input is judged after trimming, but the saved description is the untrimmed
                // text.
                if (!TextUtils.isEmpty(etInput.getText().toString().trim())) {
                    rl_skip_reason.removeAllViews();
                    rl_skip_reason.setVisibility(View.GONE);
                    ArrayList<SkipReasonDomain> reasons = new ArrayList<>();
                    SkipReasonDomain reasonDomain = new SkipReasonDomain();
                    reasonDomain.questionnaireId = questionnaire.questionnaireId;
                    reasonDomain.questionnaireAnswers = new ArrayList<>();
                    SkipQuestionnaireDomain questionnaireDomain = new SkipQuestionnaireDomain();
                    questionnaireDomain.questionId = questionnaire.items.get(0).questionId;
                    questionnaireDomain.answers = new ArrayList<>();
                    SkipQuestionnaireDomain.SkipAnswerDomain answerDomain = new SkipQuestionnaireDomain().new SkipAnswerDomain();
                    answerDomain.id = answer.answerId;
                    // The typed text replaces the answer's title as the description; the id still
                    // comes from the chosen answer.
                    answerDomain.description = etInput.getText().toString();
                    questionnaireDomain.answers.add(answerDomain);
                    reasonDomain.questionnaireAnswers.add(questionnaireDomain);
                    reasons.add(reasonDomain);
                    mViewModel.saveSkipReasons(reasons);
                    mViewModel.resume();
                    resumeARComponent();
                    mViewModel.nextView();
                } else {
                    ToastUtils.showToast(getString(R.string.id_1574828129772609));
                }
            }
        });
    }


    /**
     * Timed videos show the formatted remaining time directly; count videos derive a repetition
     * count from remainderTime.
     */
    private void updateActionProgress(String rate) {
        if(!CurrentActionUtil.isCountVideo()){
          //视频不是计数视频，显示时间视频
          tv_action_time.setText(rate);
        }else {
            setRemainderCount();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        //注册蓝牙广播
        registerBLEReceiver();
    }
    /**
     * Converts remaining time into remaining repetitions. Example: remainderTime 25000 and single
     * video time 10000 give 25000 / 10000 + 1 = 3, capped at the remaining count. When
     * remainderTime is 0 the full remaining count is shown; a non-positive single time leaves the
     * label unchanged.
     */
    private void setRemainderCount() {
        //当前剩余计数
       int remainCount=CurrentActionUtil.getCurrentVideoCountDown();
       //单次动作的时长
       long singlVideoTime=CurrentActionUtil.getSingleVideoTime();
       // A stage change resets remainderTime to 0, so this shows the full count until the first
       // progress update.
       if(remainderTime==0){
           tv_action_time.setText(remainCount+getString(R.string.id_1574496698351863));
       }else if(singlVideoTime>0){
           //本次时间显示的计数
           int timeCount=(int)(remainderTime/singlVideoTime)+1;
           //显示的计数不超实际动作的计数
           timeCount=timeCount>remainCount?remainCount:timeCount;
           tv_action_time.setText(timeCount+getString(R.string.id_1574496698351863));
       }

    }


    /***********************************************BFM************************************************/


    /**
     * 初始化过渡页view
     */
    private void initTransition(Object viewData, String type) {
        // Inflates the first layout id listed in the payload, lets initTransitionView pick up its
        // widgets, then fills rl_other with it. Other payload types are ignored.
        if (viewData instanceof InvalidateDomain) {
            InvalidateDomain domain = (InvalidateDomain) viewData;
            rl_other.removeAllViews();
            // layouts must have at least one entry; get(0) on an empty list throws.
            View view = LayoutInflater.from(this).inflate(domain.layouts.get(0), null);
            initTransitionView(type, view, domain.data);
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            rl_other.addView(view);
        }
    }

    /**
     * 视频页面上展示的组件
     * @param viewData
     */
    private void showComponentsOnVideoView(Object viewData) {
        // Hides both optional parts first, then shows the heart-rate gauge and the target row only
        // for component names found in the list. A null payload leaves both hidden.
        tv_round_name_land.setVisibility(View.GONE);
        rl_heartrate_land.setVisibility(View.GONE);
        if (viewData == null) return;
        // The payload is assumed to be a list of component name strings; the unchecked cast is not
        // verified until an element is used.
        List<String> components = (List<String>) viewData;
        if (components.contains("heartRate")) {
            rl_heartrate_land.setVisibility(View.VISIBLE);
        }
        if (components.contains("heartRateProgress")) {
            ll_target_heartrate_land.setVisibility(View.VISIBLE);
            tv_round_name_land.setVisibility(View.GONE);
        }
        if (components.contains("targetHeartRate")) {
            ll_target_heartrate_land.setVisibility(View.VISIBLE);
            tv_round_name_land.setVisibility(View.GONE);
        }
    }

    /**
     * 展示暂停页面的控制按钮
     */
    private void showPauseOperation(Object viewData) {
        // A null payload hides the pause button. Otherwise the pause panel buttons are rebuilt
        // from operations: the current stage's pauseOperations win over the payload when
        // non-empty, and the high heart-rate dialog is configured with the same choices.
        if (viewData == null) {
            iv_pause_land.setVisibility(View.GONE);
        } else {
            iv_pause_land.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.GONE);
            tv_resume.setVisibility(View.GONE);
            tv_gotoround.setVisibility(View.GONE);
            tvGoOn.setVisibility(View.GONE);
            tvLa.setVisibility(View.GONE);
            // Reset go and end so only operations present in the list turn them back on; continue
            // is never reset here.
            heartRateHighTispDialog.setShwoGo(false).setShwoEnd(false);
            List<OperationDomain> domains = (List<OperationDomain>) viewData;
            AbstractContext context = ExerciseContext.getInstance();
            if (context != null) {
                RoundDomain currentDomin = (RoundDomain) context.getCurrentStage();
                // The current stage is cast to RoundDomain; a stage of another type would throw
                // ClassCastException.
                if (currentDomin != null && ListUtils.isNotEmpty(currentDomin.pauseOperations)) {
                    domains = currentDomin.pauseOperations;
                }
            }

            ExerciseContext contexts = ExerciseContext.getInstance();

            for (OperationDomain text : domains) {
                if ("finish".equals(text.operation)) {
                    tv_finish.setVisibility(View.VISIBLE);
                    tv_finish.setText(text.detail.title);
                    heartRateHighTispDialog.setShwoEnd(true).setTextEnd(text.detail.title);
                }
                if ("resume".equals(text.operation)) {
                    tv_resume.setVisibility(View.VISIBLE);
                    tv_resume.setText(text.detail.title);
                    tvGoOn.setVisibility(View.VISIBLE);
                    heartRateHighTispDialog.setShwoContinue(true).setTextContinue(text.detail.title);

                }
                if ("gotoRound".equals(text.operation)) {
                    //拉伸的时候，不能展示
                    if ("STRETCHING".equals(contexts.getCurrentStageId())) {
                        // Stretching never offers a jump to another round, even when the operation
                        // is listed.
                        tv_gotoround.setVisibility(View.GONE);
                        tvLa.setVisibility(View.GONE);
                        heartRateHighTispDialog.setShwoGo(false);
                    } else {
                        tv_gotoround.setVisibility(View.VISIBLE);
                        tv_gotoround.setText(text.detail.title);
                        // The round id stored as a tag is read back by onClick through gotoRound.
                        tv_gotoround.setTag(text.detail.roundId);
                        tvLa.setVisibility(View.VISIBLE);
                        tvLa.setTag(text.detail.roundId);
                        heartRateHighTispDialog.setShwoGo(true).setTextGo(text.detail.title).setRoundId(text.detail.roundId);
                    }
                }
            }
        }

    }


    /**
     * 初始化视频view
     */
    private void initVideoView(String type, VideoViewDomain videoViewDomain) {
        // Updates the header for a normal video: current action, counter, stage name and action
        // name in the bold font. Count videos show the remaining count, others the total time
        // formatted with ":".
        currentAction = videoViewDomain.getVideo();
        updateProgressUI();
        String totalTime = TimeUtils.format(videoViewDomain.getValue(), ":", "");
        AbstractContext con = ExerciseContext.getInstance();
        tv_round_name_land.setText(con.getCurrentStageName());
        tv_action_name.setText(videoViewDomain.getViewName());
        setTypeface(tv_action_time);
        setTypeface(tv_round_name_land);
        if ( CurrentActionUtil.isCountVideo()) {
            tv_action_time.setText(CurrentActionUtil.getCurrentVideoCountDown()+getString(R.string.id_1574496698351863));
        } else {
            tv_action_time.setText(totalTime);
        }
    }



    /**
     * 过渡页面加载控制
     */
    private void initTransitionView(String type, View inflate, Object viewData) {
        // Only rest, start and round-transition pages have widgets to pick up. A rest or
        // transition payload must be a TransitionViewDomain, and other types are ignored.
        switch (type) {
            case "REST":
                if (viewData instanceof TransitionViewDomain) {
                    final TransitionViewDomain transitionViewDomain = (TransitionViewDomain) viewData;
                    findRestViewId(inflate, transitionViewDomain);
                }
                break;
            case "SPORTSTART":
            case "ASSESSMENTSTART":
                findStartViewId(inflate);
                break;
            case "ROUNDTRANSITION":
                if (viewData instanceof TransitionViewDomain) {
                    TransitionViewDomain transitionViewDomain = (TransitionViewDomain) viewData;
                    findRoundTransitionViewId(inflate, transitionViewDomain);
                }
                break;
            default:
                break;
        }
    }


    /**
     * web设置
     *
     * @param webView
     */

    private void initWebSetting(BridgeWebView webView) {
        // Configures the AR game WebView: JavaScript and DOM storage on, file access allowed but
        // not from file URLs, default caching, no zoom, fixed text zoom, and no mixed content on
        // API 21 and above.
        webView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = getActivity().getCacheDir().getAbsolutePath();
        //打开文件权限
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String userAgent = webView.getSettings().getUserAgentString();
        // A suffix is added to the default user agent so the page can recognise this app.
        webView.getSettings().setUserAgentString(userAgent + " Torsavel");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置font不随系统变化而变化
        webView.getSettings().setDefaultFixedFontSize(100);
        // Locks text zoom at 100 so system font scaling cannot resize the game.
        webView.getSettings().setTextZoom(100);

        // setMixedContentMode exists from API 21 onward.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * 执行js
     */
    private void excuteJS(CallBackFunction function, final JSEntity entity) {
        // Handles messages from the AR game. FinishAR ends the game view; GameStart ends loading
        // and its timeout; OnSendHandPoseProgress moves the progress ring; OnSendHandPose hides
        // the prepare overlay; OnPlayGame starts the game countdown and audio. Other rel values
        // are ignored.
        if (entity == null) return;
        if (entity.rel.equals("js.FinishAR")) {
            //完成AR游戏

            clearARComponent();

            // The game is torn down before the view model moves on, so the next view does not meet
            // a live WebView or audio.
            mViewModel.finishCurrentView();
        } else if (entity.rel.equals("js.GameStart")) {
            //可以用来控制内部游戏布局开始动画
            isSkipAnimation = false;
            // A new game start re-allows the hands-up animation, in case an earlier game skipped
            // it.
            finishLoading();

            cancelBfmLoadingTimer();
        } else if (entity.rel.equals("js.OnSendHandPoseProgress")) {
            updateHandsUpProgress(entity);
        } else if (entity.rel.equals("js.OnSendHandPose")) {
            hideARPrepareVideoView();
        } else if (entity.rel.equals("js.OnPlayGame")) {
            // Countdown and looping audio start only when the game reports play, not at load.
            bfmTimeCountDown();
            playGameAudio();
        }
    }
    /**
     * If the loading gif is loaded, it plays once more and the hand-pose step follows after delay
     * / 2 = 2000 ms; otherwise the step shows at once.
     */
    private void finishLoading() {

        if (gifDrawable != null) {
            gifDrawable.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHandUpProgress();
                }
            }, delay / 2);
        } else {
            showHandUpProgress();
        }
    }

    /**
     * Shows the hand-pose step: progress at 0, skip button visible, loader hidden, then tells the
     * game to start checking. After 2500 ms the dim background goes, and the hand icon animates
     * unless the step was already skipped.
     */
    private void showHandUpProgress() {
        if (pbHandsUp != null) {
            pbHandsUp.setPercentage(0);
        }
        if (tvSkipHandsUp != null) {
            tvSkipHandsUp.setVisibility(View.VISIBLE);
        }
        if (llLoadingRoot != null) {
            llLoadingRoot.setVisibility(View.GONE);
        }
        if (rlHandsUpBg != null) {
            rlHandsUpBg.setVisibility(View.VISIBLE);
        }
        if (rlHandsUp != null) {
            rlHandsUp.setVisibility(View.VISIBLE);
        }
        // The game starts checking hand pose only after the overlay is visible, so progress
        // messages have a ring to update.
        arGameOperation("OnStartCheckHandPose");
        rlHandsUp.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlHandsUpBg != null) {
                    rlHandsUpBg.setVisibility(View.GONE);
                }
                if (rlHandsUp != null && !isSkipAnimation) {
                    startHandsUpAnimation();
                }
            }
        }, 2500L);
    }

    //手势引导界面开始动画（正常闪现）
    private void startHandsUpAnimation() {
        // Moves the hand icon to 85% of the parent's width and 60% of its height while shrinking
        // it to half size around its centre over 1500 ms. fillAfter keeps it at the end position.
        // The screen size calls' results are not used.
        ViewUtils.getScreenWidth(this);
        ViewUtils.getScreenHeight(this);
        AnimationSet animationSet = new AnimationSet(false);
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

    /**
     * The game sends progress as a 0-1 fraction; it is scaled to a whole percentage, e.g. 0.42
     * becomes 42.
     */
    private void updateHandsUpProgress(JSEntity jsEntity){
        Object object = jsEntity.data;
        JSProgressEntity progressEntity = GsonUtils.toDomain(GsonUtils.toJson(object),JSProgressEntity.class);
        float progress = progressEntity.progress;
        int percentage = (int) (progress * 100);
        if (pbHandsUp != null){
            pbHandsUp.setPercentage(percentage);
        }
    }

    /**
     * 战斗总时长倒计时
     */
    private void bfmTimeCountDown() {

        // Shows the game's remaining time once per second and "00:00" at the end. It only starts
        // when arGameTime is positive; otherwise the timer exists but never runs.
        bfmCountDownTimer = new DownTimer(0, 1000);
        bfmCountDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long onTickCount) {
                if (tv_action_time != null) {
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
     * DownTimer is paused and dropped; pausing is the stop used throughout this file before the
     * reference is cleared.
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
        // Load timeout: if js.GameStart has not arrived within loadingDuration (30000 ms), a
        // dialog offers to leave, which clears the game and finishes the view. The timer is
        // dropped once the dialog is shown.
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

    /**
     * Plays one of three looping asset tracks chosen by the latest heart-rate status: NORMAL gives
     * the quick track, WARNING and DANGEROURS the slow one, and no status or any other value the
     * middle one. A new MediaPlayer is created on every call.
     */
    private void playGameAudio() {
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
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = getAssets().openFd(assetName);
            // stopGameAudio works on mediaPlayer, which is already the new player at this point.
            stopGameAudio();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(
                    assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength()
            );
            // Looping keeps the track running until stopGameAudio or release; prepare() is
            // synchronous and runs on the calling thread.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On a missing or unreadable asset the player is reset and stays silent;
            // IllegalStateException is only logged.
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio resumes only when not globally silenced. start() on a player in the wrong state throws
     * IllegalStateException, which is ignored. The view model is also told to play music.
     */
    private void resumeARAudio() {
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

    /**
     * Stops only a playing player; the state exception from a released or uninitialised player is
     * swallowed.
     */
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

    /**
     * Stops and releases the current player. The field keeps its reference, so later calls reach a
     * released player and rely on the swallowed IllegalStateException.
     */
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

    /**
     * Ends the hand-pose and loading overlay, whether by skip or by game signal. It flags the
     * animation as skipped, tells the game loading is over, hides the overlay views, shows the
     * video area and releases the intro player and loading gif.
     */
    private void hideARPrepareVideoView() {

        // Set first so a pending showHandUpProgress runnable sees it and does not start the
        // animation.
        isSkipAnimation = true;

        arGameOperation("onLoadingOver");

        if (tvSkipHandsUp != null) {
            tvSkipHandsUp.setVisibility(View.GONE);
        }

        if (rlHandsUpBg != null) {
            rlHandsUpBg.setVisibility(View.GONE);
        }

        if (rlHandsUp != null) {
            rlHandsUp.setAnimation(null);
            rlHandsUp.setVisibility(View.GONE);
        }

        if (rl_land != null){
            rl_land.setVisibility(View.VISIBLE);
        }

        if (rlARPrepare != null) {
            rlARPrepare.setVisibility(View.GONE);
        }

        // The intro video is stopped and its resume position cleared, so a later game starts from
        // the beginning.
        if (arGamePreparePlayer != null) {
            arGamePreparePlayer.setStartOrPause(false);
            arGamePreparePlayer.releasePlayers();
            arGamePreparePlayer.clearResumePosition();
        }

        if (gifHandler != null && gifRunnable != null) {
            gifHandler.removeCallbacks(gifRunnable);
        }

        if (gifDrawable != null) {
            gifDrawable = null;
        }

        if (viewCoverBg != null) {
            viewCoverBg.setVisibility(View.GONE);
        }
    }

    /**
     * AR round prepare page: loops the video for the given id, if found in the local media
     * database. The start button releases the player and finishes the view, and the guide link
     * opens the TV guide page.
     */
    private void showARPrepareView(String videoId) {

        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();
        View prepareView = LayoutInflater.from(this).inflate(R.layout.sport_item_ar_prepare,null);
        prepareView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rl_other.addView(prepareView);
        LinearLayout tvLayout = prepareView.findViewById(R.id.llTV);
        Button button = prepareView.findViewById(R.id.btnStart);

        SportPlayerView videoPlayerView = prepareView.findViewById(R.id.videoPlayerView);

        // The player is kept across calls and only released by the start button,
        // releaseARRoundPlayer or onDestroy.
        if (arRoundPlayer == null) {
            arRoundPlayer = new CustomExoPlayer(this, videoPlayerView);
            arRoundPlayer.setLoadImageMethod((context, url, imageView) -> GlideImageUtils.displayImage(context, url,
                    imageView, 0));
        }

        if (!TextUtils.isEmpty(videoId)) {
            ResVideoDomain videoDomain = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).
                    getVideoRes(videoId);
            if (videoDomain != null) {
                // Integer.MAX_VALUE repeats make the clip loop for as long as the page is open.
                arRoundPlayer.setLooping(Integer.MAX_VALUE);
                arRoundPlayer.setPlayDomain(videoDomain);
            }
        }

        // In WARM_UP the suggestion panel is shown again when the user starts, since
        // layout_ar_prepare hid it.
        button.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String currentRoundID = CurrentActionUtil.getCurrentRoundId();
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

        // The view model is told the prepare page has been shown; see removeARPrepare in the view
        // model.
        mViewModel.removeARPrepare();
    }

    /**
     * Pausing releases the player; resumeARRound's onPlayNoAlertVideo restarts it.
     */
    private void pauseARRound() {
        if (arRoundPlayer != null) {
            arRoundPlayer.releasePlayers();
        }
    }

    private void resumeARRound() {
        if (arRoundPlayer != null) {
            arRoundPlayer.onPlayNoAlertVideo();
        }
    }

    /**
     * Stops, releases, clears the resume position and drops the player, so the next prepare page
     * creates a new one.
     */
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

    /**
     * AR games always show the action duration, never a count.
     */
    private void showARNameAndDuration() {
        tv_action_time.setText(TimeUtils.format(CurrentActionUtil.getCurrentActionDuration(), ":", ""));
        tv_action_name.setText(CurrentActionUtil.getCurrentActionName());
    }

    /**
     * Count actions show remaining repetitions with the unit string; timed actions show the
     * duration formatted with ":".
     */
    private void showARActionNameAndCount() {

        tv_action_name.setText(CurrentActionUtil.getCurrentActionName());

        if (!CurrentActionUtil.isCountVideo()) {
            tv_action_time.setText(TimeUtils.format(CurrentActionUtil.getCurrentActionDuration(), ":", ""));
        } else {
            int currentVideoCountDown = CurrentActionUtil.getCurrentVideoCountDown();
            tv_action_time.setText(currentVideoCountDown + getString(R.string.id_1574496698351863));
        }

    }

    /**
     * Starts a camera-tracked AR action. It clears the previous action config, looks up the
     * current segment, and starts ML Kit only when the segment's VideoDomain has isEnableArAction
     * set. Otherwise only the header is updated.
     */
    private void setARAction() {

        showARActionNameAndCount();

        // Cleared first so createCameraSource does not reuse an earlier action's hit rules.
        arActionViewDomain = null;

        SegmentDomain segmentDomain = CurrentActionUtil.getCurrentAction();
        if (segmentDomain != null) {
            this.currentAction = CurrentActionUtil.getVideoBySegmentDomain(segmentDomain);
            if (segmentDomain.viewDetail != null) {
                // viewDetail has a generic type, so it is turned into JSON and parsed back as
                // VideoDomain.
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

    /**
     * Replaces rl_other with the ML Kit layout, starts the guide video in it, then sets up the
     * camera and pose processing.
     */
    private void showMLKit() {
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();
        View mlKitView = LayoutInflater.from(this).inflate(R.layout.sport_item_mlkit,null);
        mlKitView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rl_other.addView(mlKitView);
        playActionVideo(mlKitView);
        setMLKit(mlKitView);
    }

    /**
     * Tears down the whole camera-tracked action: countdown, guide video, pose processor, then
     * camera. Many invalidate branches call it before switching pages.
     */
    private void clearMLKitComponent() {
        cancelARActionTimer();
        releaseGuideVideoPlayer();
        releaseMLKitProcessor();
        releaseMLKitCamera();
    }

    /**
     * Stops, releases, clears position and drops the guide player so each AR action gets a new
     * one.
     */
    private void releaseGuideVideoPlayer() {

        if (guideVideoPlayer != null) {
            guideVideoPlayer.setStartOrPause(false);
            guideVideoPlayer.releasePlayers();
            guideVideoPlayer.clearResumePosition();
            guideVideoPlayer = null;
        }

    }

    /**
     * The preview is stopped before the camera source is released, and both fields are nulled so
     * startCameraSource does nothing until a new source exists.
     */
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

    /**
     * Stops the pose detector and drops it; createCameraSource builds a new one for the next
     * action.
     */
    private void releaseMLKitProcessor() {
        if (poseDetectorProcessor != null) {
            poseDetectorProcessor.stop();
            poseDetectorProcessor = null;
        }
    }

    /**
     * Plays the current action's guide video in a loop beside the camera preview. It plays only
     * when the view model has videos and currentAction has an id found in the local media
     * database.
     */
    private void playActionVideo(View mlKitView) {

        SportPlayerView videoPlayerCover = mlKitView.findViewById(R.id.videoPlayerView);

        guideVideoPlayer = new CustomExoPlayer(this, videoPlayerCover);
        guideVideoPlayer.setLoadImageMethod((context, url, imageView) -> GlideImageUtils.displayImage(context, url,
                imageView, 0));

        // currentAction must be set here; setARAction assigns it before calling showMLKit.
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

    /**
     * Finds the preview and overlay in the ML Kit layout. With camera permission it starts at
     * once; without it, a reason dialog leads to the permission request, and the action starts
     * only after approval.
     */
    private void setMLKit(View mlKitView) {

        preview = mlKitView.findViewById(R.id.preview_view);
        graphicOverlay = mlKitView.findViewById(R.id.graphic_overlay);
        // Only the camera permission is needed for pose tracking.
        boolean allNeededPermissionsGranted = ContextCompat.checkSelfPermission(ExerciseActivity.this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!allNeededPermissionsGranted) {
            LocalPermissionUtils.showPermissionsDialog(this.getActivity(),
                    R.string.id_permission_ar_tips, view -> requestPermission(mlKitView));
        } else {
            createCameraSource(mlKitView);
            startCameraSource();
            arActionCountDown();
        }

    }

    /**
     * Requests the camera at runtime. Full approval starts the action; any denial, including a
     * permanent one, shows the dialog that offers to end the exercise or open settings.
     */
    private void requestPermission(View view) {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionHelper.getInstance()
                .requestEach(this, new PermissionCallback() {
                    @Override
                    public void onComplete(List<String> granted, List<String> denied, List<String> deniedForever) {
                        // Denied and permanently denied lists must both be empty; the else-if then
                        // matches every remaining case.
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

    /**
     * Builds the front-camera source once, then always builds a new pose processor with options
     * from PreferenceUtils and attaches it. The action's skeleton lines, target hits, skeleton
     * hits and moves are bound to the layout's animation containers and score views.
     */
    private void createCameraSource(View view) {
        // An existing source is kept, so only the processor changes on a repeat call.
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
        cameraSource.setMachineLearningFrameProcessor(poseDetectorProcessor);

        RelativeLayout rlHitTargets = view.findViewById(R.id.rlHitTargets);
        RelativeLayout rlTargetAnimations = view.findViewById(R.id.rlTargetAnimations);
        RelativeLayout rlSkeletonAnimations = view.findViewById(R.id.rlSkeletonAnimations);
        RelativeLayout rlMoveAnimations = view.findViewById(R.id.rlMoveAnimations);
        LottieAnimationView scoreLevelAnimation = view.findViewById(R.id.scoreLevelAnimation);
        TextView tvScore = view.findViewById(R.id.tvScore);
        RelativeLayout rlNoPose = view.findViewById(R.id.rlNoPose);

        ivPosGif = view.findViewById(R.id.ivPosGif);

        // Without an AR action config the processor runs with no hit or move rules bound.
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
                    // -1 makes the position gif loop forever; arActionCountDown then shows and
                    // hides it on a 20-second cycle.
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        posGifDrawable = resource;
                        resource.setLoopCount(-1);
                        resource.startFromFirstFrame();
                        ivPosGif.setBackground(resource);
                    }
                });
    }

    /**
     * Counts down arActionDruation once per second. The first 10 s of every 20 s cycle show the
     * position hint gif. Timed actions show remaining time; count actions show repetitions left.
     * At the end the view is finished and the timer dropped. A zero duration never starts it.
     */
    private void arActionCountDown() {
        arActionDownTimer = new DownTimer(0,1000);
        arActionDownTimer.setDownTimerhListener(new DownTimer.OnDownTimerhListener() {
            @Override
            public void onTick(long millisUntilFinished, long currentTime) {
                if (tv_action_time != null) {
                    //20秒一个周期，前10秒显示提示动画
                    int seconds = (int) (currentTime / 1000);
                    // Example: 13 s elapsed gives 13 % 20 = 13, so the gif is hidden; 25 s gives
                    // 5, so it shows. Second 0 of each cycle counts as hidden.
                    int countText = seconds % 20;
                    if (countText > 0 && countText <= 10) {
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

                    // Timed actions just show the remaining milliseconds formatted with ":".
                    if (!CurrentActionUtil.isCountVideo()) {
                        tv_action_time.setText(TimeUtils.format(millisUntilFinished, ":", ""));
                    } else {
                        //循环遍数倒计时
                        int totalVideCount = CurrentActionUtil.getCurrentVideoCountDown();
                        long singleVideoTime = CurrentActionUtil.getSingleVideoTime();
                        // When no time is left, the full count is shown instead of a computed one.
                        if (millisUntilFinished == 0) {
                            String text = totalVideCount + getString(R.string.id_1574496698351863);
                            tv_action_time.setText(text);
                        } else {
                            // Remaining repetitions are the whole number of single-video lengths
                            // left. Example: duration 60000, 15000 elapsed and single time 10000
                            // give 45000 / 10000 = 4. A zero single time would divide by zero.
                            long currentTimer = arActionDruation - currentTime;
                            if (currentTimer > 0) {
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
                // The end label is "0" plus the unit for count actions and "00:00" for timed ones.
                if (tv_action_time != null) {
                    if (CurrentActionUtil.isCountVideo()) {
                        String text = "0" + getString(R.string.id_1574496698351863);
                        tv_action_time.setText(text);
                    } else {
                        tv_action_time.setText("00:00");
                    }
                }
                // The view model advances before the timer is dropped, so the next view starts
                // from this callback.
                mViewModel.finishCurrentView();
                cancelARActionTimer();
            }
        });
        if (arActionDruation > 0){
            arActionDownTimer.setMillisInFuture(arActionDruation);
            arActionDownTimer.start();
        }
    }

    //准备 暂停
    private void arActionPause() {
        //倒计时停止
        if (arActionDownTimer != null){
            // Pausing keeps the remaining time so arActionResume continues from the same point.
            arActionDownTimer.pause();
        }

        // Releasing the guide player is its pause; arActionResume restarts it with
        // onPlayNoAlertVideo.
        if (guideVideoPlayer != null){
            guideVideoPlayer.releasePlayers();
        }

        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    //开始or继续
    private void arActionResume() {
        // Continues the countdown, the guide video and the camera. If camera permission has been
        // revoked meanwhile, a toast is shown and the camera stays off.
        if (arActionDownTimer != null){
            arActionDownTimer.resume();
        }

        if (guideVideoPlayer != null){
            guideVideoPlayer.onPlayNoAlertVideo();
        }

        if (cameraSource != null) {
            try {
                // The check is needed because CameraSource.start opens the camera directly.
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
        // Pausing then dropping is how the countdown is stopped. The position gif is dropped too,
        // so a later tick cannot start a stale gif.
        if (arActionDownTimer != null){
            arActionDownTimer.pause();
            arActionDownTimer = null;
        }
        if (posGifDrawable != null) {
            posGifDrawable = null;
        }
    }

    /**
     * Binds the camera to the preview and overlay. If that fails with IOException, the source is
     * released and dropped, and the action then runs without a camera.
     */
    private void startCameraSource() {
        if (cameraSource != null) {
            try {
                preview.start(cameraSource, graphicOverlay);
            } catch (IOException e) {
                // Nulling the source stops later resumes from retrying a camera that failed to
                // open.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }


    ////////////////////////////////////AR游戏介绍视频////////////////////////////
    //显示AR游戏介绍视频
    private void showARGameByLoading(ARVideoViewDomain arVideo){
        // Builds the AR game page: takes its widgets, sets up the WebView, loads the game once
        // camera permission is held (asking first if not), loops the intro video, names the action
        // and plays the one-shot loading gif. The skip button hides the overlay.
        rl_land.setVisibility(View.GONE);
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();
        //添加到整个页面视图中
        View arView = LayoutInflater.from(this).inflate(R.layout.sport_item_ar_game,null);
        arView.setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
        rl_other.addView(arView);

        // These fields point into this newly inflated page and replace any from an earlier game.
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

        // WebView settings must be applied before loadARGame calls loadUrl.
        webView = arView.findViewById(R.id.webview);
        initWebSetting(webView);

        //检查相机权限
        boolean hasPermissionCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // The game needs the camera, so loading waits for the permission. If it is denied, the
        // settings dialog is offered and onResume reloads after the return.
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

        // The intro player is created no matter how the permission turns out and plays only when
        // the video id is found in the local media database.
        arGamePreparePlayer = new CustomExoPlayer(this,videoPlayerView)
                .setLoadImageMethod((context, url, imageView) -> GlideImageUtils.displayImage(context,url,imageView,0) );
        // Reads the field, which the ARVIDEO branch of invalidate sets to the same object as
        // arVideo just before calling here.
        if (!TextUtils.isEmpty(arVideoViewDomain.getVideoId())){
            ResVideoDomain video = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getVideoRes(arVideoViewDomain.getVideoId());
            if (video != null){
                //设置无限循环
                arGamePreparePlayer.setLooping(Integer.MAX_VALUE);
                arGamePreparePlayer.setPlayDomain(video);
            }
        }

        String currentActionName = CurrentActionUtil.getCurrentActionName();
        // The action name is shown after a prefix string; an empty name leaves the layout's
        // default text.
        if (!TextUtils.isEmpty(currentActionName)){
            tvARName.setText(getString(R.string.id_5de1e1e7e4b0c0c4f5a3898c) + currentActionName);
        }

        //加载gif
        Glide.with(this)
                .asGif()
                .load(R.drawable.sport_ar_loading)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<GifDrawable>() {
                    // The loading gif plays once and gifRunnable stops it after delay (4000 ms) if
                    // it is still running.
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        gifDrawable = resource;
                        resource.setLoopCount(1);
                        resource.startFromFirstFrame();
                        ivLoading.setBackground(resource);
                        gifHandler.postDelayed(gifRunnable,delay);
                    }
                });

        // Skipping the hand-pose step goes through the same path as the game's own OnSendHandPose
        // signal.
        RxView.click(tvSkipHandsUp,view -> {
            hideARPrepareVideoView();
        });
    }

    /**
     * Permission denial dialog: one button ends the exercise through the view model, the other
     * opens the app's settings page. The false flag is passed on to DialogUtils.
     */
    private void showPerissionTipDialog() {
        DialogUtils.createTwoButton(this, getString(R.string.id_62b01274e4b05aca4303eb48),
                getString(R.string.id_62b01297e4b05aca4303eb49),
                getString(R.string.id_5e70a3b6e4b090f4bf2035b2),
                getString(R.string.id_6191c205e4b05aca29c35dc8),
                view -> {
                    mViewModel.completed();
                }
                , view -> {
                    navToSystemSetting();
                }
                , false);
    }
    /**
     * Flags the round trip so onResume reloads the game, then opens this package's system details
     * page in a new task.
     */
    private void navToSystemSetting() {
        isToSetting = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    //无限循环视频暂停
    private void pauseARGamePrepare(){
        // The looping intro video is paused by releasing its player.
        if (arGamePreparePlayer != null){
            arGamePreparePlayer.releasePlayers();
        }
    }

    //无限循环视频继续播放
    private void resumeARGamePrepare(){
        // The intro video resumes only while motion preparation is running.
        if (arGamePreparePlayer != null && motionPreparation != null && motionPreparation.isStart()){
            arGamePreparePlayer.onPlayNoAlertVideo();
        }
    }

    //无限循环销毁
    private void releaseARGamePreparePlayer(){
        // Also destroys the WebView, but only when an intro player existed, so both go away
        // together after a game. The loading gif runnable is always cancelled.
        if (arGamePreparePlayer != null){
            arGamePreparePlayer.setStartOrPause(false);
            arGamePreparePlayer.releasePlayers();
            arGamePreparePlayer.clearResumePosition();
            arGamePreparePlayer = null;
            // The WebView is hidden before destroy so no blank frame shows during teardown.
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.destroy();
            }
        }

        if (gifHandler != null && gifRunnable != null){
            gifHandler.removeCallbacks(gifRunnable);
        }
    }

    /**
     * The last URL given to the game WebView; isARGameOrigin compares permission requests against
     * it.
     */
    private String arGameUrl;



    /**
     * 加载AR游戏
     * @param arVideoViewDomain
     */
    private void loadARGame(ARVideoViewDomain arVideoViewDomain){
        // Builds and loads the game URL, starts the load timeout, then registers the bridge
        // handler and a WebChromeClient that grants web permissions only to the game's own origin.
        // A null domain skips loading, but webView must still exist for the wiring below.
        if (arVideoViewDomain!=null) {
            arGameTime = arVideoViewDomain.getValue();
            String url = arVideoViewDomain.getArURL();
            // A fresh timestamp parameter is added to every load.
            String timeParams = "&timeStamp="+System.currentTimeMillis();
            String muteParams = "";
            if (isGlobalSilence){
                muteParams = "&mute=1";
            }else{
                muteParams = "&mute=0";
            }
            String landLanguage ="";
            // Language follows the app locale: "en-US" selects the English environment, and
            // anything else the Chinese one.
            if (LocalUtils.getZHorEN().equals("en-US")) {
                landLanguage = "env=en_US&from=ANDROID_R_PLUS";
            }else{
                landLanguage = "env=zh_CN&from=ANDROID_R_PLUS";
            }
            if (!TextUtils.isEmpty(url)){
                // A positive model id adds "?model=<id>" before the language, mute and timestamp;
                // otherwise they join with "&" or "?" depending on whether a query exists.
                // Example: a relative path with model 5, silence on and Chinese gives
                // "path?model=5&env=zh_CN&from=ANDROID_R_PLUS&mute=1&timeStamp=<now>".
                if (arVideoViewDomain.getArModelId()>0) {
                    url = url+ "?model="+arVideoViewDomain.getArModelId()+ "&" + landLanguage+muteParams+timeParams;
                }else if (url.contains("?")){
                    url = url + "&" + landLanguage+muteParams+timeParams;
                }else {
                    url = url + "?" + landLanguage+muteParams+timeParams;
                }
                if (!TextUtils.isEmpty(url)) {
                    // Relative URLs are prefixed with the API base URL so they load from the same
                    // server.
                    if (!url.startsWith("http")) {
                        url = ApiServiceFactory.getInstance().getBaseUrl() + url;
                    }
                }
                // Saved before loading, so the origin check can match permission requests from
                // this page.
                arGameUrl = url;
                webView.loadUrl(url);
                // The load timeout starts with the page load; js.GameStart cancels it.
                bfmLoadingCountDown();
            }
        }

        // Every message the game sends through the bridge is parsed as JSEntity and handled by
        // excuteJS on the bridge's callback.
        WebViewHandler handler = new WebViewHandler(new IWebViewCallback() {
            @Override
            public void getData(String data, CallBackFunction function) {
                JSEntity jsEntity = GsonUtils.toDomain(data, JSEntity.class);
                excuteJS(function,jsEntity);
            }
        });

        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler(handlerName, handler);

        // The game asks for camera access through web permission requests; only requests whose
        // origin matches the loaded game are granted, all others are denied.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // PermissionRequest exists from API 21, hence the version check.
                    if (isARGameOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });
    }

    /**
     * Matches the request origin to the loaded game URL by scheme and host (ignoring case) and by
     * port. Uri.getPort returns -1 when no port is written, so both sides must leave it out or
     * give the same number. Without a loaded URL it always returns false.
     */
    private boolean isARGameOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(arGameUrl)) {
            return false;
        }
        Uri game = Uri.parse(arGameUrl);
        // The path is not compared; any page on the same scheme, host and port passes.
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(game.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(game.getHost())
                && origin.getPort() == game.getPort();
    }

    /**
     * 游戏刷新
     */
    private void webviewReload(){
        // Reload after returning from settings reuses the last AR game view; with none stored
        // nothing happens.
        if (arVideoViewDomain!=null) {
            loadARGame(arVideoViewDomain);
        }
    }

    /**
     * AR游戏指令控制
     * @param sendData
     */
    private void arGameOperation(String sendData){
        // Game commands are sent as a JSON object with one "type" field through the shared bridge
        // handler. The reply is ignored, and nothing is sent when no game WebView exists.
        Map<String, String> mapData = new HashMap<>();
        mapData.put("type", sendData);
        String jsonSendData = GsonUtils.toJson(mapData);
        if (webView != null)
            webView.callHandler(handlerName, jsonSendData, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                }
            });
    }



    /**
     * 设置AR游戏静音
     * @param isSilence
     */
    private void setGlobalSilence(boolean isSilence){
        // Stores the flag first so loadARGame and resumeARAudio read the new value. Silence stops
        // the local audio and mutes the game; sound restores both.
        isGlobalSilence = isSilence;
        if (isSilence){
            stopGameAudio();
            arGameOperation("muteSound");
        }else{
            resumeARAudio();
            arGameOperation("cancelMuteSound");
        }

    }



    /**
     * 设置总种间休息变化
     * @param invalidateDomain
     */
    private void showRoundPrepareView(InvalidateDomain invalidateDomain){
        // The payload's duration is overwritten with 1000, so the overview sweeps in over 1 s and
        // the view finishes 2 s after that.
        TransitionViewDomain transitionViewDomain = (TransitionViewDomain) invalidateDomain.data;
        transitionViewDomain.duration = 1000;
        initRoundPrepareLayout(transitionViewDomain.duration);
        // The view model is told the overview has been shown; see removeRoundPrepare in the view
        // model.
        mViewModel.removeRoundPrepare();
    }

    /**
     * 轮次准备界面
     */
    private void initRoundPrepareLayout(int duration){
        // Builds the round overview: shows the tip for the current round if the view model has
        // one, highlights the current round among up to four round panels, fills their durations
        // and then starts the sweep animation.
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();

        // Phones keep the first inflation; tablets replace it with the landscape variant.
        View roundPrepareView = LayoutInflater.from(this).inflate(R.layout.sport_item_round_prepare, null);
        if (DeviceInfoUtils.isTablet(this)) {
            roundPrepareView = LayoutInflater.from(this).inflate(R.layout.sport_item_round_prepare_land, null);
        }
        roundPrepareView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_other.addView(roundPrepareView);

        LinearLayout llRoundStatus = roundPrepareView.findViewById(R.id.llRoundStatus);
        LinearLayout llRoundTips = roundPrepareView.findViewById(R.id.llRoundTips);
        TextView tvTips = roundPrepareView.findViewById(R.id.tvTips);
        SportTimeDto sportTimeDto = mViewModel.getSportTime();
        // Every detail whose round id matches the current round sets the tip, so the last match
        // wins. With details present but no match, the tips row keeps its layout default.
        if (sportTimeDto != null && !ListUtils.isEmpty(sportTimeDto.sportTimeDetailDtoList)) {
            String roundId = CurrentActionUtil.getCurrentRoundId();
            for (SportTimeDetail sportTimeDetailDto : sportTimeDto.sportTimeDetailDtoList) {
                if (sportTimeDetailDto.roundId != null && roundId.equals(sportTimeDetailDto.roundId)) {
                    llRoundTips.setVisibility(View.VISIBLE);
                    tvTips.setText(sportTimeDetailDto.message);
                }
            }
        } else {
            llRoundTips.setVisibility(View.GONE);
        }

        //游戏
        RelativeLayout rlRoundStatus = roundPrepareView.findViewById(R.id.rlFunRoundStatu);
        TextView rlRoundDuration = roundPrepareView.findViewById(R.id.tvFunRoundDuration);
        TextView rlRoundName = roundPrepareView.findViewById(R.id.tvFunRoundName);
        ImageView ivRoundIcon = roundPrepareView.findViewById(R.id.ivFunRoundIcon);

        //热身
        RelativeLayout rlRoundStatusHot = roundPrepareView.findViewById(R.id.rlHotRoundStatu);
        TextView rlRoundDurationHot = roundPrepareView.findViewById(R.id.tvHotRoundDuration);
        TextView rlRoundNameHot = roundPrepareView.findViewById(R.id.tvHotRoundName);
        ImageView ivRoundIconHot = roundPrepareView.findViewById(R.id.ivHotRoundIcon);

        //有氧
        RelativeLayout rlRoundStatusQuan = roundPrepareView.findViewById(R.id.rlQuanRoundStatu);
        TextView rlRoundDurationQuan = roundPrepareView.findViewById(R.id.tvQuanRoundDuration);
        TextView rlRoundNameQuan = roundPrepareView.findViewById(R.id.tvQuanRoundName);
        ImageView ivRoundIconQuan = roundPrepareView.findViewById(R.id.ivQuanRoundIcon);

        //拉伸
        RelativeLayout rlRoundStatusLa = roundPrepareView.findViewById(R.id.rlLaRoundStatu);
        TextView rlRoundDurationLa = roundPrepareView.findViewById(R.id.tvLaRoundDuration);
        TextView rlRoundNameLa = roundPrepareView.findViewById(R.id.tvLaRoundName);
        ImageView ivRoundIconLa = roundPrepareView.findViewById(R.id.ivLaRoundIcon);

        // All four round panels start hidden; setNameAndDuration shows only rounds present in this
        // exercise.
        rlRoundStatus.setVisibility(View.GONE);
        rlRoundStatusHot.setVisibility(View.GONE);
        rlRoundStatusQuan.setVisibility(View.GONE);
        rlRoundStatusLa.setVisibility(View.GONE);

        setNameAndDuration(rlRoundStatus,rlRoundDuration,rlRoundName,ivRoundIcon,
                rlRoundStatusHot,rlRoundDurationHot,rlRoundNameHot,ivRoundIconHot,
                rlRoundStatusQuan,rlRoundDurationQuan,rlRoundNameQuan,ivRoundIconQuan,
                rlRoundStatusLa,rlRoundDurationLa,rlRoundNameLa,ivRoundIconLa
                );
        // The status row slides in over the given duration; see setRoundPrepareAnimation.
        setRoundPrepareAnimation(llRoundStatus, duration);
    }

    /**
     * Colours the four round panels for the current round (red background and white text), picks
     * which status icons to show, chooses finished or unfinished icons, then shows and fills a
     * panel for each round in the exercise. Panels for rounds not in the exercise stay hidden.
     */
    private void setNameAndDuration(RelativeLayout rlRoundStatus, TextView rlRoundDuration, TextView rlRoundName, ImageView ivRoundIcon,
                                    RelativeLayout rlRoundStatusHot, TextView rlRoundDurationHot, TextView rlRoundNameHot, ImageView ivRoundIconHot,
                                    RelativeLayout rlRoundStatusQuan, TextView rlRoundDurationQuan, TextView rlRoundNameQuan, ImageView ivRoundIconQuan,
                                    RelativeLayout rlRoundStatusLa, TextView rlRoundDurationLa, TextView rlRoundNameLa, ImageView ivRoundIconLa
    ) {
        // getCurrentRound() must not be null and its roundId must not be null, since switch on a
        // null String throws.
        String showCurrentRound = CurrentActionUtil.getCurrentRound().roundId;


        switch (showCurrentRound) {
            case "WARM_UP":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));

                ivRoundIcon.setVisibility(View.VISIBLE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.GONE);
                ivRoundIconHot.setVisibility(View.GONE);
                break;
            case "RESISTANCE":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_white_color));

                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));

                ivRoundIcon.setVisibility(View.GONE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.GONE);
                ivRoundIconHot.setVisibility(View.GONE);
                break;
            case "AEROBIC":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));

                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_white_color));

                ivRoundIcon.setVisibility(View.VISIBLE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.GONE);
                ivRoundIconHot.setVisibility(View.VISIBLE);
                break;
            case "STRETCHING":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));

                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));

                ivRoundIcon.setVisibility(View.VISIBLE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.VISIBLE);
                ivRoundIconHot.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The resistance icon reads the round map: true shows the unfinished icon, while false or
        // a missing entry shows finished.
        if (ivRoundIcon.getVisibility() == View.VISIBLE) {
            Boolean roundMap = CurrentActionUtil.getRoundMap().get("RESISTANCE");
            if (roundMap != null && roundMap) {
                ivRoundIcon.setImageResource(R.mipmap.sport_icon_round_unfinished);
            } else {
                ivRoundIcon.setImageResource(R.mipmap.sport_icon_round_finished);
            }
        }
        // Warm-up is shown as finished unless the user skipped it through the skip-stage dialog.
        if (ivRoundIconHot.getVisibility() == View.VISIBLE) {
            if (!finishedWarm) {
                ivRoundIconHot.setImageResource(R.mipmap.sport_icon_round_unfinished);
            } else {
                ivRoundIconHot.setImageResource(R.mipmap.sport_icon_round_finished);
            }
        }

        // Aerobic is finished once today's lower goal has been reached; see
        // onEffectTimeChangeEvent.
        if (ivRoundIconQuan.getVisibility() == View.VISIBLE) {
            if (isArchiveLowerGoal) {
                ivRoundIconQuan.setImageResource(R.mipmap.sport_icon_round_finished);
            }else{
                ivRoundIconQuan.setImageResource(R.mipmap.sport_icon_round_unfinished);
            }

        }

        // Rounds come from the shared exercise data holder, which must already hold the loaded
        // exercise.
        java.util.Queue<RoundDomain> rounds = ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.exercise.rounds;
        for (RoundDomain round : rounds) {
            // Duration is looked up per round and multiplied by 60 before formatting, e.g. 5
            // becomes 300 for formToMSS.
            int time = getRoundDuration(round.roundId);

            switch (round.roundId) {
                case "WARM_UP":
                    rlRoundStatusHot.setVisibility(View.VISIBLE);
                    rlRoundDurationHot.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDurationHot);
                    break;
                case "RESISTANCE":
                    rlRoundStatus.setVisibility(View.VISIBLE);
                    rlRoundDuration.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDuration);

                    break;
                case "AEROBIC":
                    rlRoundStatusQuan.setVisibility(View.VISIBLE);
                    rlRoundDurationQuan.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDurationQuan);
                    break;
                case "STRETCHING":
                    rlRoundStatusLa.setVisibility(View.VISIBLE);
                    rlRoundDurationLa.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDurationLa);

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 动画
     *
     * @param view
     * @param duration
     */
    private void setRoundPrepareAnimation(View view, long duration) {
        //从左向右进行位移
        TranslateAnimation translateTo0Animation =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
        // The row slides from one full width left of its place to its place, linearly over
        // duration. fillAfter keeps the end position. The listener has no behaviour.
        translateTo0Animation.setInterpolator(new LinearInterpolator());
        translateTo0Animation.setDuration(duration);
        translateTo0Animation.setFillAfter(true);
        translateTo0Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(translateTo0Animation);
        // The overview stays 2000 ms after the slide, then clears rl_other and finishes the view.
        // With duration 1000 that is 3 s in all.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rl_other != null) {
                    rl_other.removeAllViews();
                    rl_other.setVisibility(View.GONE);
                }
                mViewModel.finishCurrentView();
            }
        }, duration + 2000);
    }

    /**
     * Returns the duration of the last detail matching roundId, or 0 when none matches.
     */
    private int getRoundDuration(String roundId){
        int time = 0;
        for (SportTimeDetail sportTimeDetailDto : ExerciseDataHolder.getResultExerciseDomain().sportTimeDto.sportTimeDetailDtoList) {
            // Every detail must have a non-null roundId, since equals is called on it.
            if (sportTimeDetailDto.roundId.equals(roundId)){
                time = sportTimeDetailDto.duration;
            }
        }
        return time;
    }


    /**
     * 找到开始锻炼view
     *
     * @param view
     */
    private void findStartViewId(View view) {
        // The start page's label receives countdown text through the layout_start key.
        tv_prepare = view.findViewById(R.id.tv_prepare);
        setTypeface(tv_prepare);
    }

    /**
     * Picks up the round-transition page's widgets into shared fields reused by the heart-rate and
     * pause code, wires their clicks to onClick, previews the next stage's first action, and lets
     * tvSkip complete the current view.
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
        // Widgets from the layout must exist; a missing id makes these calls throw.
        landRoundRestCircleBarView.setOnClickListener(this);
        rlRoundRestHeartNoConnect.setOnClickListener(this);
        tvRoundRestActionPoint.setOnClickListener(this);


        // The preview shows the next stage's first action name and cover when known.
        SegmentDomain segmentDomain = mViewModel.getNextStageFirstView();
        if(segmentDomain != null){
            if(!TextUtils.isEmpty(segmentDomain.viewName)){
                tvActionName.setText(segmentDomain.viewName);
            }
            if(!TextUtils.isEmpty(segmentDomain.actionId)){
                GlideImageUtils.displayImage(this, mViewModel.getNextActionCover(segmentDomain.actionId), ivCover);
            }
        }

        // Skip completes the current view by event, not by calling the view model directly.
        tvSkip = (TextView) view.findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sendViewCompletedEvent();
            }
        });
    }

    /**
     * Posts a completed event for the current stage and view; the subscriber that moves on is
     * outside this class.
     */
    private void sendViewCompletedEvent(){
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        EventBus.getDefault().post(new ViewStartOrCompletedEvent(stageId, viewId).setStart(false).setCompleted(true));
    }

    /**
     * 休息view的控件id
     *
     * @param view
     */
    private void findRestViewId(View view, TransitionViewDomain domain) {

        // Same as the round-transition setup, but for the rest page, with the next view in the
        // current stage as the preview.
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

        // The preview shows the next action's name and cover when known; otherwise the layout
        // defaults stay.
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
     * First-start path from onResume. Listeners are bound before the view model starts and may
     * publish layout keys that use them.
     */
    private void start() {
        initView();

        // The video-area player is created here and handed to the view model, which owns playback
        // from then on.
        CustomExoPlayer customExoPlayer = new CustomExoPlayer(this, playerview);
        mViewModel.start(customExoPlayer, motionPreparation);
    }

    /**
     * Manual pause: marks the pause as user-made, opens the pause panel, then pauses preparation,
     * the session and every AR piece.
     */
    private void pause() {
        PlayerUtils.getInstance().setIsManualPause(true);
        showPause(true, false);
        // motionPreparation is created in onCreate, so it is non-null on this path.
        motionPreparation.pausePlay();
        mViewModel.pause();
        pauseARComponent();
    }

    /**
     * Resumes the session, preparation and AR pieces at once, but closes the drawer 50 ms later.
     */
    private void resume() {
        // The delayed close lets the state changes above go through before the drawer animates.
        new Handler().postDelayed(() -> showPause(false, false), 50);
        mViewModel.resume();
        motionPreparation.resumePlay();
        resumeARComponent();
    }

    /**
     * Pauses every AR piece: game command, game and load timers, audio, prepare and intro videos,
     * and the camera action. Each method does nothing when its piece does not exist.
     */
    private void pauseARComponent() {
        arGameOperation("pauseGame");
        bfmTimerPause();
        bfmLoadingTimerPause();
        stopGameAudio();
        pauseARRound();
        pauseARGamePrepare();
        arActionPause();
    }

    /**
     * Reverse of pauseARComponent in the same order; audio resumes only when not silenced.
     */
    private void resumeARComponent() {
        arGameOperation("resumeGame");
        bfmTimerResume();
        bfmLoadingTimerResume();
        resumeARAudio();
        resumeARRound();
        resumeARGamePrepare();
        arActionResume();
    }

    /**
     * Tears down the AR game: both game timers, the audio player and the intro player with its
     * WebView. The camera action is cleared separately by clearMLKitComponent.
     */
    private void clearARComponent() {
        cancelBfmTimer();
        cancelBfmLoadingTimer();
        releaseARAudioPlayer();
        releaseARGamePreparePlayer();
    }

    /**
     * Finishing asks for an exit reason only if today's goal is not reached and reasons are
     * configured. Otherwise the drawer closes and the view model completes.
     */
    private void completed() {
        long todayGoal = CurrentActionUtil.getTodayGoalLowerTime();
        long archiveTime = mViewModel.getTodayEffectiveTimeFromServer();
        ArrayList<String> exitReasons = mViewModel.getExitReasons();
        // The larger of server and local effective time counts. Example: goal 1200, server 800 and
        // local 900 give 900, still short, so the reason dialog shows.
        long effectTime = Math.max(archiveTime, todayEffectiveTime);
        if(effectTime < todayGoal && !ListUtils.isEmpty(exitReasons)) {
            showExitReasonDialog(exitReasons);
        } else {
            showPause(false, false);
            mViewModel.completed();
        }
    }

    /**
     * The chosen reason arrives as the clicked view's int tag. It is stored on the exercise
     * context, then finish is saved and the result is submitted.
     */
    private void showExitReasonDialog(ArrayList<String> reasons) {
        DialogUtils.createExitReasonDialog(this, reasons, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on views without a tag are ignored, so the dialog stays until a reason is
                // picked.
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

    /**
     * Only a failed or off state switches the screen to disconnected.
     */
    private void openBlueToothResult(boolean success) {
        if (!success) {
            isShowBle(View.GONE);
        }
    }

    /**
     * 下一轮
     */
    public void nextRound() {
        // Moves to the exercise context's next stage through the same path as the pause panel's
        // round jump.
        String roundId = ExerciseContext.getInstance().getNextStageId();
        gotoRound(roundId);
    }

    /**
     * Jumping to another round resumes audio, clears the AR game, closes the drawer and lets the
     * view model switch rounds.
     */
    private void gotoRound(String stageId){
        // Audio is resumed before the clear, so releaseARAudioPlayer below stops it again.
        resumeARAudio();
        clearARComponent();
        showPause(false, false);
        mViewModel.gotoRound(stageId);
    }

    /**
     * 高于次数分钟 提示
     */
    public void initHeartRateTisp(boolean isTisp) {
        // Resets the consecutive high-rate count. True stops further high heart-rate tips, false
        // enables them again.
        superHighTime = 0;
        notShowHeartRateTips = isTisp;
    }

    /**
     * 心率状态提示
     */
    private void heartRateStatusTisp(HeartRateStatus status) {
        // No status or suppressed tips leave the counter unchanged.
        if (status == null) {
            return;
        }
        if (notShowHeartRateTips) {
            return;
        }
        // The check runs before the count update, so the reading after 121 consecutive DANGEROURS
        // readings raises the dialog, whatever its own status is. A non-dangerous reading then
        // resets the count to 0.
        if (superHighTime > dangerousDuration) {
            heartRateStatusHighTisp();
        }
        if (HeartRateStatus.DANGEROURS.name().equals(status.name())) {
            superHighTime++;
        } else {
            superHighTime = 0;
        }
    }

    /**
     * High heart-rate dialog, which cannot be cancelled. Continue re-enables tips and resumes. Go
     * re-enables tips and jumps to the round set by showPauseOperation. End suppresses tips and
     * finishes the exercise.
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
            // Tips are suppressed before finishing so readings during the exit flow cannot reopen
            // the dialog.
            initHeartRateTisp(true);
            completed();
        });
    }

    /**
     * 心率达峰提示
     */
    public void heartRateStatusHighTisp() {
        // Shows the dialog only when not already showing, and pauses the round first.
        if (heartRateHighTispDialog != null && !heartRateHighTispDialog.isShowing()) {
            mViewModel.pauseRound();
            heartRateHighTispDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onNetReload(View v) {
        // A network reload retries posting the result to the server.
        mViewModel.preparePostServer();
    }

    /**
     * Each effective-time change recomputes today's total, latches the lower goal once reached,
     * refreshes the goal popups and the aerobic header, and may show the blood-pressure prompt
     * once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEffectTimeChangeEvent(EffectTimeChangeEvent event) {
        // The event's value is converted to today's total by the view model.
        todayEffectiveTime = mViewModel.getEffectTime(event.value);
        long lower_time = CurrentActionUtil.getTodayGoalLowerTime();
        if(todayEffectiveTime >= lower_time) {
            isArchiveLowerGoal = true;
        }

        updateUI(todayEffectiveTime);

        // The prompt shows once, outside WARM_UP, and only when the view model says this value
        // should trigger it.
        if(!hideView && mViewModel.setIndictorBlood(event.value)) {
            String roundId = CurrentActionUtil.getCurrentRoundId();
            if(!TextUtils.isEmpty(roundId) && !"WARM_UP".equals(roundId)) {
                indictorBlood.setVisibility(View.VISIBLE);
                hideView = true;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 201 marks returns from the heart-rate device page and the action-point page, both
        // opened after a pause.
        if (requestCode == 201) {
            resume();
        }
    }

    /**
     * Bluetooth events: a connect for a heart-rate device switches to the connected look. A
     * reading updates status, gauges and the high-rate counter. A failed connect switches to
     * disconnected unless an ECG device is still connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleDataChangeEvent(BleConnEventObject object) {
        String type = "";
        if (object.getDevice() != null) {
            type = object.getDevice().getType();
        }
        switch (object.getWhat()) {
            case BleConnEventObject.WHAT_CONN_SUCCESS:
                if (TextUtils.isEmpty(type)) return;
                if ("device_type_heart_rate".equals(type))
                    isShowBle(View.VISIBLE);
                break;
            case BleConnEventObject.WHAT_HDP_RESULT:
                // The result must be decimal integer text; anything else throws
                // NumberFormatException here.
                int heart = Integer.parseInt(object.getResult());
                HeartRateStatus heartRateStatus = mViewModel.getHeartRateStatus(heart);
                currHeartRate = heartRateStatus;
                updateSeekBarStatus(0, currHeartRate, 500);
                onDataChanged(heart);
                heartRateStatusTisp(heartRateStatus);
                break;
            case BleConnEventObject.WHAT_CONN_FAILD:
                // An ECG connection keeps the connected look even when another heart-rate
                // connection fails.
                if(EcgDeviceManager.getInstance().isEcgConnected()) return;
                if (TextUtils.isEmpty(type)) return;
                if ("device_type_heart_rate".equals(type)) {
                    initConnectStatus();
                    isShowBle(View.GONE);
                }
                break;
        }
    }

    /**
     * Shows the single video error dialog when the event asks for it.
     */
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

    /**
     * Auto skip moves to the next stage through the same path as the skip-stage dialog's confirm
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoSkipRound(AutoSkipRoundEvent event){
        if (event != null && event.isAutoSkip()){
            nextRound();
        }
    }

    /**
     * POSTING delivers on the poster's thread and invalidate changes views, so this event has to
     * be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void invalidate(LayoutInvalidateEvent event){
        if (event == null) {
            return;
        }
        invalidate(event.getData(), event.getType());
        // The position is saved after the layout has switched, for the types listed in
        // saveCurrActionPosition.
        saveCurrActionPosition(event.getType());
    }

    /**
     * A completed event submits the result and stops the background services.
     */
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
     * Submits the result and stops the keep-alive and music services started in onCreate.
     */
    private void completedAndSbumit() {
        mViewModel.preparePostServer();
        stopPlayMusicService();
    }

    /**
     * Sets the keep-alive flag and starts the daemon service, as a foreground service on API 26
     * and above, where failures are only logged. The music service is then started normally.
     */
    private void startPlayMusicService() {
        CommonApplication.setIsKeepAlive(true);
        Intent intent = new Intent(this, WhiteDaemonService.class);
        // Background starts are restricted from API 26, hence startForegroundService there.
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

    /**
     * Clears the keep-alive flag and stops both services started in startPlayMusicService.
     */
    private void stopPlayMusicService(){
        CommonApplication.setIsKeepAlive(false);
        stopService(new Intent(this, WhiteDaemonService.class));
        stopService(new Intent(this, PlayerMusicService.class));
    }

    /**
     * Heart-rate exception: pauses preparation if running, otherwise pauses the session and
     * signals background. It then shows a single reused dialog whose title resumes on tap;
     * onDataChanged also closes it when a positive reading arrives.
     */
    private void showHeartRateException() {
        if(null != motionPreparation && motionPreparation.isStart()) {
            motionPreparation.pausePlay();
        } else {
            pause();
            EventBus.getDefault().post(new EnterBackgroundEvent().setBackground(true));
        }

        // The dialog is built and wired once; later calls only show it again.
        if(null == heartRateExceptionDialog) {
            heartRateExceptionDialog = new CommonDialog(this);
            heartRateExceptionDialog.contentView(R.layout.exercise_activity_exercise_hr_exception)
                    .gravity(Gravity.CENTER)
                    .animType(CommonDialog.AnimInType.CENTER)
                    .canceledOnTouchOutside(false)
                    .show();
            View tvTitle = heartRateExceptionDialog.findViewById(R.id.tvTitle);
            // The tap resumes with the same rules as onResume and onDataChanged.
            tvTitle.setOnClickListener(v -> {
                heartRateExceptionDialog.dismiss();
                if(null != motionPreparation && motionPreparation.isStart()) {
                    motionPreparation.resumePlay();
                } else {
                    AbstractContext context = ExerciseContext.getInstance();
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
