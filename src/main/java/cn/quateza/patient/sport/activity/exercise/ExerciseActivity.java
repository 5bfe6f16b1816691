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

/**
 * Exercise screen activity: view bindings, state fields and startup logic,
 * including the heart-rate, Bluetooth, music and motion preparation setup.
 */
public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {
    public static final int AR_MUTE_PLAY = 0;
    public static final int AR_MUTE_SLIENCE = 1;
    public static final String AR_OPERATION_CANCELMOUTE = "cancelMuteSound";
    public static final String AR_OPERATION_CHECKHANDPOSE = "OnStartCheckHandPose";
    public static final String AR_OPERATION_LOADINGOVER = "onLoadingOver";
    public static final String AR_OPERATION_MUTESOUND = "muteSound";
    public static final String AR_OPERATION_PAUSE = "pauseGame";
    public static final String AR_OPERATION_RESUME = "resumeGame";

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

    private TextView tvPrepareActionPoint;
    private TextView tvRestActionPoint;
    private TextView tvRoundRestActionPoint;

    private ResVideoDomain currentAction;
    private boolean prepareDone;
    private CommonDialog recordIndexdialog;
    private HeartRateHighTispDialog heartRateHighTispDialog;
    private AlertDialog videoErrorTips;

    private boolean hideView;

    private CustomExoPlayer arGamePreparePlayer;
    private CustomExoPlayer guideVideoPlayer;
    private CustomExoPlayer arRoundPlayer;

    private ImageView ivPosGif;

    private boolean notShowHeartRateTips;

    private ImageView ivLoading;

    private CommonDialog heartRateExceptionDialog;

    long remainderTime;//视频剩余播放时间
    long tempTime;//视频总时间
    /**
     * The screen starts out in landscape mode.
     */
    private boolean mIsLandscape = true;

    private HeartRateStatus currHeartRate;

    private int superHighTime = 0;
    private int dangerousDuration = 120;
    private int arGameTime;
    private DownTimer arActionDownTimer;
    private int arActionDruation;
    private ARActionDomain arActionViewDomain;
    private ARVideoViewDomain arVideoViewDomain;
    private RightInView rightAnimation;
    /**
     * On entry, the next-action button is shown and the previous-action button is hidden.
     */
    private boolean isShowNext = true;
    private boolean isShowPre = false;
    private boolean isShowMenu = true;
    private boolean isFirstEnter = true;
    private LinearLayout llLoadingRoot;
    private RelativeLayout rlHandsUp;
    private RelativeLayout rlHandsUpBg;
    private View viewCoverBg;
    private ImageView ivCover;
    List<SkipActionQuestionnaireAnswerDomain> answerList = new ArrayList<>();
    private long todayEffectiveTime;
    private boolean hasWarmUpHeartRate;
    private int warmUpDuration;
    private LoadingProgressBar pbHandsUp;
    private CountDownTimer timer ;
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
     * Starts as true, so a session without a warm-up counts as already warmed up.
     */
    private boolean finishedWarm = true;
    Handler mHelpHandler = new Handler();
    Runnable mHelpRunnable = new
        Runnable() {
            @Override
            public void run() {
                // Show the "not connected" state on the main heart-rate header. The same
                // underlined text and icon are then copied onto the rest and round-rest headers.
                SpannableString content = new SpannableString(getString(R.string.id_5de0c057e4b0c0c4f5a388ee));
                content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_connecting.setText(content);
                tv_connecting.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
                    .getDrawable(R.drawable.sport_heart_rate_disconnect_ic_selector), null, null);
                iv_connecting.setImageResource(R.drawable.sport_heart_rate_disconnect_bg);
                // The rest and round-rest views are plain fields, not ButterKnife bindings, so
                // they may still be null when this runs. Each one is updated only if it exists.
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
    boolean showLowerTip = true;
    boolean showUperTip = true;
    private boolean showUnArchiveLowerGoal = true;
    private boolean showArchiveLowerGoal = true;
    private boolean showArchiveUperGoal = true;
    // Reacts to the Bluetooth adapter being switched off or on
    BroadcastReceiver blueStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which matches neither STATE_OFF nor STATE_ON. That case,
            // like the transitional TURNING_ON and TURNING_OFF states, is ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (state == BluetoothAdapter.STATE_OFF) {
                openBlueToothResult(false);
                // Switching Bluetooth off also drops the ECG connection, so its manager does not
                // keep a stale connected state.
                EcgDeviceManager.getInstance().disconnectDevice();
            } else if (state == BluetoothAdapter.STATE_ON) {
                openBlueToothResult(true);
                String bindDeviceHeartRateMac = BluetoothDeviceManager.getInstance().getBindDeviceMac("device_type_heart_rate");
                String bindDeviceHeartRateName = BluetoothDeviceManager.getInstance().getBindDeviceName("device_type_heart_rate");
                // Reconnecting after Bluetooth comes back on needs both a bound MAC and a name.
                // Only ECG devices are rescanned here.
                if (!TextUtils.isEmpty(bindDeviceHeartRateMac) && !TextUtils.isEmpty(bindDeviceHeartRateName)
                        && bindDeviceHeartRateName.contains(EcgDeviceManager.ECGFLAG)) {
                    // The scan is started before the connect call, both addressed to the same
                    // bound MAC.
                    EcgDeviceManager.getInstance().startScan(ExerciseActivity.this);
                    EcgDeviceManager.getInstance().connectDevice(bindDeviceHeartRateMac);
                }
            }
        }
    };
    private String handlerName = "IntentRedirectInterface";
    private boolean isSkipAnimation = false;
    private long loadingDuration = 30000L;
    private CameraSource cameraSource = null;
    private long offsetY = 80L;
    private int delay = 4000;
    Handler gifHandler = new Handler();
    Runnable gifRunnable = new Runnable() {
        @Override
        public void run() {
            // A GIF is stopped only when it exists and is running. A delayed run after the
            // drawable was cleared or already stopped does nothing.
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    };
    boolean isToSetting = false;
    private boolean isGlobalSilence = false;
    private boolean isArchiveLowerGoal = false;

    @Override
    protected int initContentView() {
        // Tablets always get the landscape layout; every other device gets the default one.
        boolean tablet = DeviceInfoUtils.isTablet(this);
        if (tablet) {
            return R.layout.exercise_activity_exercise_land;
        } else {
            return R.layout.exercise_activity_exercise;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The BLE manager is initialised before any other call that uses it, including
        // initBindDevice at the end of onCreate.
        BluetoothDeviceManager.getInstance().init(BaseApplication.getAppContext(), Utils.getInstance().getIsDebug(), "ble_log");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.sport_black_3d393f));
        // This uses bound views, so it must stay after super.onCreate.
        rightAnimation = new RightInView(ll_suggest_keep, this);
        // Locked closed, the drawer cannot be opened by a swipe. The transparent scrim leaves the
        // video undimmed when it is opened from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        SoundPoolUtil.getInstance().init(this);
        initHeartRateHighTisp();
        setMusicSwitch();
        initMotionPreparation();
        initConnectStatus();
        initLayoutTransition();
        // The observers are attached right after the request is made. LiveData still hands the
        // latest value to an observer that registers later, so this order loses no result.
        mViewModel.getExerciseData();
        mViewModel.getExerciseDataMutable().observe(this, this::setBarAndMarView);
        mViewModel.getActionQuestionnaireMutable().observe(this, questionnaire -> showSkipReason(questionnaire));
        // A successful index submission only hides the blood-pressure indicator.
        mViewModel.getSubmitIndexDataMutable().observe(this, result -> indictorBlood.setVisibility(View.GONE));
        startPlayMusicService();
        // The bound device is connected only when every permission has been granted. Otherwise the
        // connect state is left to initConnectStatus.
        if (LocalPermissionUtils.hasAllPermissions(this)){
            initBindDevice();
        }
    }

    private void initBindDevice() {
        String bindDeviceHeartRateMac = BluetoothDeviceManager.getInstance().getBindDeviceMac("device_type_heart_rate");
        String bindDeviceHeartRateName = BluetoothDeviceManager.getInstance().getBindDeviceName("device_type_heart_rate");
        // With no bound heart-rate device, nothing is connected and the UI simply switches to the
        // disconnected look.
        if(!TextUtils.isEmpty(bindDeviceHeartRateMac)){
            // A new connection attempt is started only when the heart-rate device is not already
            // connected. Calling stopConnect first clears any earlier attempt, so two attempts
            // never run at once. 10000 is passed as the attempt's timeout argument.
            if(!BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate")){
                BluetoothDeviceManager.getInstance().stopConnect("device_type_heart_rate");
                BluetoothDeviceManager.getInstance().startConnect("device_type_heart_rate", bindDeviceHeartRateMac, 10000);
            }
            // An ECG-type strap is recognised only by its bound name containing ECGFLAG. It is
            // also connected through EcgDeviceManager, on top of the generic BLE connection above.
            if(!TextUtils.isEmpty(bindDeviceHeartRateName) && bindDeviceHeartRateName.contains(EcgDeviceManager.ECGFLAG)){
                if(!EcgDeviceManager.getInstance().isEcgConnected()){
                    EcgDeviceManager.getInstance().connectDevice(bindDeviceHeartRateMac);
                }
            }
        }else{
            // Removing any pending post first means repeated calls leave at most one queued update
            // instead of stacking several.
            mHelpHandler.removeCallbacks(mHelpRunnable);
            // The 100 ms delay runs the disconnected-state update after the current startup work
            // has finished on the main thread.
            mHelpHandler.postDelayed(mHelpRunnable,100);
        }
    }

    private void initMotionPreparation(){
        motionPreparation = MotionPreparationViewHolder.createView(mRlMotionPreparation);
        // The view model keeps the same holder instance, so both work on one set of views.
        mViewModel.motionPreparation = motionPreparation;
        View prepareView = motionPreparation.getPrepareView();
        // If the holder has no prepare view, tvPrepareActionPoint stays null and later users must
        // check for that.
        if(prepareView!=null){
            tvPrepareActionPoint = prepareView.findViewById(R.id.tvPrepareActionPoint);
        }
    }
}
