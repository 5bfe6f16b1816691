package cn.quateza.patient.sport.activity.exercise;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.dialog.HeartRateHighTispDialog;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.VideoViewDomain;
import cn.quateza.patient.sport.entity.ActionQuestionnaire;
import cn.quateza.patient.sport.entity.InvalidateDomain;
import cn.quateza.patient.sport.entity.OperationDomain;
import cn.quateza.patient.sport.entity.QuestionDomain;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.SkipActionQuestionnaireAnswerDomain;
import cn.quateza.patient.sport.entity.SkipQuestionnaireDomain;
import cn.quateza.patient.sport.entity.SkipReasonDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.android.jsbridge.bridge.CallBackFunction;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.entity.web.JSEntity;
import com.torsavel.commonlib.view.LoadingProgressBar;
import java.util.ArrayList;
import java.util.List;

/**
 * 训练包的训练界面
 */

public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {

    @BindView(3600)
    ImageView iv_pause_land;
    @BindView(3740)
    LinearLayout ll_target_heartrate_land;
    @BindView(3998)
    RelativeLayout rl_heartrate_land;
    @BindView(4001)
    RelativeLayout rl_other;
    @BindView(4004)
    RelativeLayout rl_skip_reason;
    @BindView(4255)
    TextView tvGoOn;
    @BindView(4280)
    TextView tvLa;
    @BindView(4422)
    TextView tv_action_name;
    @BindView(4423)
    TextView tv_action_time;
    @BindView(4444)
    TextView tv_round_name_land;

    private LinearLayout llLoadingRoot;
    private LinearLayout ll_answer_content;
    private LoadingProgressBar pbHandsUp;
    private RelativeLayout rlHandsUp;
    private RelativeLayout rlHandsUpBg;
    private TextView tvSkipHandsUp;
    private boolean isSkipAnimation = false;

    List<SkipActionQuestionnaireAnswerDomain> answerList = new ArrayList<>();

    /**
     * 初始化跳过动作的问卷
     */
    private void initQuestionnaireLayout(ActionQuestionnaire questionnaire) {
        rl_skip_reason.setVisibility(View.VISIBLE);
        rl_skip_reason.removeAllViews();
        // Only the first question of the questionnaire is rendered; any later items are ignored
        // here and in the submitted answer.
        if (questionnaire.items != null && !questionnaire.items.isEmpty()) {
            QuestionDomain questionDomain = questionnaire.items.get(0);
            if (questionDomain.answers != null && !questionDomain.answers.isEmpty()) {
                // answerList is cleared only when the question has answers; otherwise the previous
                // call's answers stay and the emptiness check below can still render them.
                if (answerList != null) {
                    answerList.clear();
                }
                // Each answer arrives untyped, so it is round-tripped through JSON to turn it into
                // SkipActionQuestionnaireAnswerDomain.
                for (Object item : questionDomain.answers) {
                    SkipActionQuestionnaireAnswerDomain answerDomain = GsonUtils.toDomain(GsonUtils.toJson(item),
                            SkipActionQuestionnaireAnswerDomain.class);
                    answerList.add(answerDomain);
                }
            }
            if (!answerList.isEmpty()) {
                View questionView = LayoutInflater.from(this).inflate(R.layout.exercise_item_exercise_question, null);
                questionView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                rl_skip_reason.addView(questionView);
                ImageView ivCancel = (ImageView) questionView.findViewById(R.id.iv_cancle);
                // Cancelling returns to the current round rather than advancing, unlike a
                // submitted answer, which calls nextView.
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
                // Only the "radio" widget renders answers; any other widget shows the question
                // layout with just its cancel button.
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
                ivRight.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.GONE);
            }
            tvText.setText(answer.title);
            llParent.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The item check is repeated because the questionnaire object may have changed
                    // since rendering, and get(0) below needs a non-empty list.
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
                            SkipQuestionnaireDomain.SkipAnswerDomain answerDomain = new SkipQuestionnaireDomain().new SkipAnswerDomain();
                            answerDomain.id = answer.answerId;
                            answerDomain.description = answer.title;
                            questionnaireDomain.answers.add(answerDomain);
                            reasonDomain.questionnaireAnswers.add(questionnaireDomain);
                            reasons.add(reasonDomain);
                            // Order matters: the reason is saved and playback resumed before
                            // nextView moves past the skipped action.
                            mViewModel.saveSkipReasons(reasons);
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
                // Whitespace-only input is rejected with a toast; accepted text is sent untrimmed
                // as the answer description.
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
                    // The typed text replaces the answer title as the description, while the id
                    // still identifies the chosen option.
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
     * Count videos ignore the rate string and show remaining repetitions; only timed videos
     * display the rate text as given.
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


    long remainderTime;
    private void setRemainderCount() {
        //当前剩余计数
       int remainCount=CurrentActionUtil.getCurrentVideoCountDown();
       //单次动作的时长
       long singlVideoTime=CurrentActionUtil.getSingleVideoTime();
       // A zero remainderTime means no elapsed-time figure is available, so the plain remaining
       // count is shown instead of a time-based estimate.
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
        if (viewData instanceof InvalidateDomain) {
            InvalidateDomain domain = (InvalidateDomain) viewData;
            rl_other.removeAllViews();
            // Only the first layout of the domain is inflated; an empty layouts list throws here.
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
        // Both views are hidden first so each call starts from a clean state; a null or empty
        // component list leaves them hidden.
        tv_round_name_land.setVisibility(View.GONE);
        rl_heartrate_land.setVisibility(View.GONE);
        if (viewData == null) return;
        // The cast is unchecked: viewData must be a List of String ids, or a ClassCastException
        // surfaces only at the contains call below.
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

    @BindView(4430)
    TextView tv_finish;
    @BindView(4440)
    TextView tv_resume;
    @BindView(4432)
    TextView tv_gotoround;

    /**
     * 展示暂停页面的控制按钮
     */
    private void showPauseOperation(Object viewData) {
        if (viewData == null) {
            iv_pause_land.setVisibility(View.GONE);
        } else {
            iv_pause_land.setVisibility(View.VISIBLE);
            // All controls are hidden before the loop so only operations present in the list
            // become visible.
            tv_finish.setVisibility(View.GONE);
            tv_resume.setVisibility(View.GONE);
            tv_gotoround.setVisibility(View.GONE);
            tvGoOn.setVisibility(View.GONE);
            tvLa.setVisibility(View.GONE);
            // The dialog's go and end buttons are reset on every call; the continue button is only
            // ever switched on here, never off.
            heartRateHighTispDialog.setShwoGo(false).setShwoEnd(false);
            // The list passed in is a fallback: a non-empty pauseOperations list on the current
            // round takes precedence.
            List<OperationDomain> domains = (List<OperationDomain>) viewData;
            AbstractContext context = ExerciseContext.getInstance();
            if (context != null) {
                RoundDomain currentDomin = (RoundDomain) context.getCurrentStage();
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
                        tv_gotoround.setVisibility(View.GONE);
                        tvLa.setVisibility(View.GONE);
                        heartRateHighTispDialog.setShwoGo(false);
                    } else {
                        tv_gotoround.setVisibility(View.VISIBLE);
                        tv_gotoround.setText(text.detail.title);
                        // The round id is stored as the view tag so the click handler can tell
                        // which round to jump to.
                        tv_gotoround.setTag(text.detail.roundId);
                        tvLa.setVisibility(View.VISIBLE);
                        tvLa.setTag(text.detail.roundId);
                        heartRateHighTispDialog.setShwoGo(true).setTextGo(text.detail.title).setRoundId(text.detail.roundId);
                    }
                }
            }
        }

    }

    private ResVideoDomain currentAction;


    /**
     * 初始化视频view
     */
    private void initVideoView(String type, VideoViewDomain videoViewDomain) {
        currentAction = videoViewDomain.getVideo();
        updateProgressUI();
        String totalTime = TimeUtils.format(videoViewDomain.getValue(), ":", "");
        AbstractContext con = ExerciseContext.getInstance();
        tv_round_name_land.setText(con.getCurrentStageName());
        tv_action_name.setText(videoViewDomain.getViewName());
        setTypeface(tv_action_time);
        setTypeface(tv_round_name_land);
        // Count videos start by showing remaining repetitions; timed videos show the total
        // duration formatted with ":" separators.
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
        switch (type) {
            case "REST":
                // REST and round transitions only fill in their views when the data is a
                // TransitionViewDomain; other data leaves the inflated layout unpopulated.
                if (viewData instanceof TransitionViewDomain) {
                    final TransitionViewDomain transitionViewDomain = (TransitionViewDomain) viewData;
                    findRestViewId(inflate, transitionViewDomain);
                }
                break;
            // Sport and assessment starts share one start layout and need no view data.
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
        // The suffix is appended to the existing user agent so pages can recognise the app while
        // keeping the default browser identification.
        webView.getSettings().setUserAgentString(userAgent + " Torsavel");
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置font不随系统变化而变化
        webView.getSettings().setDefaultFixedFontSize(100);
        // A fixed text zoom of 100 keeps page font size independent of the system font setting.
        webView.getSettings().setTextZoom(100);

        // Mixed content mode exists only from API 21; older versions keep their default handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }


    private HeartRateHighTispDialog heartRateHighTispDialog;


    /************************************************js************************************************/
    private GifDrawable gifDrawable;

    /**
     * 执行js
     */
    private void excuteJS(CallBackFunction function, final JSEntity entity) {
        if (entity == null) return;
        // entity.rel must be non-null; a null rel throws here. Unknown rel values are ignored.
        if (entity.rel.equals("js.FinishAR")) {
            //完成AR游戏

            clearARComponent();

            mViewModel.finishCurrentView();
        } else if (entity.rel.equals("js.GameStart")) {
            //可以用来控制内部游戏布局开始动画
            isSkipAnimation = false;
            finishLoading();

            // The loading timer is cancelled once the game reports it has started, so it does not
            // fire over a running game.
            cancelBfmLoadingTimer();
        } else if (entity.rel.equals("js.OnSendHandPoseProgress")) {
            updateHandsUpProgress(entity);
        } else if (entity.rel.equals("js.OnSendHandPose")) {
            hideARPrepareVideoView();
        } else if (entity.rel.equals("js.OnPlayGame")) {
            bfmTimeCountDown();
            playGameAudio();
        }
    }

    private int delay = 4000;
    private void finishLoading() {

        if (gifDrawable != null) {
            gifDrawable.start();
            // With a GIF present the hand-up prompt waits half of delay, 4000 / 2 = 2000 ms, so
            // the GIF plays first.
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
        // The AR game is told to start hand-pose checking at the same moment the prompt becomes
        // visible.
        arGameOperation("OnStartCheckHandPose");
        // rlHandsUp is used here without the null check applied above, so it must already be bound
        // when this runs.
        rlHandsUp.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlHandsUpBg != null) {
                    rlHandsUpBg.setVisibility(View.GONE);
                }
                // After 2500 ms the background is hidden and the animation starts only if no skip
                // happened meanwhile.
                if (rlHandsUp != null && !isSkipAnimation) {
                    startHandsUpAnimation();
                }
            }
        }, 2500L);
    }

}
