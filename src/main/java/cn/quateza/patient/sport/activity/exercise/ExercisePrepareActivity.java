/*
 * Shows the exercise-preparation screen. The exercise is read as JSON from the launch extras or,
 * failing that, fetched through ExercisePrepareViewModel, and then used to fill the header, the
 * round durations, a foldable action list, the course advice and a safety questionnaire.
 * Signed-contract codes from the view model can send the user to consent or disclaimer screens and
 * close this one. The start button stays disabled while checkMediaRes downloads the audio and
 * video. Pressing it validates and submits the questionnaire, and the view model's answer either
 * opens a safety alert or leads through startSport, showTipsDialog and clickStart to the
 * device-connection or exercise route.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.dialog.SafeIndictorDialog;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.entity.CourseAdviseEntity;
import cn.quateza.patient.sport.entity.ExerciseDomain;
import cn.quateza.patient.sport.entity.ExerciseSourceDomain;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.SafetyIndicatorSubmitResult;
import cn.quateza.patient.sport.entity.SafetyInstructions;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.entity.data.AudioMetaDomain;
import cn.quateza.patient.sport.entity.data.VideoMetaDomain;
import cn.quateza.patient.sport.entity.exercise.SportTimeDetail;
import cn.quateza.patient.sport.entity.exercise.SportTimeDto;
import cn.quateza.patient.sport.entity.questionnaire.OptionRangeDegrees;
import cn.quateza.patient.sport.entity.questionnaire.ProblemEntity;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;
import cn.quateza.patient.sport.entity.res.ActionDisplayEntity;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.entity.res.RoundsDisplayEntity;
import cn.quateza.patient.sport.event.IndictorDialogEvent;
import cn.quateza.patient.sport.oldlib.SpPathUtils;
import cn.quateza.patient.sport.utils.RecyclerViewUtils;
import cn.quateza.patient.sport.utils.ResDownloadManager;
import cn.quateza.patient.sport.utils.SystemSettingUtils;
import cn.quateza.patient.sport.viewholder.ExerciseQuestionnaireViewHolder;
import cn.quateza.patient.sport.viewholder.TextViewHolder;
import cn.quateza.patient.sport.viewmodel.exercise.ExercisePrepareViewModel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.common.CommonAdapter;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.commonlibrary.network.annotation.Network;
import com.torsavel.android.commonlibrary.network.type.NetType;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.httplibrary.proxy.download.DownloadFileEntity;
import com.torsavel.android.httplibrary.proxy.download.DownloadListCallBack;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.NetUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.commonlib.base.CommonApplication;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.GlideImageUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;
import com.torsavel.commonlib.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动准备
 */
@Route(path = "/Exercise/Prepare")
public class ExercisePrepareActivity extends BaseLiveDataActivity<ExercisePrepareViewModel> implements ExerciseQuestionnaireViewHolder.OnResultListener {

    public final static String EXERCISE_PREPARE_DATA = "exercise_data_entity";

