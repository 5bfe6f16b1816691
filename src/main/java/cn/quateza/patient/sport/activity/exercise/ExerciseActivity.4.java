package cn.quateza.patient.sport.activity.exercise;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.ARVideoViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.VideoViewDomain;
import cn.quateza.patient.sport.common.widget.LandscapeCircleSeekBarView;
import cn.quateza.patient.sport.common.widget.RightInView;
import cn.quateza.patient.sport.common.widget.interf.IVisibleViewInTime;
import cn.quateza.patient.sport.entity.ActionQuestionnaire;
import cn.quateza.patient.sport.entity.InvalidateDomain;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.mlkit.CameraSource;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.commonlib.util.SoundPoolUtil;
import java.util.Map;

/**
 * Screen for one exercise session, driven by string keys the view model sends to invalidate().
 * Heart-rate updates come in through onDataChanged, and taps are routed through the single
 * onClick.
 */
public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {


    @BindView(R2.id.rl_land)
    RelativeLayout rl_land;


    @BindView(R2.id.iv_prev_land)
    ImageView iv_prev_land;

    @BindView(R2.id.iv_next_land)
    ImageView iv_next_land;


    private boolean mIsLandscape = true;

    @BindView(R2.id.rl_other_segment)
    RelativeLayout rl_other_segment;

    private boolean isShowNext = true;
    private boolean isShowPre = false;
    private boolean isShowMenu = true;
    private boolean isFirstEnter = true;

    Handler mHelpHandler = new Handler();

    private CameraSource cameraSource = null;

    @BindView(R2.id.rl_noble_connect_land)
    RelativeLayout rl_noble_connect_land;

    @BindView(R2.id.rl_other)
    RelativeLayout rl_other;

    @BindView(R2.id.seek_bar_land)
    LandscapeCircleSeekBarView seek_bar_land;

    @BindView(R2.id.iv_connecting)
    ImageView iv_connecting;

    @BindView(3967)
    RelativeLayout mRlMotionPreparation;

    @BindView(4441)
    TextView tv_round_count_down;

    private LandscapeCircleSeekBarView landRestCircleBarView;
    private LandscapeCircleSeekBarView landRoundRestCircleBarView;
    private RelativeLayout rlRestHeartNoConnect;
    private RelativeLayout rlRoundRestHeartNoConnect;

    private CommonDialog heartRateExceptionDialog;

    private ARVideoViewDomain arVideoViewDomain;
    private ResVideoDomain currentAction;
    private MotionPreparationViewHolder motionPreparation;
    private boolean prepareDone;
    long remainderTime;
    private RightInView rightAnimation;
    private TextView tv_prepare;
    private TextView tv_transition_count;
    private IVisibleViewInTime visibleViewInTime;

    /**
     * A heart rate of zero or below is shown as "0". Any positive reading closes an open
     * heart-rate exception dialog and resumes playback first.
     */
    @Override
    public void onDataChanged(int heartRate) {
        String heartRateStr;
        if (heartRate > 0) {
            heartRateStr = String.valueOf(heartRate);
            if (heartRateExceptionDialog != null && heartRateExceptionDialog.isShowing()) {
                // A running motion preparation resumes its own playback. Otherwise the session
                // resumes only when the context exists and does not need intervention, so an
                // intervention state stays paused even after the dialog closes.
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
        // The same text goes to all three heart-rate circles. Each one that still shows its "not
        // connected" panel is switched to the connected view and made visible.
        seek_bar_land.setCircleText(heartRateStr);
        if (rl_noble_connect_land.getVisibility() == View.VISIBLE) {
            setHeartConnectView();
            seek_bar_land.setVisibility(View.VISIBLE);
        }
        // The rest and round-rest circles can be null, so each is checked before use.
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
        int id = view.getId();
        // Tapping a "not connected" panel pauses the session first, then opens the heart-rate
        // device page with request code 201.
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
     * currentAction is sent as a Serializable extra and may be null if no action has been resolved
     * yet.
     */
    private void navToActionMainPointActivity() {
        ARouter.getInstance().build("/Exercise/MainPoint").withSerializable("KEY_PARAMS", currentAction).navigation(getActivity(), 201);
    }

    /**
     * The dialog is built once and reused. Its listeners read the EditText views captured on the
     * first build.
     */
    private CommonDialog recordIndexdialog;

    /**
     * The session is paused before the dialog shows. Only the close button resumes it; a
     * successful submit leaves resuming to the view model.
     */
    private void showRecordDialog() {
        mViewModel.pause();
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
     * Double.valueOf throws on non-numeric text. The raw strings are passed on, not the parsed
     * values.
     */
    private void submit(String dbpText, String sbpText) {

        if (TextUtils.isEmpty(dbpText)) {
            ToastUtils.showImgToast(getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + getString(R.string.id_1574496698332582));
            return;
        }
        Double dbp = Double.valueOf(dbpText);
        boolean checkDBP = checkConstraint(getString(R.string.id_1574496698332582), dbp, 300.0, 0.0);
        if (checkDBP)
            return;
        if (TextUtils.isEmpty(sbpText)) {
            ToastUtils.showImgToast(getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + getString(R.string.id_1574496698332340));
            return;
        }
        Double sbp = Double.valueOf(sbpText);
        boolean checkSBP = checkConstraint(getString(R.string.id_1574496698332340), sbp, 150.0, 0.0);
        if (checkSBP)
            return;
        // Equal values are rejected too. For example, 120 and 120 fails, while 120 and 80 passes.
        if (dbp <= sbp) {
            ToastUtils.showImgToast(new StringBuffer()
                    .append(getString(R.string.id_1574496698332582)).append(" ")
                    .append(getString(R.string.id_5de0f8b0e4b0c0c4f5a38979)).append(" ")
                    .append(getString(R.string.id_1574496698332340)).toString());
            return;
        }
        mViewModel.submitIndexData(dbpText, sbpText, recordIndexdialog);
    }

    // Shows a range hint and returns true when value lies outside [MIN, MAX].
    private boolean checkConstraint(String title, Double value, Double MAX, Double MIN) {
        // The bounds are inclusive, so for MIN 0 and MAX 150 both 0 and 150 pass. The hint reads
        // "0.0 ~ 150.0" because Doubles are appended.
        if (value > MAX || value < MIN) {
            StringBuffer stringBuffer = new StringBuffer().append(MIN).append(" ~ ").append(MAX);
            ToastUtils.showImgToast(title + getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, stringBuffer.toString()));
            return true;
        }
        return false;
    }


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
        // The receiver is unregistered only when isFirstEnter is false. Unregistering one that was
        // never registered throws IllegalArgumentException.
        if(!isFirstEnter){
            unregisterReceiver(blueStateBroadcastReceiver);
        }

        // The view model is torn down last, after the views that may call back into it.
        mViewModel.destroy();
    }

    /**
     * Central dispatcher for session state keys. Every step or segment key clears the ML Kit
     * component before switching layouts, so camera detection never overlaps another view.
     */
    @Override
    public void invalidate(Object data, String key) {
        switch (key) {
            case "SPORTSTART":
            case "ASSESSMENTSTART":
            case "REST":
            case "ROUNDTRANSITION":
            case "ASSESSMENTTRANSITION":
                clearMLKitComponent();
                rl_land.setVisibility(View.GONE);
                initTransition(data, key);
                break;
            case "TRANSITION":
                clearMLKitComponent();
                rl_other.setVisibility(View.VISIBLE);
                rl_land.setVisibility(View.GONE);
                mRlMotionPreparation.removeAllViews();
                rl_other_segment.setVisibility(View.GONE);
                break;
            case "VIDEOPREPARE":
                clearMLKitComponent();
                currentAction = CurrentActionUtil.getCurrentActionVideo();
                // With null data, the preparation view is attached to the container. Any other
                // value only marks preparation as done. motionPreparation must be non-null on the
                // null path.
                if (data == null) {
                    prepareDone = false;
                    rl_other.setVisibility(View.GONE);
                    rl_other_segment.setVisibility(View.GONE);
                    mRlMotionPreparation.setVisibility(View.VISIBLE);
                    // The container must be empty here; the "VIDEO", "TRANSITION" and AR keys call
                    // removeAllViews so the same item view is never added twice.
                    mRlMotionPreparation.addView(motionPreparation.getItemView());
                } else {
                    prepareDone = true;
                }
                break;
            case "VIDEO":
                // The manual-pause flag is cleared so video playback is not held by an earlier
                // user pause.
                PlayerUtils.getInstance().setIsManualPause(false);
                rl_other.setVisibility(View.GONE);
                rl_land.setVisibility(View.VISIBLE);
                mRlMotionPreparation.removeAllViews();
                mRlMotionPreparation.setVisibility(View.GONE);
                rl_other_segment.setVisibility(View.VISIBLE);
                tv_round_count_down.setVisibility(View.VISIBLE);
                break;
            case "ORIGINAL":
            case "COUNT":
            case "infinite":
            case "TIME":
            case "COUNTWITHTIME":
                rl_other.setVisibility(View.GONE);
                rl_land.setVisibility(View.VISIBLE);
                clearMLKitComponent();
                // The video view is set up only when the payload is an InvalidateDomain carrying a
                // VideoViewDomain. Any other payload just shows the landscape layout.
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
            case "layout_round_progress":
                if (tv_transition_count != null) {
                    tv_transition_count.setText((String) data);
                }
                break;
            case "layout_load_round":
                clearMLKitComponent();
                if (data instanceof RoundDomain) {
                    setRound((RoundDomain) data);
                }
                break;
            case "layout_show_or_hide_next":
                // The data must be a Boolean; a null or other type throws on unboxing or cast. In
                // the "RESISTANCE" round the next button is always put as visible, whatever the
                // flag says.
                isShowNext = (boolean) data;
                if (visibleViewInTime != null) {
                    if ("RESISTANCE".equals(CurrentActionUtil.getCurrentRoundId())) {
                        visibleViewInTime.putView(iv_next_land, true);
                    } else {
                        visibleViewInTime.putView(iv_next_land, isShowNext);
                    }
                }
                // Clicking the segment layout refreshes the menu so the new button visibility is
                // applied while the menu is showing.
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
            // This variant acts only in landscape, while "layout_pause_operation" always shows.
            case "layout_pause_operation_and_doit":
                if (mIsLandscape) {
                    showPauseOperation(data);
                }
                break;
            case "ARACTION":
                rl_land.setVisibility(View.VISIBLE);
                tv_round_count_down.setVisibility(View.VISIBLE);
                mRlMotionPreparation.removeAllViews();
                rl_other_segment.setVisibility(View.GONE);
                updateProgressUI();
                clearMLKitComponent();
                setARAction();
                break;
            case "layout_ar_prepare":
                // The right-in animation is hidden 2022 ms after the AR prepare key arrives. The
                // delay uses a new Handler, so onDestroy does not cancel it; the null check covers
                // an animation that has already been destroyed.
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
            case "ROUNDPREPARE":
                clearMLKitComponent();
                rl_land.setVisibility(View.GONE);
                if (data instanceof InvalidateDomain) {
                    if (((InvalidateDomain) data).data != null && ((InvalidateDomain) data).data instanceof TransitionViewDomain) {
                        showRoundPrepareView((InvalidateDomain) data);
                    }
                }
                break;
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
                // The Map payload is turned into JSON and read back as ARVideoViewDomain.
                // arVideoViewDomain must be set before the name, progress and game loading steps
                // that follow read it.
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
            case "layout_count_time_view_progress_sport":
                // The data must be a numeric String; anything else throws NumberFormatException.
                // It is kept in remainderTime before being formatted with ":" for display.
                remainderTime = Long.parseLong((String) data);
                updateActionProgress(TimeUtils.format(remainderTime, ":", ""));
                break;
            default:
                break;
        }
    }


    /**
     * Only the listed step types save exit data for recovery. Every other key is ignored.
     */
    @Override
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
     * Both the view-model session and the AR component are paused before the questionnaire shows,
     * so neither keeps running under it.
     */
    private void showSkipReason(ActionQuestionnaire actionQuestionnaire) {
        mViewModel.pause();
        pauseARComponent();
        initQuestionnaireLayout(actionQuestionnaire);
    }

}