    @BindView(R2.id.tvFinish)
    TextView tvFinish;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvExerciseTime)
    TextView tvExerciseTime;
    @BindView(R2.id.tvHeartrate)
    TextView tvHeartrate;
    @BindView(R2.id.tvIntroduce)
    TextView tvIntroduce;
    @BindView(R2.id.ivCover)
    ImageView ivCover;
    @BindView(R2.id.tvMsg)
    TextView tvMsg;
    @BindView(R2.id.tvDetail)
    TextView tvDetail;
    @BindView(R2.id.tvTotalDuration)
    TextView tvTotalDuration;

    @BindView(R2.id.llHot)
    LinearLayout llHot;
    @BindView(R2.id.tvHotDuration)
    TextView tvHotDuration;
    @BindView(R2.id.tvHotGoalHeart)
    TextView tvHotGoalHeart;

    @BindView(R2.id.llQuan)
    LinearLayout llQuan;
    @BindView(R2.id.tvQuanDuration)
    TextView tvQuanDuration;
    @BindView(R2.id.tvQuanGoalHeart)
    TextView tvQuanGoalHeart;

    @BindView(R2.id.llLa)
    LinearLayout llLa;
    @BindView(R2.id.tvLaDuration)
    TextView tvLaDuration;
    @BindView(R2.id.tvLaGoalHeart)
    TextView tvLaGoalHeart;


    @BindView(R2.id.llFun)
    LinearLayout llFun;
    @BindView(R2.id.tvFunDuration)
    TextView tvFunDuration;
    @BindView(R2.id.tvFunGoalHeart)
    TextView tvFunGoalHeart;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.tvFold)
    TextView tvFold;

    @BindView(R2.id.tvCourseAdv)
    TextView tvCourseAdv;

    /**
     * JSON of a ResultExerciseDomain, filled by ARouter injection in onCreate; it stays null when
     * the launcher passes no such extra, and then the data is fetched through the view model
     * instead.
     */
    @Autowired(name = EXERCISE_PREPARE_DATA)
    public String resultExerciseStr;

    @BindView(R2.id.llCourseExplain)
    LinearLayout llCourseExplain;

    @BindView(R2.id.btnStart)
    TextView btnStart;

    @BindView(R2.id.pbDownload)
    ProgressBar pbDownload;

    /**
     * Reassigned each time a round row with actions is bound, so it refers only to the inner
     * adapter of the most recently bound round.
     */
    CommonAdapter actionsAdapter;
    private CommonAdapter<ActionDisplayEntity> adapter;
    /**
     * Set by onThisFileError and reset at the start of each checkMediaRes run; network() reads it
     * to retry the download when connectivity returns.
     */
    private boolean hasError;

    @BindView(R2.id.scrollView)
    MyScrollView scrollView;
    @BindView(R2.id.tvHeaderTitle)
    TextView mTvHeaderTitle;

    /**
     * Current exercise, set by initDate; the UI builders and submitIndictors all read it, so they
     * must run after initDate.
     */
    private ResultExerciseDomain exerciseDate;

    @BindView(R2.id.llError)
    LinearLayout llError;

    private boolean isRecipeError = false; //是否失败
    /**
     * Actions of all rounds flattened in display order; its size decides whether the list folds,
     * and its order gives the index passed by navToActionDetails.
     */
    private ArrayList<RoundsDisplayEntity> allDisplayActions = new ArrayList<>();//所有动作
    /**
     * One holder per questionnaire question, created by initQuestionnaire; submitIndictors,
     * cleanChoice and onResult all walk this list.
     */
    private List<ExerciseQuestionnaireViewHolder> holders = ListUtils.newArrayList();

    @BindView(R2.id.llSafetyIndictors)
    LinearLayout llSafetyIndictors;
    @BindView(R2.id.rlIndictors)
    RelativeLayout rlIndictors;
    @BindView(R2.id.llTips)
    LinearLayout llTips;

    @BindView(R2.id.iv_close)
    ImageView ivBackClose;
    @BindView(R2.id.ivClose)
    ImageView ivClose;
    private CommonDialog tipDialog;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout; the same check also picks the safety dialog layout and
        // decides whether scroll handling is installed.
        if (DeviceInfoUtils.isTablet(this)) {
            return R.layout.exercise_activity_exercise_prepare_land;
        } else {
            return R.layout.exercise_activity_exercise_prepare;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the JSON is parsed, because injection is what fills resultExerciseStr
        // from the intent extras.
        ARouter.getInstance().inject(this);
        StatusBarUtils.setWhiteColor(this);
        // The observer below may leave for the consent or disclaimer route, and only then hides
        // the loading state.
        mViewModel.getSignedContract();
        mViewModel.getContractSignedDataMutable().observe(this, signedCodes -> {
            refreshSignedData(signedCodes);
            mViewModel.showLoadingServiceSuccess(false);
        });

        // Gson returns null for a null JSON string, so a launch without the extra falls through to
        // getExerciseData. The observer below handles that fetch and onNetReload.
        ResultExerciseDomain resultExerciseDomain = new Gson().fromJson(resultExerciseStr, ResultExerciseDomain.class);
        if (null != resultExerciseDomain) {
            initDate(resultExerciseDomain);
            if (!DeviceInfoUtils.isTablet(this)) {
                StatusBarUtils.setStatusBarTextAndStatusBar(this, getResources().getColor(R.color.sport_black), false);
            }
        } else {
            mViewModel.getExerciseData();
        }
        mViewModel.getExerciseDataMutable().observe(this, exerciseDomain -> {
            initDate(exerciseDomain);
            if (!DeviceInfoUtils.isTablet(this)) {
                StatusBarUtils.setStatusBarTextAndStatusBar(this, getResources().getColor(R.color.sport_black), false);
            }
        });

        // Result of submitIndictors. Answers are cleared (except the dyspnea pair) before the
        // decision, so after an alert the user enters them again.
        mViewModel.getIndictorsMutable().observe(this, safetyIndicatorSubmitResult -> {
            cleanChoice();
            if (null != safetyIndicatorSubmitResult) {
                setAlertDialog(safetyIndicatorSubmitResult);
            }
        });

        initClick();
    }

    private void initDate(ResultExerciseDomain resultExerciseDomain) {
        // exerciseDate is set first because the three calls read it; setSafetyDialog may show the
        // forced dialog before the page content is filled.
        exerciseDate = resultExerciseDomain;
        setSafetyDialog();
        setUI();
        checkMediaRes();
    }

    private void refreshSignedData(ArrayList<Double> signedCodes) {
        // Both flags start true, so a null list sends the user to the consent route with
        // is_show_disclaimer true. Otherwise consent is needed unless 1.0 is in the list, and the
        // disclaimer unless 3.0 is; for example, [1.0] skips consent and opens the disclaimer
        // route. Either navigation finishes this activity.
        boolean isToConsent = true;//签署知情同意书
        boolean isToDisclaimers = true;//免责声明

        if (null != signedCodes) {
            isToConsent = !signedCodes.contains(1.0);
            isToDisclaimers = !(signedCodes.contains(3.0));
        }
        if (isToConsent) {
            ARouter.getInstance().build("/Assess/Consent")
                    .withBoolean("is_consent_manual", true)
                    .withBoolean("is_show_disclaimer", isToDisclaimers)
                    .withInt("disclaimer_manual_type", 3)
                    .navigation(getActivity(), new FragmentNavigationCallback(true));
            finish();
        } else if (isToDisclaimers) {
            ARouter.getInstance().build("/Assess/Disclaimer")
                    .withBoolean("is_disclaimer_manual", true)
                    .withInt("disclaimer_manual_type", 3)
                    .navigation(getActivity(), new FragmentNavigationCallback(true));
            finish();
        }
    }

    private void initClick() {
        // ivBackClose only finishes; tvFinish and the header title also post a home refresh event
        // once showErrorLayout has set isRecipeError.
        RxView.click(ivBackClose, view -> finish());
        RxView.click(tvFinish, view -> {
            if (isRecipeError) {
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false));
            }
            llTips.setVisibility(View.GONE);
            finish();
        });
        RxView.click(btnStart, view -> submitIndictors());
        // The header title starts hidden; on phones addOnScroll shows it once the page has
        // scrolled far enough.
        mTvHeaderTitle.setVisibility(View.GONE);
        RxView.click(mTvHeaderTitle, view -> {
            if (isRecipeError) {
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false));
            }
            finish();
        });
        if (!DeviceInfoUtils.isTablet(this))
            addOnScroll();
    }

    /**
     * Shows the forced variant (isDialog true, with a countdown) only when isFirst is set and
     * fullText is not empty; tvDetail can open the closable variant at any time.
     */
    private void setSafetyDialog() {
        SafetyInstructions safetyInstructions = exerciseDate.safetyInstructions;
        if (null != safetyInstructions && !ListUtils.isEmpty(safetyInstructions.fullText)) {
            if (safetyInstructions.isFirst) {
                showSafetyDialog(getString(safetyInstructions.fullText), true);
            }
        }
    }

    private void setUI() {
        // Order matters: initAdapter creates the adapter that setAdapter then fills.
        setTopUI();
        setDurationUI();
        initAdapter();
        setAdapter();
        setBottomUI();
    }

    private void setTopUI() {
        // Needs exerciseDetail.exercise to be non-null; empty fields keep whatever text the layout
        // already has.
        ExerciseDomain exerciseDomain = exerciseDate.exerciseDetail.exercise;
        //title
        if (!TextUtils.isEmpty(exerciseDomain.title)) {
            tvTitle.setText(exerciseDomain.title);
            mTvHeaderTitle.setText(exerciseDomain.title);
        }
        // The time range is shown only when the upper target is positive: the lower bound is
        // formatted with a "-" separator, the upper with a space, and then the unit string is
        // added.
        if (exerciseDomain.effectiveTimeTargetHigher > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(TimeUtils.formatMinute(exerciseDomain.effectiveTimeTargetLower, "-"));
            sb.append(TimeUtils.formatMinute(exerciseDomain.effectiveTimeTargetHigher, " "));
            sb.append(getString(R.string.id_5ddba80ae4b0c0c43fc90f0c));
            tvExerciseTime.setText(sb);
        } else {
            tvExerciseTime.setText("--");
        }

        TargetHeartRateDomain targetHeartRate = exerciseDate.targetHeartRate;
        StringBuffer stringBuffer = new StringBuffer();
        // For example, lower 100 and upper 130 give "100-130 " followed by the unit string; a
        // missing target, or an upper bound of 0, gives "--".
        if (null != targetHeartRate && targetHeartRate.upper > 0) {
            stringBuffer.append(targetHeartRate.lower);
            stringBuffer.append("-");
            stringBuffer.append(targetHeartRate.upper);
            stringBuffer.append(" ");
            stringBuffer.append(getString(R.string.id_1574496698327010));
        } else {
            stringBuffer.append("--");
        }
        tvHeartrate.setText(stringBuffer);

        if (!TextUtils.isEmpty(exerciseDomain.description)) {
            tvIntroduce.setText(exerciseDomain.description);
        }
        if (!TextUtils.isEmpty(exerciseDomain.coverUrl)) {
            GlideImageUtils.displayImage(this, exerciseDomain.coverUrl, ivCover);
        }
        SafetyInstructions safetyInstructions = exerciseDate.safetyInstructions;
        if (null != safetyInstructions && !ListUtils.isEmpty(safetyInstructions.subText)) {
            tvMsg.setText(getString(safetyInstructions.subText));
        }
        tvDetail.setText(getResources().getString(R.string.id_1574496698330241) + " >");

        // The listener uses the instructions captured above, so it opens the closable dialog with
        // the same full text as the first-time dialog.
        RxView.click(tvDetail, view -> {
            if (null != safetyInstructions && !ListUtils.isEmpty(safetyInstructions.fullText)) {
                showSafetyDialog(getString(safetyInstructions.fullText), false);
            }
        });

        QuestionnaireEntity safetyIndicator = exerciseDate.safetyIndicator;
        // The questionnaire appears only when it has questions; the tips banner also needs the
        // instructions' isFirst flag.
        if (null != safetyIndicator && !ListUtils.isEmpty(safetyIndicator.getQuestions())) {
            llSafetyIndictors.setVisibility(View.VISIBLE);
            initQuestionnaire(llSafetyIndictors, safetyIndicator);
            if (null != safetyInstructions && safetyInstructions.isFirst) {
                llTips.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(view -> llTips.setVisibility(View.GONE));
            }
        } else {
            llSafetyIndictors.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setDurationUI() {
        // Durations are multiplied by 60 before formToMSS, so 5 becomes 300. Nothing is set when
        // the detail list is null or empty.
        SportTimeDto sportTimeDto = exerciseDate.sportTimeDto;

        if (null != sportTimeDto && !ListUtils.isEmpty(sportTimeDto.sportTimeDetailDtoList)) {
            tvTotalDuration.setText(TimeUtils.formToMSS(sportTimeDto.totalDuration * 60));
            for (SportTimeDetail sportTimeDetail : sportTimeDto.sportTimeDetailDtoList) {
                // Each known roundId reveals its row. Unknown ids are ignored, and rows with no
                // matching entry keep their layout visibility. A description replaces the text
                // only when it is not empty.
                switch (sportTimeDetail.roundId) {
                    case "WARM_UP"://热身运动
                        llHot.setVisibility(View.VISIBLE);
                        tvHotDuration.setText(TimeUtils.formToMSS(sportTimeDetail.duration * 60));
                        if (!TextUtils.isEmpty(sportTimeDetail.description)) {
                            tvHotGoalHeart.setText(sportTimeDetail.description);
                        }
                        break;
                    case "AEROBIC"://有氧运动
                        llQuan.setVisibility(View.VISIBLE);
                        tvQuanDuration.setText(TimeUtils.formToMSS(sportTimeDetail.duration * 60));
                        if (!TextUtils.isEmpty(sportTimeDetail.description)) {
                            tvQuanGoalHeart.setText(sportTimeDetail.description);
                        }
                        break;
                    case "STRETCHING":
                        llLa.setVisibility(View.VISIBLE);
                        tvLaDuration.setText(TimeUtils.formToMSS(sportTimeDetail.duration * 60));
                        if (!TextUtils.isEmpty(sportTimeDetail.description)) {
                            tvLaGoalHeart.setText(sportTimeDetail.description);
                        }
                        break;
                    case "RESISTANCE":
                        llFun.setVisibility(View.VISIBLE);
                        tvFunDuration.setText(TimeUtils.formToMSS(sportTimeDetail.duration * 60));
                        if (!TextUtils.isEmpty(sportTimeDetail.description)) {
                            tvFunGoalHeart.setText(sportTimeDetail.description);
                        }
                        break;
                }
            }
        }
    }


    private void initAdapter() {
        RecyclerViewUtils.setNoScrollLinearLayout(this, recyclerView);

        // Outer rows are rounds, each with a nested list of actions that does not scroll; every
        // bind builds a fresh inner adapter from that round's actions.
        adapter = new CommonAdapter<>(R.layout.exercise_item_section_action_list, (helper, item) -> {
            TextView tvRoundName = helper.getView(R.id.tvRoundName);
            RecyclerView recyclerViewActions = helper.getView(R.id.recyclerViewActions);
            if (!TextUtils.isEmpty(item.typeName)) {
                tvRoundName.setText(item.typeName);
            }

            if (!ListUtils.isEmpty(item.actions)) {
                RecyclerViewUtils.setNoScrollLinearLayout(this, recyclerViewActions);
                actionsAdapter = new CommonAdapter<RoundsDisplayEntity>(R.layout.exercise_item_action_list_content, (helper1, item1) -> {
                    ImageView ivCover = helper1.getView(R.id.ivVideoCover);
                    TextView tvName = helper1.getView(R.id.tvVideoName);
                    if (!TextUtils.isEmpty(item1.coverImageUrl)) {
                        GlideImageUtils.displayImage(getActivity(), item1.coverImageUrl, ivCover);
                    }
                    if (!TextUtils.isEmpty(item1.name)) {
                        tvName.setText(item1.name);
                    }
                });
                actionsAdapter.setList(item.actions);
                recyclerViewActions.setAdapter(actionsAdapter);

                actionsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // position is relative to the round being bound; navToActionDetails then
                        // looks up the action's index in the flattened list.
                        navToActionDetails(item.actions.get(position));
                    }
                });
            }
        });

        recyclerView.setAdapter(adapter);
    }


    private void setRecyclerViewHeight(int size, int allSize) {
        ViewGroup.LayoutParams params;
        // The lists do not scroll, so the height is fixed: allSize*60dp + size*40dp + size*20dp.
        // For example, 2 rounds with 3 actions give 180 + 80 + 40 = 300dp. Callers pass the round
        // count as size and the action count as allSize (3 when folded).
        int h = allSize * ViewUtils.dip2px(60) + ViewUtils.dip2px(40) * size + size * ViewUtils.dip2px(20);
        params = recyclerView.getLayoutParams();
        params.height = h;
        recyclerView.setLayoutParams(params);
    }

    private void setAdapter() {
        // The full list is set first. When more than 3 actions exist in total, it is replaced by a
        // three-action preview and tvFold is shown; with 3 or fewer, the full list stays and the
        // toggle is hidden. For a null or empty list only the first setList runs and the height is
        // not touched.
        ArrayList<ActionDisplayEntity> actionsArray = exerciseDate.exerciseDetail.exercise.actionsDisplay;
        adapter.setList(actionsArray);
        if (!ListUtils.isEmpty(actionsArray)) {
            allDisplayActions = getAllActions(actionsArray);
            if (allDisplayActions.size() > 3) {
                tvFold.setVisibility(View.VISIBLE);
                ArrayList<ActionDisplayEntity> listToDisplay = getDisplayActions(actionsArray);
                adapter.setList(listToDisplay);
                setRecyclerViewHeight(listToDisplay.size(), 3);

                // isFold starts true to match the preview; each click swaps the list, the label
                // and the height between the folded and full forms.
                tvFold.setOnClickListener(view -> {
                    if (isFold) { //是否折叠
                        isFold = false;
                        tvFold.setText(R.string.id_1574828129806841);
                        adapter.setList(actionsArray);
                        setRecyclerViewHeight(actionsArray.size(), allDisplayActions.size());
                    } else {
                        isFold = true;
                        tvFold.setText(R.string.id_1574496698334113);
                        adapter.setList(listToDisplay);
                        setRecyclerViewHeight(listToDisplay.size(), 3);
                    }
                });
            } else {
                tvFold.setVisibility(View.GONE);
                adapter.setList(actionsArray);
                setRecyclerViewHeight(actionsArray.size(), allDisplayActions.size());
            }
        }
    }

    boolean isFold = true;

    private ArrayList<RoundsDisplayEntity> getAllActions(ArrayList<ActionDisplayEntity> actionsArray) {
        // Flattens the rounds in order; for example, rounds with 2 and 4 actions give a list of 6.
        ArrayList<RoundsDisplayEntity> allActions = new ArrayList<>();
        for (ActionDisplayEntity sectionList : actionsArray) {
            for (RoundsDisplayEntity actionDisplayEntity : sectionList.actions) {
                allActions.add(actionDisplayEntity);
            }
        }
        return allActions;
    }

    private ArrayList<ActionDisplayEntity> getDisplayActions(ArrayList<ActionDisplayEntity> actionsArray) {
        // Builds a preview of the first three actions across rounds, keeping each round's name. It
        // uses new ActionDisplayEntity objects, so actionsArray itself is not changed. It is only
        // called when the total exceeds 3. For example, rounds of 2 and 5 actions give the whole
        // first round plus 1 action of the second; rounds of 1, 1 and 4 give 1, 1 and 1.
        ArrayList<ActionDisplayEntity> listToDisplay = new ArrayList<>();
        if (actionsArray.get(0).actions.size() >= 3) {//热身分组有三个或大于三个动作
            ArrayList<RoundsDisplayEntity> actions = new ArrayList<>();
            ActionDisplayEntity actionDisplayEntity = new ActionDisplayEntity();
            actionDisplayEntity.typeName = actionsArray.get(0).typeName;

            for (int i = 0; i < 3; i++) {
                actions.add(actionsArray.get(0).actions.get(i));
            }
            actionDisplayEntity.actions = actions;
            listToDisplay.add(actionDisplayEntity);
        } else {
            ActionDisplayEntity hotActionDisPlayEntity = new ActionDisplayEntity();
            hotActionDisPlayEntity.typeName = actionsArray.get(0).typeName;
            ArrayList<RoundsDisplayEntity> hotActions = new ArrayList<>();
            hotActions.addAll(actionsArray.get(0).actions);
            hotActionDisPlayEntity.actions = hotActions;
            listToDisplay.add(hotActionDisPlayEntity);

            if (actionsArray.size() > 1) {
                // Slots left after the first round; for example, a first round of 2 leaves remain
                // = 1.
                int remain = 3 - hotActions.size();
                ActionDisplayEntity actionDisplayEntity = new ActionDisplayEntity();
                actionDisplayEntity.typeName = actionsArray.get(1).typeName;
                ArrayList<RoundsDisplayEntity> newActions = new ArrayList<>();
                // When the second section cannot fill the remaining slots, all of its actions are
                // added and the rest are taken from the third section.
                if (actionsArray.get(1).actions.size() >= remain) {
                    for (int i = 0; i < remain; i++) {
                        newActions.add(actionsArray.get(1).actions.get(i));
                    }
                    actionDisplayEntity.actions = newActions;
                    listToDisplay.add(actionDisplayEntity);
                } else {
                    newActions.addAll(actionsArray.get(1).actions);
                    actionDisplayEntity.actions = newActions;
                    listToDisplay.add(actionDisplayEntity);
                    if (actionsArray.size() > 2) {
                        // Slots still left after the first and second sections.
                        int rl = 3 - hotActions.size() - newActions.size();
                        ActionDisplayEntity actionDisplayRemainEntity = new ActionDisplayEntity();
                        actionDisplayRemainEntity.typeName = actionsArray.get(2).typeName;
                        ArrayList<RoundsDisplayEntity> remainActions = new ArrayList<>();
                        // If the third round has fewer than rl actions it is left out entirely,
                        // and the preview then holds fewer than three actions.
                        if (actionsArray.get(2).actions.size() >= rl) {
                            for (int i = 0; i < rl; i++) {
                                remainActions.add(actionsArray.get(2).actions.get(i));
                            }
                            actionDisplayRemainEntity.actions = remainActions;
                            listToDisplay.add(actionDisplayRemainEntity);
                        }
                    }
                }
            }
        }
        return listToDisplay;
    }


    private void navToActionDetails(RoundsDisplayEntity name) {
        // Navigates only when the exercise has videos and the flattened list is not empty.
        // currentIndex is the action's position in allDisplayActions (found by equals), or -1 if
        // it is not there; videoArray follows the same action order.
        if (null != exerciseDate && null != exerciseDate.exerciseDetail && null != exerciseDate.exerciseDetail.videoMetas && !ListUtils.isEmpty(exerciseDate.exerciseDetail.videoMetas.videos)) {
            ArrayList<ResVideoDomain> allVideos = exerciseDate.exerciseDetail.videoMetas.videos;
            if (!ListUtils.isEmpty(allDisplayActions)) {
                int currentIndex = allDisplayActions.indexOf(name);
                ArrayList<ResVideoDomain> videoArray = getSortedVideos(allDisplayActions, allVideos);
                ARouter.getInstance().build("/Sport/VideoAnalysis")
                        .withInt("currentIndex", currentIndex)
                        .withSerializable("videoArray", videoArray)
                        .navigation(getActivity());
            }
        }
    }

    private void setBottomUI() {
        // Each non-empty suggestion gets its own text view inside llCourseExplain; the title
        // replaces the text only when it is not empty.
        CourseAdviseEntity courseAdvise = exerciseDate.courseAdvise;
        if (null != courseAdvise) {
            if (!TextUtils.isEmpty(courseAdvise.title)) {
                tvCourseAdv.setText(courseAdvise.title);
            }
            if (ListUtils.isNotEmpty(courseAdvise.suggestions)) {
                for (String text : courseAdvise.suggestions) {
                    if (!TextUtils.isEmpty(text)) {
                        TextViewHolder.createViewHolder(llCourseExplain, text);
                    }
                }
            }
        }
    }

    /**
     * 根据动作display顺序排列视频顺序
     */
    private ArrayList<ResVideoDomain> getSortedVideos(ArrayList<RoundsDisplayEntity> allDisplayActions, ArrayList<ResVideoDomain> allVideos) {
        // Nested loop: for each action in order, every video with the same non-empty id is
        // appended. An action with no video adds nothing, and one with two matching videos adds
        // both. For example, actions [b, a] and videos [a, b] give [b, a].
        ArrayList<ResVideoDomain> videoList = new ArrayList<>();

        for (RoundsDisplayEntity actionDisplayEntity : allDisplayActions) {
            for (ResVideoDomain resVideoDomain : allVideos) {
                if (!TextUtils.isEmpty(actionDisplayEntity.id) && !TextUtils.isEmpty(resVideoDomain.id)) {
                    if (actionDisplayEntity.id.equals(resVideoDomain.id)) {
                        videoList.add(resVideoDomain);
                    }
                }
            }
        }

        return videoList;
    }

    private String getString(ArrayList<String> stringArrayList) {
        // Puts a blank line between items by appending "\n\n" after each one and cutting off the
        // last separator. For example, ["a", "b"] gives "a\n\nb", and an empty list gives "". It
        // overloads Activity.getString(int) by parameter type.
        String result = "";
        for (String item : stringArrayList) {
            result = result + item + "\n\n";
        }
        int lastIndex = result.lastIndexOf("\n\n");
        result = lastIndex > -1 ? result.substring(0, lastIndex) : result;
        return result;
    }

    /**
     * Reused across submits and cleared at the start of each one; getSubmitMap strips empty values
     * from it in place.
     */
    HashMap<String, String> tagMap = new HashMap<>();

    private void submitIndictors() {
        // Validates in a fixed order and stops at the first failure with a toast: an unscored
        // dyspnea answer, then each before/after pair (blood pressure, sugar, SpO2), then any
        // other required question. A missing questionnaire is replaced by an empty one, so every
        // required check then passes.
        QuestionnaireEntity safetyIndicator = exerciseDate.safetyIndicator;
        if (safetyIndicator == null) safetyIndicator = new QuestionnaireEntity();
        tagMap.clear();
        if (ListUtils.isNotEmpty(holders)) {
            for (ExerciseQuestionnaireViewHolder holder : holders) {
                // Holders whose submit flag is off, such as a dyspnea score hidden through
                // onResult, are skipped so their stale answers are not sent.
                if (!holder.isSubmit()) {
                    continue;
                }
                HashMap<String, String> choiceMap = holder.getChoiceMap();
                // A null choice map stops the whole submit without a toast.
                if (choiceMap == null) {
                    return;
                }
                if (!choiceMap.isEmpty()) {
                    tagMap.putAll(choiceMap);
                }
            }
        }
        // "-1" is the unscored degree that initQuestionnaire inserts first into slider options.
        if (withoutScore(tagMap)) {
            CustomToastUtil.showToast(getString(R.string.id_5fe1b028e4b0ebc993d67737));
            return;
        }

        //血压必填校验逻辑
        ProblemEntity requiredBeforeBloodProblem = getRequiredIndicator(safetyIndicator, "BeforeBloodPressure");
        ProblemEntity requiredAfterBloodProblem = getRequiredIndicator(safetyIndicator, "AfterBloodPressure");

        // Checked only when at least one side of the pair is marked required. The pair passes when
        // either side has an answer, so entering only the after value is enough.
        if (requiredBeforeBloodProblem != null || requiredAfterBloodProblem != null) {
            boolean beforeFilled = requiredIndicatorFilled(safetyIndicator, "BeforeBloodPressure", tagMap);
            boolean afterFilled = requiredIndicatorFilled(safetyIndicator, "AfterBloodPressure", tagMap);
            if (!beforeFilled && !afterFilled) {
                CustomToastUtil.showToast(getString(R.string.id_1574496698332024) + getString(R.string.id_1574496698331662));
                return;
            }
        }

        //血糖必填校验逻辑
        ProblemEntity requiredBeforeSugarProblem = getRequiredIndicator(safetyIndicator, "BeforeBloodSugar");
        ProblemEntity requiredAfterSugarProblem = getRequiredIndicator(safetyIndicator, "AfterBloodSugar");

        if (requiredBeforeSugarProblem != null || requiredAfterSugarProblem != null) {
            boolean beforeFilled = requiredIndicatorFilled(safetyIndicator, "BeforeBloodSugar", tagMap);
            boolean afterFilled = requiredIndicatorFilled(safetyIndicator, "AfterBloodSugar", tagMap);
            if (!beforeFilled && !afterFilled) {
                CustomToastUtil.showToast(getString(R.string.id_1574496698332024) + getString(R.string.id_63f87670e4b02057ca9fb1b4));
                return;
            }
        }


        //血氧必填校验逻辑
        ProblemEntity requiredBeforeSpO2Problem = getRequiredIndicator(safetyIndicator, "BeforeSpO2");
        ProblemEntity requiredAfterSpO2Problem = getRequiredIndicator(safetyIndicator, "AfterSpO2");

        if (requiredBeforeSpO2Problem != null || requiredAfterSpO2Problem != null) {
            boolean beforeFilled = requiredIndicatorFilled(safetyIndicator, "BeforeSpO2", tagMap);
            boolean afterFilled = requiredIndicatorFilled(safetyIndicator, "AfterSpO2", tagMap);
            if (!beforeFilled && !afterFilled) {
                CustomToastUtil.showToast(getString(R.string.id_1574496698332024) + getString(R.string.id_63da2de5e4b02057cfde1209));
                return;
            }
        }

        //其它必填内容（哮喘只提示标题）
        ProblemEntity requiredProblemEntity = getRequiredTitle(safetyIndicator, tagMap);
        if (requiredProblemEntity != null && !TextUtils.isEmpty(requiredProblemEntity.getTitle())) {
            // BeforeAsthma shows just the question title; any other missing question is prefixed
            // with the shared required-field string.
            if ("BeforeAsthma".equals(requiredProblemEntity.getKeyword())) {
                CustomToastUtil.showToast(requiredProblemEntity.getTitle());
            } else {
                CustomToastUtil.showToast(getString(R.string.id_1574496698332024) + requiredProblemEntity.getTitle());
            }
            return;
        }
        // The view model's answer arrives through getIndictorsMutable, which is observed in
        // onCreate.
        HashMap<String, String> submitHashMap = getSubmitMap(tagMap);
        if (submitHashMap != null) {
            mViewModel.submitIndictors(exerciseDate.exerciseId, safetyIndicator, submitHashMap);
        }
    }

    private HashMap<String, String> getSubmitMap(HashMap<String, String> tagMap) {
        // Removes entries with an empty value from the given map itself and returns that same map,
        // so tagMap is changed too. A null or empty map is returned unchanged.
        if (null != tagMap && !tagMap.isEmpty()) {
            if (tagMap.entrySet() != null) {
                Iterator<Map.Entry<String, String>> iterator = tagMap.entrySet().iterator();
                if (null != iterator) {
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        if (entry.getValue().isEmpty()) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return tagMap;
    }

    private boolean withoutScore(Map<String, String> tagMap) {
        // True only when the key is present and its value is exactly "-1"; a missing key, or any
        // other value, gives false.
        if (tagMap != null && tagMap.size() > 0 && tagMap.keySet().contains("BeforeDyspneaScore")) {
            return tagMap.get("BeforeDyspneaScore").equals("-1");
        }
        return false;
    }

    /**
     * 获取首个未填写的必填问题，已填写则返回null
     */
    private ProblemEntity getRequiredTitle(QuestionnaireEntity problemEntity, Map<String, String> tagMap) {
        // Returns the first required question with a keyword that is not filled. The paired
        // indicators are checked separately in submitIndictors.
        if (ListUtils.isNotEmpty(problemEntity.getQuestions())) {
            // Scans the questions in order. For example, required BeforeBloodPressure and
            // BeforeAsthma, both unanswered, return BeforeAsthma, because paired keywords are
            // skipped. Required questions without a keyword are ignored.
            for (ProblemEntity entity : problemEntity.getQuestions()) {
                if (entity.required) {
                    String keyword = entity.getKeyword();
                    if (!TextUtils.isEmpty(keyword)) {
                        if (tagMap != null && !tagMap.isEmpty() && tagMap.keySet().contains(keyword) && !TextUtils.isEmpty(tagMap.get(keyword))) {
                            continue;
                        } else if (isPairedIndicator(keyword)) {
                            continue;
                        } else {
                            return entity;
                        }
                    }
                }
            }
        }
        return null;
    }

    private boolean isPairedIndicator(String keyword) {
        // Exactly six keywords, all of them before/after pairs whose required check accepts either
        // side.
        return "BeforeBloodPressure".equals(keyword) || "AfterBloodPressure".equals(keyword)
                || "BeforeBloodSugar".equals(keyword) || "AfterBloodSugar".equals(keyword)
                || "BeforeSpO2".equals(keyword) || "AfterSpO2".equals(keyword);
    }

    /**
     * 获取必填的属性
     */
    private ProblemEntity getRequiredIndicator(QuestionnaireEntity problemEntity, String indicator) {
        // Returns the first required question whose keyword equals indicator, or null;
        // submitIndictors only tests the result for null.
        if (ListUtils.isNotEmpty(problemEntity.getQuestions())) {
            for (ProblemEntity entity : problemEntity.getQuestions()) {
                if (entity.required) {
                    String keyword = entity.getKeyword();
                    if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(indicator) && keyword.equals(indicator)) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 必填项是否填写
     */
    private boolean requiredIndicatorFilled(QuestionnaireEntity problemEntity, String indicator, Map<String, String> tagMap) {
        // The required flag is not consulted here. The result is true when a question with that
        // keyword exists and tagMap holds a non-empty answer for it, and false when the
        // questionnaire has no such keyword.
        if (ListUtils.isNotEmpty(problemEntity.getQuestions())) {
            for (ProblemEntity entity : problemEntity.getQuestions()) {
                String keyword = entity.getKeyword();
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(indicator) && keyword.equals(indicator)) {
                    if (tagMap != null && tagMap.keySet().contains(indicator) && !TextUtils.isEmpty(tagMap.get(indicator))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks the local media first; when it is missing, the download runs again, which disables
     * the start button until it completes.
     */
    private void startSport() {
        //首先检查本地视频音频资源是否已下载
        if (!ResDownloadManager.exerciseVodeoIsExist()) {
            checkMediaRes();
        } else {
            showTipsDialog(exerciseDate);
        }


    }

    private void setAlertDialog(SafetyIndicatorSubmitResult submitResult) {
        // When exercise is not allowed, only alertData is shown; onDialogEvent starts the sport
        // later if an IndictorDialogEvent with isStartSport arrives.
        if (submitResult.canExercise) {
            startSport();
        } else {
            if (null != submitResult.alertData) {
                SafeIndictorDialog.showIndictorsDialog(getActivity(), submitResult.alertData);
            }
        }
    }

    private void addOnScroll() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The threshold is 150dp: past it the header title shows with the white status
                // bar, and below it the title hides and the black status bar returns.
                if (scrollY > ViewUtils.dip2px(150)) {
                    mTvHeaderTitle.setVisibility(View.VISIBLE);
                    StatusBarUtils.setWhiteColor(ExercisePrepareActivity.this);
                } else {
                    mTvHeaderTitle.setVisibility(View.GONE);
                    StatusBarUtils.setStatusBarTextAndStatusBar(ExercisePrepareActivity.this, getResources().getColor(R.color.sport_black), false);
                }
            }
        });
    }

    /**
     * The preference is written as soon as the dialog is created, so the dialog appears only on
     * the first start, even if it is dismissed; later starts go straight to clickStart. The first
     * button continues to clickStart, and the second opens the battery optimisation settings and
     * drops the dialog reference.
     */
    private void showTipsDialog(ResultExerciseDomain resultExerciseDomain) {
        //首次打开此页需要跳系统，并检测智能手表连接
        if (!SPUtils.get(SpPathUtils.SP_BATTERY_SETTING, false)) {
            tipDialog = DialogUtils.createTwoButton(getActivity(),
                    "",
                    getString(R.string.id_63622dd8e4b05aca5a62882b),
                    view -> clickStart(resultExerciseDomain),
                    view -> {
                        SystemSettingUtils.batteryOptimizeSetting(getActivity());
                        tipDialog.cancel();
                        tipDialog = null;
                    });
            SPUtils.put(SpPathUtils.SP_BATTERY_SETTING, true);
        } else {
            clickStart(resultExerciseDomain);
        }
    }

    private void clickStart(ResultExerciseDomain resultExerciseDomain) {
        // When wear is set, either a heart-rate Bluetooth device or an ECG connection is enough.
        // Otherwise the exercise route opens, keep-alive is set, and this screen finishes, so
        // returning does not land here.
        boolean deviceIsConnect = BluetoothDeviceManager.getInstance().isConnected("device_type_heart_rate");
        boolean isEcgConnect = EcgDeviceManager.getInstance().isEcgConnected();
        if (resultExerciseDomain.wear
                && !deviceIsConnect && !isEcgConnect) { //需要智能手表
            ARouter.getInstance().build("/Exercise/ConnectDevice").navigation(getActivity(), new FragmentNavigationCallback(true));
        } else {
            ARouter.getInstance().build("/Exercise/Exercise").navigation();
            CommonApplication.setIsKeepAlive(true);
            finish();
        }
    }

    /**
     * 初始上传指标化验
     */
    private void initQuestionnaire(ViewGroup viewGroup, QuestionnaireEntity indicator) {
        // Builds one holder per non-null question and adds it to holders, registering this
        // activity as the listener for answers.
        if (ListUtils.isNotEmpty(indicator.getQuestions())) {
            for (ProblemEntity entity : indicator.getQuestions()) {
                if (entity != null) {
                    // Requires a non-null type. Only "input" questions with the "slideWithTitle"
                    // style are changed, and their degrees come from the first option.
                    if (entity.getType().equals("input") && "slideWithTitle".equals(entity.getStyle())) {
                        List<OptionRangeDegrees> list = entity.getOptions().get(0).getOptionRange().getDegrees();
                        if (!ListUtils.isEmpty(list)) {
                            //刻度首位插入-1，表示未评分
                            OptionRangeDegrees entityDegrees1 = new OptionRangeDegrees();
                            entityDegrees1.setDegree("-1");
                            entityDegrees1.setDescription("");
                            entityDegrees1.setDescriptionEn("");
                            entityDegrees1.setDescriptionEs("");
                            list.add(0, entityDegrees1);
                        }
                    }
                    ExerciseQuestionnaireViewHolder holder = ExerciseQuestionnaireViewHolder.createView(viewGroup, entity);
                    holder.setResultListener(this);
                    if (holder != null) {
                        holders.add(holder);
                    }

                }
            }
            // Runs after every holder exists, so the BeforeDyspnea holder is found wherever it
            // sits in the list.
            if (ListUtils.isNotEmpty(holders)) {
                for (ExerciseQuestionnaireViewHolder holder : holders) {
                    ProblemEntity entity = holder.getProblemEntity();
                    if (entity != null && "BeforeDyspnea".equals(entity.getKeyword())) {
                        holder.setHideRadioButton(true);
                    }
                }
            }
        }
    }

    /**
     * With isDialog true the text must be read through a countdown before confirming; otherwise
     * only the close icon dismisses it. Gravity 17 is Gravity.CENTER.
     */
    private CommonDialog showSafetyDialog(String title, boolean isDialog) {
        CommonDialog dialog = new CommonDialog(this);
        int layoutId = R.layout.exercise_dialog_safety_tips;
        if (DeviceInfoUtils.isTablet(this)) {
            layoutId = R.layout.exercise_dialog_safety_tips_land;
        }
        dialog.contentView(layoutId)
                .gravity(17)
                .animType(CommonDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(true)
                .show();

        if (null != title) {
            TextView textView = dialog.findViewById(R.id.tvMsg);
            textView.setText(title);
        }
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        Button btnConfirm = dialog.findViewById(R.id.bottomConfirm);
        btnConfirm.setEnabled(false);
        if (isDialog) {
            ivClose.setVisibility(View.INVISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
            // Counts 11 s in 1 s ticks, and each tick shows the whole seconds left; for example,
            // 9400 ms shows 9s. onFinish restores the plain label and enables confirm, the only
            // way out, since the close icon is hidden and setCancelable(false) blocks back and
            // outside taps.
            new CountDownTimer(11000, 1000) {
                public void onTick(long millisUntilFinished) {
                    int time = (int) (millisUntilFinished / 1000);
                    if (time > 0) {
                        btnConfirm.setText(getString(R.string.id_5de7aabae4b0c0c4ff031b9d) + "(" + time + "s" + ")");
                    }
                }

                public void onFinish() {
                    btnConfirm.setText(getString(R.string.id_5de7aabae4b0c0c4ff031b9d));
                    btnConfirm.setEnabled(true);
                }
            }.start();
            btnConfirm.setOnClickListener(view -> dialog.dismiss());
        } else {
            ivClose.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.GONE);
            ivClose.setOnClickListener(view -> dialog.dismiss());
        }
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    private void cleanChoice() {
        // Clears every answer except BeforeDyspnea and BeforeDyspneaScore, so the score's
        // visibility set through onResult still matches the kept dyspnea answer.
        if (ListUtils.isNotEmpty(holders)) {
            for (ExerciseQuestionnaireViewHolder holder : holders) {
                ProblemEntity entity = holder.getProblemEntity();
                if (entity != null && ("BeforeDyspnea".equals(entity.getKeyword()) || "BeforeDyspneaScore".equals(entity.getKeyword()))) {
                    //BeforeDyspnea 和 BeforeDyspneaScore 的选择不清空
                } else {
                    holder.cleanChoice();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(IndictorDialogEvent event) {
        // Starts the sport only when the event asks for it; EventBus delivers it on the main
        // thread.
        if (event.isStartSport) {
            startSport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(UpdateViewDataEvent event) {
        // The path equals this class's @Route, so another screen can close this one by posting
        // that event.
        if (event != null && "/Exercise/Prepare".equals(event.getRoutePath())) {
            finish();
        }
    }

    @Override
    public void onNetReload(View v) {
        // Fetches the exercise again; the result reaches the exercise observer in onCreate and so
        // runs initDate.
        mViewModel.getExerciseData();
    }

    /**
     * 检查资源是否可用
     */
    private void checkMediaRes() {

        // The button stays disabled with the downloading label until onCompleted, including when
        // no data is found below.
        if (null != btnStart) {
            btnStart.setEnabled(false);
            btnStart.setText(getString(R.string.id_5ddb7300e4b0c0c41ac5df99));
        }

        if (null != pbDownload) {
            pbDownload.setVisibility(View.VISIBLE);
        }
        // Reads ExerciseDataHolder rather than exerciseDate; when the holder has no data, a toast
        // is shown and the start button stays disabled.
        ResultExerciseDomain data = ExerciseDataHolder.getResultExerciseDomain();
        if (null != data) {

            ExerciseSourceDomain source = data.exerciseDetail;
            hasError = false;
            // Empty meta objects make sure prepareDownload receives their lists instead of a null
            // meta object.
            if (null == source.audioMetas) source.audioMetas = new AudioMetaDomain();
            if (null == source.videoMetas) source.videoMetas = new VideoMetaDomain();

            ResDownloadManager.getInstance().setDownloadListCallBack(new DownloadListCallBack() {
                @Override
                public void onCompleted(List audioMetas, List videoMetas, List otherMetas) {
                    if (pbDownload != null) {
                        pbDownload.setVisibility(View.GONE);
                    }
                    if (btnStart != null) {
                        btnStart.setText(getString(R.string.id_1574496698315097));
                        btnStart.setEnabled(true);
                    }
                    // Removes the callback after completion so later download events no longer
                    // update this screen.
                    ResDownloadManager.getInstance().setDownloadListCallBack(null);
                }

                @Override
                public void onThisFileCompleted(int fileNum, int position, DownloadFileEntity fileEntity) {
                    StringBuffer sb = new StringBuffer(getString(R.string.id_5ddb7300e4b0c0c41ac5df99));

                    // Integer percent: fileNum 3 with position 4 gives 75, and 2 with 5 gives 40.
                    int progress = fileNum * 100 / position;

                    sb.append("  ").append(progress).append(getString(R.string.common_unit_percentage));

                    if (pbDownload != null) {
                        pbDownload.setProgress(progress);
                    }

                    if (btnStart != null) {
                        btnStart.setText(sb);
                    }



                }

                @Override
                public void onThisFileError(int fileNum, int position, DownloadFileEntity fileEntity) {
                    // Marks the failure so network() can retry; the toast differs by whether any
                    // network is connected.
                    hasError = true;
                    if (!NetUtils.isNetworkConnected()) {
                        ToastUtils.showImgToast(getString(R.string.id_1574828129746495));
                    } else {
                        ToastUtils.showImgToast(getString(R.string.id_5de0f42de4b0c0c4f5a38964));
                    }
                }

                @Override
                public void onThisFileSuccess(long current, long total, int fileNum, int position, DownloadFileEntity fileEntity) {

                }

                @Override
                public String setTag() {
                    return "Resources";
                }
            });


            ResDownloadManager.getInstance().prepareDownload(source.audioMetas.audios, source.videoMetas.videos, false);


        } else {
            ToastUtils.showToast(getString(R.string.id_1574496698365614));
        }
    }


    @Network(netType = NetType.AUTO)
    public void network(NetType type) {
        // Offline shows a toast; a reconnection after a file error shows another toast and reruns
        // checkMediaRes, which resets hasError.
        if (NetType.NONE.equals(type)) {
            ToastUtils.showToast(R.string.id_1574828129746495);
        } else if (hasError) {
            ToastUtils.showToast(getString(R.string.id_5de0f3ede4b0c0c4f5a38962));
            checkMediaRes();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running download when the screen is destroyed.
        ResDownloadManager.getInstance().closeDownload();
    }

    /**
     * Back does nothing here; the screen is left through the close buttons, tvFinish or the
     * navigation routes.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResult(String keyword, String answer, boolean isShow) {
        // Only BeforeDyspnea answers matter: isShow both shows the BeforeDyspneaScore holder and
        // marks it for submission, so hiding it also drops its answer from submitIndictors.
        if ("BeforeDyspnea".equals(keyword) && ListUtils.isNotEmpty(holders)) {
            for (ExerciseQuestionnaireViewHolder holder : holders) {
                ProblemEntity entity = holder.getProblemEntity();
                if (entity != null && "BeforeDyspneaScore".equals(entity.getKeyword())) {
                    holder.setVisibility(isShow);
                    holder.setSubmit(isShow);
                }
            }
        }
    }

    public void showErrorLayout() {
        // isRecipeError is set only when the error layout is bound, and it makes the finish and
        // header-title clicks post a home refresh event; the header also becomes visible with a
        // white status bar.
        if (llError != null) {
            isRecipeError = true;
            mTvHeaderTitle.setVisibility(View.VISIBLE);
            StatusBarUtils.setWhiteColor(this);
            llError.setVisibility(View.VISIBLE);
        }
    }
}
