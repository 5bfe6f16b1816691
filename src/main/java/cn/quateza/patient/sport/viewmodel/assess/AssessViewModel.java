/*
 * Drives one guided assessment session: it loads the stored assessment, hands each item to an
 * AssessManager for playback, and reacts to the manager's callbacks through AssessStareListener.
 * Control runs from initView to start(), which picks the current item by assessItemId, may first
 * send the user to connect a heart-rate device, and then plays the item. When an item completes,
 * onComplete builds the submission and submitAssessData sends it to one of three endpoints. A
 * generic item's server reply either ends the session or names the next item id, which start()
 * then runs, so items chain through server responses. The 6MWT and 1MSTST items share start time,
 * rest time and heart-rate fields that the screen fills while the test runs. Their submission ends
 * by routing to a result page instead of chaining.
 */
package cn.quateza.patient.sport.viewmodel.assess;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.activity.assess.AssessActivity;
import cn.quateza.patient.sport.common.assess.AssessManager;
import cn.quateza.patient.sport.common.assess.interf.AssessStareListener;
import cn.quateza.patient.sport.common.assess.interf.AssessUpdateUiListener;
import cn.quateza.patient.sport.common.holder.AssessmentDataHolder;
import cn.quateza.patient.sport.entity.BrogDegreeDomain;
import cn.quateza.patient.sport.entity.assess.Assess1MSTSTDetails;
import cn.quateza.patient.sport.entity.assess.Assess6MWTDetails;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.entity.assess.AssessIndicators;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessOperateEntity;
import cn.quateza.patient.sport.entity.assess.AssessProcessPrepare;
import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitResultEntity;
import cn.quateza.patient.sport.entity.assess.Submit1MSTSTAssess;
import cn.quateza.patient.sport.entity.assess.Submit6MWTAssess;
import cn.quateza.patient.sport.entity.assess.ViewDetail;
import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;
import cn.quateza.patient.sport.entity.health.HealthyDataEntity;
import cn.quateza.patient.sport.entity.questionnaire.ProblemEntity;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.model.AssessModel;
import cn.quateza.patient.sport.viewholder.AssessQuestionnaireViewHolder;
import cn.quateza.patient.sport.viewholder.TransitionPageViewViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.commonlibrary.base.AppManager;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.blelib.BluetoothDeviceManager;
import com.torsavel.blelib.conn.device.HeartRateDevice;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.util.CustomToastUtil;
import com.torsavel.commonlib.util.DialogUtils;
import com.torsavel.commonlib.util.ecg.EcgDeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lifecycle-scoped controller for the assessment screen; it also acts as the AssessManager's event
 * sink, so the manager's callbacks arrive here and are forwarded or turned into LiveData posts.
 */
public class AssessViewModel extends BaseViewModel<AssessModel> implements AssessStareListener {
    /**
     * Items of the loaded assessment; they are searched by id and by action type. This stays null
     * when initView rejected the data.
     */
    private List<AssessItemEntity> assessmentItems;
    private List<ResourcesEntity> multimediaResources;
    private AssessManager assessManager;
    /**
     * Id of the whole assessment process, used in every submission and in the report route built
     * by endAssess.
     */
    private long assessId;
    /**
     * Id of the item now being run. It starts as the first item's id, can be replaced by a saved
     * resume id, and is advanced by each generic submission reply.
     */
    public long assessItemId;
    /**
     * True from startAssrssItem until submitAssessData begins, exposed through isStart().
     */
    private boolean isStart;
    private AssessUpdateUiListener listener;
    private AssessProcessPrepare assessProcessPrepare;
    private AssessSubmitEntity assessSubmitEntity;
    private long userId;
    /**
     * Request code passed with the heart-rate device route, so the activity can match that page's
     * result.
     */
    public int CODE_MY_DEVICE = 0xcb;
    /**
     * When set, no heart-rate device is demanded, and an item keyed QuietHeartRate pauses and
     * waits for a typed value.
     */
    private boolean isManualHeartRate;
    /**
     * Set while a 1MSTST indicator request is in flight and cleared on success, error or load end.
     * The screen reads it through getIsClickStart.
     */
    private boolean isClickStart = false;

    private static final String QUIET_HEART_RATE_KEY = "QuietHeartRate";
    private AssessQuestionnaireViewHolder questionnaireViewHolder;

    public AssessViewModel(Application application) {
        super(application);
    }

    public void setIsManualHeartRate(boolean isManualHeartRate) {
        this.isManualHeartRate = isManualHeartRate;
    }

    /**
     * Accepts a typed heart rate only when it parses as an int from 50 to 120 inclusive. It then
     * creates one sample per second for one minute: i runs 0, 1000, up to 59000, giving 60 entries
     * stamped now+i with the same value. These samples are fed to the manager, which is then told
     * to complete the item. For example, "72" gives 60 samples of 72 and returns true, while "130"
     * or "abc" returns false and adds nothing.
     */
    public boolean manualHeartRate(String value) {
        try {
            int intValue = Integer.parseInt(value);
            if (intValue < 50 || intValue > 120) {
                return false;
            }
            List<HeartRateDataEntity> heartRateDataEntities = ListUtils.newArrayList();
            long currentTimeMillis = System.currentTimeMillis();
            // The limit is 60 000 ms in steps of 1000 ms, so the loop runs exactly 60 times.
            for (int i = 0; i < 60 * 1000; i += 1000) {
                heartRateDataEntities.add(new HeartRateDataEntity(currentTimeMillis + i, intValue));
            }
            // The manager must hold the samples before complete() runs, so the completed item
            // carries this heart-rate data.
            assessManager.addFakeHeartRateDatas(heartRateDataEntities);
            assessManager.complete();
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Sets up the session only when the stored assessment has resources, has items, and has a
     * non-null first item. Otherwise every field stays at its default and assessManager stays
     * null, so all the null-guarded delegating methods below do nothing.
     */
    public void initView(SportPlayerView playerView, AssessQuestionnaireViewHolder questionnaireViewHolder, TransitionPageViewViewHolder transitionPageViewViewHolder) {
        AssessEntity assessEntity = mModel.queryAssessData();
        if (assessEntity != null
                && !ListUtils.isEmpty(assessEntity.getMultimediaResources())
                && !ListUtils.isEmpty(assessEntity.getAssessmentItems())
                && assessEntity.getAssessmentItems().get(0) != null) {
            this.questionnaireViewHolder = questionnaireViewHolder;
            assessId = assessEntity.getId();
            userId = assessEntity.getUserId();
            assessmentItems = assessEntity.getAssessmentItems();
            assessProcessPrepare = assessEntity.headView;
            multimediaResources = assessEntity.getMultimediaResources();
            assessItemId = assessmentItems.get(0).getId();
            // Resume support: when the continue flag is stored, the saved next-item id replaces
            // the first item. The id is used only if it is positive, since 0 is the stored
            // default.
            boolean needContinue = SPUtils.get("assess_need_continue", false);
            if (needContinue) {
                long nextAssessId = SPUtils.get("assess_next_assessment_id", 0L);
                if (nextAssessId > 0) {
                    assessItemId = nextAssessId;
                }
            }
            // One submission entity serves the whole session; onComplete overwrites its data for
            // each item.
            assessSubmitEntity = new AssessSubmitEntity();
            assessSubmitEntity.setAssessmentProcessId(assessEntity.getId());
            assessSubmitEntity.setUserId(userId);
            assessManager = new AssessManager(assessEntity,
                    playerView,
                    questionnaireViewHolder,
                    transitionPageViewViewHolder);
            // Registering this view model as listener routes video and completion events back into
            // onBeginVideo, onEndVideo, onPlayVideo and onComplete.
            assessManager.setAssessStareListener(this);
            assessManager.setPlayMp3(true);
        }
    }

    /**
     * Each getter below passes its own key to subscribe, so the UI observes a separate channel per
     * event type.
     */
    public MutableLiveData<Object> getManualHeartRateMutable() {
        return subscribe("getManualHeartRateMutable");
    }

    public MutableLiveData<Object> notifyShowPauseView() {
        return subscribe("notifyShowPauseView");
    }


    public MutableLiveData<Object> getIndicatorsMutable() {
        return subscribe("indicators");
    }

    public MutableLiveData<Object> get1MSTSTIndicatorsMutable() {
        return subscribe("1MSTSTIndicators");
    }

    public MutableLiveData<BrogDegreeDomain> getRPEMutable() {
        return subscribe("rpe");
    }

    /**
     * Entry point for running the current item. A missing item, or an item with no views, ends the
     * whole assessment instead. 1MSTST items start straight away. A 6MWT item skips the device
     * check once it has already been sent to the device page, so returning from that page does not
     * loop back to it. Every other item must pass checkNeedHeartRate first.
     */
    public void start() {
        AssessItemEntity assessItemEntity = checkAssessmentItems(assessItemId);
        if (assessItemEntity == null || !ListUtils.isNotEmpty(assessItemEntity.getAssessmentViews())) {
            endAssess();
            return;
        }
        if (!TextUtils.isEmpty(assessItemEntity.assessmentActionType) && assessItemEntity.assessmentActionType.equals("6MWT")) {
            if (assessItemEntity.hasJumpedConnectDevice) {
                startAssrssItem(assessItemEntity);
            } else {
                checkAndStartAssessItem(assessItemEntity);
            }
        } else if (!TextUtils.isEmpty(assessItemEntity.assessmentActionType) && assessItemEntity.assessmentActionType.equals("1MSTST")) {
            startAssrssItem(assessItemEntity);
        } else {
            checkAndStartAssessItem(assessItemEntity);
        }
    }

    /**
     * When the check fails, the device page has been opened and the item is left unstarted. A
     * later call to start() runs it.
     */
    private void checkAndStartAssessItem(AssessItemEntity assessItemEntity) {
        if (checkNeedHeartRate(assessItemEntity)) {
            startAssrssItem(assessItemEntity);
        }
    }

    /**
     * The UI listener is told before the manager starts, so the screen can prepare for the item
     * before playback begins.
     */
    private void startAssrssItem(AssessItemEntity assessItemEntity) {
        isStart = true;
        if (listener != null) {
            listener.onStartAssrssItem(assessItemEntity);
        }
        if (assessManager != null) {
            assessManager.start(assessItemEntity);
            String assessKey = assessItemEntity.getKey();
            // In manual mode the resting-rate item is paused right after it starts, and an empty
            // value is posted to ask the UI for a typed rate. manualHeartRate then supplies the
            // data and completes the item.
            if (isManualHeartRate && QUIET_HEART_RATE_KEY.equals(assessKey)) {
                pause();
                getManualHeartRateMutable().postValue("");
            }
        }
    }

    public void repeat() {
        if (assessManager != null) {
            assessManager.repeat();
        }
    }

    /**
     * Moves on by ending the current playback in the manager, not by changing assessItemId. The
     * next item id arrives only from a submission reply.
     */
    public void next() {
        if (assessManager != null) {
            assessManager.end();
        }
    }

    /**
     * Reports a play completion with no resource to the manager, which is how the 6MWT preparation
     * stage is closed from the UI.
     */
    public void finish6MWTPrepareAndNext() {
        if (assessManager != null) {
            assessManager.onPlayCompleted(null);
        }
    }

    public void pause() {
        if (assessManager != null) {
            assessManager.pause();
        }
    }

    public void resume() {
        if (assessManager != null) {
            assessManager.resume();
        }
    }

    /**
     * Clears the manager; onCleared also calls this when the view model is destroyed.
     */
    public void end() {
        if (assessManager != null) {
            assessManager.clear();
        }
    }

    /**
     * Linear search that returns the first item whose id matches. It returns null for a null or
     * empty list or when nothing matches, and every caller here checks for that null.
     */
    private AssessItemEntity checkAssessmentItems(long id) {
        if (ListUtils.isNotEmpty(assessmentItems)) {
            for (AssessItemEntity assessmentItem : assessmentItems) {
                if (id == assessmentItem.getId()) {
                    return assessmentItem;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public void onBeginVideo(AssessOperateEntity assessOperateEntity, ResourcesEntity multimediaResource) {
        // Only the first view of an item (selfIndexInArray 0) that stays on its last frame is
        // marked for a repeat prompt. The flag set here is consumed in onEndVideo.
        if (assessOperateEntity.selfIndexInArray == 0 && assessOperateEntity.isStayLastFrame()) {
            assessOperateEntity.isShowRepeat = true;
        }
        if (listener != null)
            listener.onBeginVideo(assessOperateEntity, multimediaResource);
    }

    @Override
    public void onEndVideo(AssessOperateEntity assessOperateEntity, ResourcesEntity multimediaResource) {
        // The repeat flag is reset before the post, so the pause view is requested once per marked
        // playback. It is requested only when the entity has a non-null first view operation.
        if (ListUtils.isNotEmpty(assessOperateEntity.getViewOperations())
                && assessOperateEntity.getViewOperations().get(0) != null) {
            int selfIndex = assessOperateEntity.selfIndexInArray;
            if (selfIndex == 0 && assessOperateEntity.isShowRepeat) {
                assessOperateEntity.isShowRepeat = false;
                notifyShowPauseView().postValue("");
            }
        }
    }

    @Override
    public void onPlayVideo(long currentPosition) {
        if (listener != null) {
            listener.onPlayVideo(currentPosition);
        }
    }

    @Override
    public void onComplete(AssessSubmitEntity.AssessmentDataBean assessmentData) {
        // The time is stamped when the item completes, and each completion replaces the data list
        // with a single entry for this item.
        assessSubmitEntity.setStartTime(System.currentTimeMillis());
        List<AssessSubmitEntity.AssessmentDataBean> assessmentDataBeans = ListUtils.newArrayList(assessmentData);
        assessSubmitEntity.setAssessmentData(assessmentDataBeans);
        AssessItemEntity assessItemEntity = checkAssessmentItems(assessItemId);
        // title and resultContent default to empty strings, so the confirmation text still builds
        // when the item or tags are missing.
        String title = "";
        if (assessItemEntity != null && !TextUtils.isEmpty(assessItemEntity.getDisplayName())) {
            title = assessItemEntity.getDisplayName();
        }
        String resultContent = "";
        if (assessmentData != null && ListUtils.isNotEmpty(assessmentData.getQuestionnairePostData())) {
            AssessSubmitEntity.QuestionnaireDataBean questionnaireDataBean = assessmentData.getQuestionnairePostData().get(0);
            if (questionnaireDataBean != null && questionnaireDataBean.getTag() != null) {
                Map<String, String> tagMap = questionnaireDataBean.getTag();
                if (!tagMap.isEmpty()) {
                    // resultContent ends as the last value the tag map yields when iterated; with
                    // a single tag that is simply its value.
                    for (String value : tagMap.values()) {
                        resultContent = value;
                    }
                }
            }
        }
        // 问卷信息获取
        boolean has5StepIncrementWheel = false;
        // Only the first question of the first original questionnaire is checked. A radio question
        // styled autoIncrementWheel turns on the confirmation dialog below.
        if (assessmentData != null && ListUtils.isNotEmpty(assessmentData.getOriginalJsonData())) {
            QuestionnaireEntity questionnaireEntity = assessmentData.getOriginalJsonData().get(0);
            List<ProblemEntity> questionlist = questionnaireEntity.questions;
            if (ListUtils.isNotEmpty(questionlist)) {
                ProblemEntity problemEntity = questionlist.get(0);
                if (!TextUtils.isEmpty(problemEntity.getType())
                        && problemEntity.getType().equals("radio")
                        && !TextUtils.isEmpty(problemEntity.getStyle())
                        && problemEntity.getStyle().equals("autoIncrementWheel")) {
                    has5StepIncrementWheel = true;
                }
            }
        }

        // 1MSTST items skip the confirmation even when they use the wheel question, and go
        // straight to submission.
        boolean is1MSTST = false;
        AssessItemEntity assessItemEntity1 = checkAssessmentItems(assessItemId);
        if (assessItemEntity1 != null && "1MSTST".equals(assessItemEntity1.assessmentActionType)) {
            is1MSTST = true;
        }

        if (has5StepIncrementWheel && !is1MSTST) {
            // The dialog shows "title:  result". The first listener wipes both answer lists and
            // shows the questionnaire again so the user can answer anew. The second listener
            // submits.
            DialogUtils.twoButtonNoTitle(getActivity(), title + ":  " + resultContent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionnaireViewHolder != null) {
                        //清除之前的数据
                        if (assessmentData.getQuestionnairePostData() != null) {
                            assessmentData.getQuestionnairePostData().clear();
                        }
                        if (assessmentData.getOriginalJsonData() != null) {
                            assessmentData.getOriginalJsonData().clear();
                        }
                        questionnaireViewHolder.showItem();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAssessData();
                }
            });
        } else {
            submitAssessData();
        }
    }

    public MutableLiveData<Integer> getErrorMutable() {
        return subscribe("getErrorMutable");
    }

    /**
     * Routes the finished item to one of three submissions: the 6MWT item by id match, a 1MSTST
     * item by action type, or the generic endpoint for everything else. The first two return
     * early, so the generic callback is built only for other items.
     */
    public void submitAssessData() {
        showLoadingServiceSuccess(true);
        showProgressVisible(true);
        isStart = false;
        // The id must be positive and equal to the 6MWT item's id; an unset id of 0 never matches
        // here.
        AssessItemEntity sixMWTAssessItemEntity = get6MWT();
        if (sixMWTAssessItemEntity != null
                && assessItemId > 0
                && assessItemId == sixMWTAssessItemEntity.getId()) {
            // 提交6分钟评估
            submit6MWTAssess();
            return;
        }

        boolean is1MSTST = false;
        AssessItemEntity assessItemEntity1 = checkAssessmentItems(assessItemId);
        if (assessItemEntity1 != null && "1MSTST".equals(assessItemEntity1.assessmentActionType)) {
            is1MSTST = true;
        }
        if (is1MSTST) {
            // 提交1MSTST评估
            submit1MSTSTAssess();
            return;
        }

        CommonHttpCallBack commonHttpCallBack = new CommonHttpCallBack<ResponseJson<AssessSubmitResultEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AssessSubmitResultEntity> basicResponse) {
                // Status 706 or 400 is posted to the error channel for the UI and does not advance
                // the session.
                if (basicResponse.status == 706 ||
                        basicResponse.status == 400) {
                    getErrorMutable().postValue(basicResponse.status);
                } else {
                    if (basicResponse.data != null) {
                        AssessSubmitResultEntity assessSubmitResultEntity = basicResponse.data;
                        boolean isEnd = assessSubmitResultEntity.isIsEnd();
                        if (isEnd) {
                            endAssess();
                        } else {
                            // The next id is saved before start() runs, so a resumed session via
                            // initView picks up at this item. start() then looks it up, and ends
                            // the assessment if it is not in the list.
                            assessItemId = assessSubmitResultEntity.getNextAssessmentId();
                            SPUtils.put("assess_next_assessment_id", assessItemId);
                            start();
                        }
                    } else {
                        onError(basicResponse.status, "data is null");
                    }
                }
            }

            @Override
            public void isError(String error) {
                // A failed request shows the error page; its reload calls onReload, which submits
                // again with the same entity.
                requestComplete(true, ErrorPage.class);
            }

            @Override
            public void onReload() {
                submitAssessData();
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                requestComplete(true);
            }
        };

        // Indicator-recording sessions send only the first heart-rate list of the first data
        // detail, together with the bound heart-rate device's name. If either list is empty, 500
        // is posted to the error channel and no request is made.
        if (((AssessActivity) getActivity()).isRecordIndicator) {
            int indicatorCategory = ((AssessActivity) getActivity()).indicatorCategory;
            String followupItemId = ((AssessActivity) getActivity()).followupItemId;
            List<AssessSubmitEntity.AssessmentDataBean> assessmentDataDetails = assessSubmitEntity.getAssessmentDataDetails();
            if (assessmentDataDetails.size() > 0) {
                List<List<HeartRateDataEntity>> heartRates = assessmentDataDetails.get(0).getHeartRates();
                if (heartRates.size() > 0) {
                    List<HeartRateDataEntity> heartRateDataEntities = heartRates.get(0);
                    String deviceName = BluetoothDeviceManager.getInstance().getBindDeviceName("device_type_heart_rate");
                    mModel.requestSubmitIndexData(followupItemId, indicatorCategory, deviceName, heartRateDataEntities, commonHttpCallBack);
                } else {
                    getErrorMutable().postValue(500);
                }
            } else {
                getErrorMutable().postValue(500);
            }

        } else {
            mModel.requestSubmitAssessData(assessSubmitEntity, commonHttpCallBack);
        }
    }

    /**
     * On a reply with data, the server's result object is passed to the result route with the 6MWT
     * flag and the assessment id, and this screen finishes. A reply without data leaves the screen
     * as it is. Errors show a toast, and reload sends the same kind of request again.
     */
    public void submit6MWTAssess() {
        showProgressVisible(true);
        Submit6MWTAssess submitAssess = getSubmitAssess();
        mModel.submit6mwtResult(submitAssess, new CommonHttpCallBack<ResponseJson<BrogDegreeDomain>>() {
            @Override
            public void isSuccess(ResponseJson<BrogDegreeDomain> basicResponse) {
                if (basicResponse.data != null) {
                    BrogDegreeDomain brogDegreeDomain = basicResponse.data;
                    ARouter.getInstance().build("/Exercise/Bongrog")
                            .withSerializable("extra_flag_rpe", brogDegreeDomain)
                            .withBoolean("extra_flag_is6mwtAssess", true)
                            .withLong("extra_flag_assessId", assessId)
                            .navigation(getActivity(), new FragmentNavigationCallback(false));
                    finish();
                }
            }

            @Override
            public void isError(String error) {
                CustomToastUtil.showToast(error);
            }

            @Override
            public void onReload() {
                submit6MWTAssess();
            }

            @Override
            protected void onHideLoad() {
                requestComplete(true);
            }
        });
    }

    /**
     * Same flow as submit6MWTAssess, but with the 1MSTST payload and the 1MSTST flag on the result
     * route.
     */
    public void submit1MSTSTAssess() {
        showProgressVisible(true);
        Submit1MSTSTAssess submit1MSTSTAssess = getSubmit1MSTSTAssess();
        mModel.submit1MSTSTResult(submit1MSTSTAssess, new CommonHttpCallBack<ResponseJson<BrogDegreeDomain>>() {
            @Override
            public void isSuccess(ResponseJson<BrogDegreeDomain> basicResponse) {
                if (basicResponse.data != null) {
                    BrogDegreeDomain brogDegreeDomain = basicResponse.data;
                    ARouter.getInstance().build("/Exercise/Bongrog")
                            .withSerializable("extra_flag_rpe", brogDegreeDomain)
                            .withBoolean("extra_flag_is1mststAssess", true)
                            .withLong("extra_flag_assessId", assessId)
                            .navigation(getActivity(), new FragmentNavigationCallback(false));
                    finish();
                }
            }

            @Override
            public void isError(String error) {
                CustomToastUtil.showToast(error);
            }

            @Override
            public void onReload() {
                submit1MSTSTAssess();
            }

            @Override
            protected void onHideLoad() {
                requestComplete(true);
            }
        });
    }

    /**
     * Builds the 6MWT payload from the timing and heart-rate fields the screen filled. userId is
     * set only when positive, and heartRates only when samples were collected. The duration is the
     * time since start, capped at the configured test length. For example, with a start 400 000 ms
     * ago and a limit of 360 000 ms, 360 000 is sent.
     */
    private Submit6MWTAssess getSubmitAssess() {
        Submit6MWTAssess submit6MWTAssess = new Submit6MWTAssess();
        submit6MWTAssess.assessmentProcessId = assessId;
        submit6MWTAssess.startTime = assess6mwtStartTime;
        if (userId > 0) {
            submit6MWTAssess.userId = String.valueOf(userId);
        }
        Assess6MWTDetails assess6MWTDetails = new Assess6MWTDetails();
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add("heartRate");
        assess6MWTDetails.dataType = dataTypes;
        if (!ListUtils.isEmpty(assess6mwtHeartRates)) {
            assess6MWTDetails.heartRates = assess6mwtHeartRates;
        }
        long duration = System.currentTimeMillis() - assess6mwtStartTime;
        assess6MWTDetails.duration = (duration > get6MWTDuration()) ? get6MWTDuration() : duration;
        // totalRestTime is the sum built by contRestTime calls during the test.
        assess6MWTDetails.restTime = totalRestTime;
        submit6MWTAssess.assessmentDataDetails = assess6MWTDetails;
        return submit6MWTAssess;
    }

    /**
     * Shares the 6MWT start time, heart-rate list, rest total and duration cap; the only extra
     * field is the count read from the questionnaire tags.
     */
    private Submit1MSTSTAssess getSubmit1MSTSTAssess() {
        Submit1MSTSTAssess submit1MSTSTAssess = new Submit1MSTSTAssess();
        submit1MSTSTAssess.assessmentProcessId = assessId;
        submit1MSTSTAssess.startTime = assess6mwtStartTime;
        submit1MSTSTAssess.pressUpsCount = getSitUpCountSafe();
        if (userId > 0) {
            submit1MSTSTAssess.userId = String.valueOf(userId);
        }
        Assess1MSTSTDetails assess1MSTSTDetails = new Assess1MSTSTDetails();
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add("heartRate");
        assess1MSTSTDetails.dataType = dataTypes;
        if (!ListUtils.isEmpty(assess6mwtHeartRates)) {
            assess1MSTSTDetails.heartRates = assess6mwtHeartRates;
        }
        long duration = System.currentTimeMillis() - assess6mwtStartTime;
        assess1MSTSTDetails.duration = (duration > get6MWTDuration()) ? get6MWTDuration() : duration;
        assess1MSTSTDetails.restTime = totalRestTime;
        submit1MSTSTAssess.assessmentDataDetails = assess1MSTSTDetails;
        return submit1MSTSTAssess;
    }

    /**
     * Scans every data detail and each of its questionnaires for a sitUpCount tag, and returns the
     * first one that parses after trimming, so " 23 " gives 23. Unparsable values are logged and
     * the search goes on. It returns 0 when there is no entity, no details or no usable tag.
     */
    private int getSitUpCountSafe() {
        if (assessSubmitEntity == null || ListUtils.isEmpty(assessSubmitEntity.getAssessmentDataDetails())) {
            return 0;
        }
        for (AssessSubmitEntity.AssessmentDataBean assessmentData : assessSubmitEntity.getAssessmentDataDetails()) {
            if (assessmentData == null) {
                continue;
            }
            List<AssessSubmitEntity.QuestionnaireDataBean> questionnairePostData = assessmentData.getQuestionnairePostData();
            if (ListUtils.isEmpty(questionnairePostData)) {
                continue;
            }
            for (AssessSubmitEntity.QuestionnaireDataBean questionnaire : questionnairePostData) {
                if (questionnaire == null || questionnaire.getTag() == null) {
                    continue;
                }
                Map<String, String> tagMap = questionnaire.getTag();
                if (!tagMap.containsKey("sitUpCount")) {
                    continue;
                }
                String sitUpCount = tagMap.get("sitUpCount");
                if (TextUtils.isEmpty(sitUpCount)) {
                    continue;
                }
                try {
                    return Integer.parseInt(sitUpCount.trim());
                } catch (NumberFormatException e) {
                    String errorMsg = "sitUpCount 格式异常";
                    Log.e(errorMsg, "getSitUpCountSafe: ");
                }
            }
        }
        return 0;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setAssessUpdateUiListener(AssessUpdateUiListener assessUpdateUiListener) {
        this.listener = assessUpdateUiListener;
    }

    /**
     * Closes the session in one of two ways. Indicator-recording sessions post refresh events for
     * the home and record-detail pages and return to the activity they came from. Others open the
     * web health report for this assessment id. Either way, the saved resume id and the held
     * assessment data are cleared before the screen finishes.
     */
    private void endAssess() {
        boolean isRecordIndicator = ((AssessActivity) getActivity()).isRecordIndicator;
        String routeFrom = ((AssessActivity) getActivity()).routeFrom;
        if (isRecordIndicator) {
            EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false, 3));
            EventBus.getDefault().post(new UpdateViewDataEvent("/Main/RecordIndexDetails", false));
            AppManager.getAppManager().gotoActivity(routeFrom, true);
        } else {
            ARouter.getInstance().build("/Common/Web")
                    .withString("url", "/patient-web/site/#/healthReport?id=" + assessId)
                    .withString("title", getString(R.string.id_1574496698325836))
                    .withString("webViewBackRoute", "/Main/Home")
                    .navigation();
        }
        SPUtils.remove("assess_next_assessment_id");
        AssessmentDataHolder.cleanAssessEntity();
        finish();
    }

    /**
     * true 表示不需要强制打开设备连接
     */
    private boolean checkNeedHeartRate(AssessItemEntity assessItemEntity) {
        // A connected heart-rate band or a connected ECG device both count as a heart-rate source.
        BluetoothDeviceManager bluetoothDeviceManager = BluetoothDeviceManager.getInstance();
        EcgDeviceManager ecgDeviceManager = EcgDeviceManager.getInstance();
        boolean heartRateConnected = bluetoothDeviceManager.isConnected("device_type_heart_rate");
        boolean ecgDeviceConnected = ecgDeviceManager.isEcgConnected();
        boolean isHeartRateConnected = heartRateConnected || ecgDeviceConnected;
        // An item with no listed submission types, or one whose types lack heartRate, never needs
        // a device.
        if (ListUtils.isNotEmpty(assessItemEntity.getDataSubmissionTypes())) {
            if (!assessItemEntity.getDataSubmissionTypes().contains("heartRate")) {
                return true;
            }
            if (isHeartRateConnected) {
                return true;
            }
            if (isManualHeartRate) {
                return true;
            }

            boolean pageCanBack = true;
            // For 6MWT and 1MSTST items the device page allows going back, and the item is marked
            // so that start() later runs it without checking again. For other items the page can't
            // be left by going back.
            if (is6mwtAsssess()) {
                pageCanBack = true;
                assessItemEntity.hasJumpedConnectDevice = true;
            } else {
                pageCanBack = false;
            }

            // The route carries CODE_MY_DEVICE as its request code, and the false return keeps the
            // item from starting until the user comes back.
            ARouter.getInstance().build("/Device/HeartRateDevice")
                    .withString("KeyParamsRoutePath", "/Assess/MotionPlay")
                    .withString("device_uuid", HeartRateDevice.SERVICE_UUID.toString())
                    .withString("device_type", "device_type_heart_rate")
                    .withString("page_title", getActivity().getResources().getString(R.string.id_hr_device))
                    .withBoolean("page_can_back", pageCanBack)
                    .navigation(getActivity(), CODE_MY_DEVICE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in this order: range checks for each filled field, then that systolic and
     * diastolic pressure are both given or both empty, then that systolic is greater than
     * diastolic. The first failure shows a toast and stops. Non-numeric text shows the entry
     * prompt.
     */
    public void submit6MWTIndicators(String sbpStr, String dbpStr, String bloodSugar, String oxygen) {
        // Limits come from the first 6mwt_audio view of the 6MWT item; without them, nothing is
        // checked or sent.
        AssessIndicators sixMWTIndicators = get6MWTIndicators();
        if (sixMWTIndicators == null) {
            return;
        }
        HealthyDataEntity.ValueInfoBean sbpBean = sixMWTIndicators.sbp;
        HealthyDataEntity.ValueInfoBean dbpBean = sixMWTIndicators.dbp;
        HealthyDataEntity.ValueInfoBean bloodBean = sixMWTIndicators.bloodSugar;
        HealthyDataEntity.ValueInfoBean oxygenBean = sixMWTIndicators.oxygen;

        try {
        // 验证收缩压
        if (!TextUtils.isEmpty(sbpStr) && sbpBean != null && !TextUtils.isEmpty(sbpBean.valueName)) {
            if (checkConstraint(sbpBean.valueName, Float.parseFloat(sbpStr), sbpBean)) return;
        }

        // 验证舒张压
        if (!TextUtils.isEmpty(dbpStr) && dbpBean != null && !TextUtils.isEmpty(dbpBean.valueName)) {
            if (checkConstraint(dbpBean.valueName, Float.parseFloat(dbpStr), dbpBean)) return;
        }

        // 验证血糖
        if (!TextUtils.isEmpty(bloodSugar) && bloodBean != null && !TextUtils.isEmpty(bloodBean.valueName)) {
            if (checkConstraint(bloodBean.valueName, Float.parseFloat(bloodSugar), bloodBean)) return;
        }

        // 验证血氧
        if (!TextUtils.isEmpty(oxygen) && oxygenBean != null && !TextUtils.isEmpty(oxygenBean.valueName)) {
            if (checkConstraint(oxygenBean.valueName, Float.parseFloat(oxygen), oxygenBean)) return;
        }

        // 验证收缩压和舒张压不能有其中一项为空
        if (!TextUtils.isEmpty(dbpStr) && TextUtils.isEmpty(sbpStr) && sbpBean != null
                && !TextUtils.isEmpty(sbpBean.valueName)) {
            CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + sbpBean.valueName);
            return;
        }

        if (!TextUtils.isEmpty(sbpStr) && TextUtils.isEmpty(dbpStr) && dbpBean != null
                && !TextUtils.isEmpty(dbpBean.valueName)) {
            CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + dbpBean.valueName);
            return;
        }

        //  验证收缩压和舒张压收缩压不能小于舒张压
        if (!TextUtils.isEmpty(sbpStr) && !TextUtils.isEmpty(dbpStr) &&
                Float.parseFloat(sbpStr) <= Float.parseFloat(dbpStr) && !TextUtils.isEmpty(sbpBean.valueName)
                && !TextUtils.isEmpty(dbpBean.valueName)) {
            CustomToastUtil.showToast(sbpBean.valueName + " "
                    + getActivity().getResources().getString(R.string.id_5de0f8b0e4b0c0c4f5a38979)
                    + " " + dbpBean.getValueName());
            return;
        }
        } catch (NumberFormatException e) {
            CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a));
            return;
        }

        // Every check passed, so the raw strings, blanks included, go to the server.
        requestSubmitAssessIndicators(assessId, sbpStr, dbpStr, bloodSugar, oxygen);
    }

    /**
     * Same checks as submit6MWTIndicators without blood sugar. The limits come from the fixed
     * definitions in get1MSTSTndicators instead of the assessment data.
     */
    public void submit1MSTSTIndicators(String sbpStr, String dbpStr, String oxygen) {
        AssessIndicators assessIndicators = get1MSTSTndicators();
        if (assessIndicators == null) {
            return;
        }
        HealthyDataEntity.ValueInfoBean sbpBean = assessIndicators.sbp;
        HealthyDataEntity.ValueInfoBean dbpBean = assessIndicators.dbp;
        HealthyDataEntity.ValueInfoBean oxygenBean = assessIndicators.oxygen;

        try {
        // 验证收缩压
        if (!TextUtils.isEmpty(sbpStr) && sbpBean != null && !TextUtils.isEmpty(sbpBean.valueName)) {
            if (checkConstraint(sbpBean.valueName, Float.parseFloat(sbpStr), sbpBean)) return;
        }

        // 验证舒张压
        if (!TextUtils.isEmpty(dbpStr) && dbpBean != null && !TextUtils.isEmpty(dbpBean.valueName)) {
            if (checkConstraint(dbpBean.valueName, Float.parseFloat(dbpStr), dbpBean)) return;
        }

        // 验证血氧
        if (!TextUtils.isEmpty(oxygen) && oxygenBean != null && !TextUtils.isEmpty(oxygenBean.valueName)) {
            if (checkConstraint(oxygenBean.valueName, Float.parseFloat(oxygen), oxygenBean)) return;
        }

        // 验证收缩压和舒张压不能有其中一项为空
        if (!TextUtils.isEmpty(dbpStr) && TextUtils.isEmpty(sbpStr) && sbpBean != null
                && !TextUtils.isEmpty(sbpBean.valueName)) {
            CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + sbpBean.valueName);
            return;
        }

        if (!TextUtils.isEmpty(sbpStr) && TextUtils.isEmpty(dbpStr) && dbpBean != null
                && !TextUtils.isEmpty(dbpBean.valueName)) {
            CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a) + dbpBean.valueName);
            return;
        }

        //  验证收缩压和舒张压收缩压不能小于舒张压
        if (!TextUtils.isEmpty(sbpStr) && !TextUtils.isEmpty(dbpStr) &&
                Float.parseFloat(sbpStr) <= Float.parseFloat(dbpStr) && !TextUtils.isEmpty(sbpBean.valueName)
                && !TextUtils.isEmpty(dbpBean.valueName)) {
            CustomToastUtil.showToast(sbpBean.valueName + " "
                    + getActivity().getResources().getString(R.string.id_5de0f8b0e4b0c0c4f5a38979)
                    + " " + dbpBean.getValueName());
            return;
        }
        } catch (NumberFormatException e) {
            CustomToastUtil.showToast(getActivity().getResources().getString(R.string.id_5de0eab7e4b0c0c4f5a3893a));
            return;
        }

        // Only a fully validated entry reaches the request, which also raises isClickStart until
        // the request ends.
        requestSubmit1MSTSTAssessIndicators(assessId, sbpStr, dbpStr, oxygen);
    }

    private void requestSubmitAssessIndicators(long assessId,
                                               String sbp,
                                               String dbp,
                                               String bloodSugar,
                                               String oxygen) {
        showProgressVisible(true);

        // A successful reply's data is posted to the indicators channel. onReload is empty, so a
        // failed request is not retried from here.
        mModel.submit6mwtIndicators(assessId, sbp, dbp, bloodSugar, oxygen
                , new CommonHttpCallBack<ResponseJson<Object>>() {
                    @Override
                    public void isSuccess(ResponseJson<Object> basicResponse) {
                        getIndicatorsMutable().postValue(basicResponse.data);
                    }

                    @Override
                    public void isError(String error) {
                        CustomToastUtil.showToast(error);
                    }

                    @Override
                    public void onReload() {
                    }

                    @Override
                    protected void onHideLoad() {
                        requestComplete(true);
                    }
                });
    }

    private void requestSubmit1MSTSTAssessIndicators(long assessId,
                                                     String sbp,
                                                     String dbp,
                                                     String oxygen) {
        showProgressVisible(true);
        isClickStart = true;
        // isClickStart is lowered on success, on error and when loading ends, so it does not stay
        // raised after a failed request.
        mModel.submit1MSTSTIndicators(assessId, sbp, dbp, oxygen
                , new CommonHttpCallBack<ResponseJson<Object>>() {
                    @Override
                    public void isSuccess(ResponseJson<Object> basicResponse) {
                        isClickStart = false;
                        get1MSTSTIndicatorsMutable().postValue(basicResponse.data);
                    }

                    @Override
                    public void isError(String error) {
                        isClickStart = false;
                        CustomToastUtil.showToast(error);
                    }

                    @Override
                    public void onReload() {
                    }

                    @Override
                    protected void onHideLoad() {
                        isClickStart = false;
                        requestComplete(true);
                    }
                });
    }

    /**
     * Checks against the input range, not the reference range, and only when that range has a
     * positive max; both ends are allowed. With the 1MSTST systolic input range of 0 to 300, 310
     * is rejected and 300 passes. Returning true means a toast with "min ~ max" was shown and the
     * caller must stop.
     */
    private boolean checkConstraint(String valueName, Float value, HealthyDataEntity.ValueInfoBean bean) {
        boolean flag = false;
        if (bean.getInputConstraint() != null
                && bean.getInputConstraint().getMax() > 0) {
            if (value > bean.getInputConstraint().getMax() || value < bean.getInputConstraint().getMin()) {
                flag = true;
            }
        }
        if (flag) {
            String range = String.valueOf(bean.getInputConstraint().getMin()) + " ~ " + bean.getInputConstraint().getMax();
            CustomToastUtil.showToast(valueName + " " + getActivity().getResources().getString(R.string.id_5de0e6a9e4b0c0c4f5a38927, range));
            return true;
        }
        return false;
    }

    /**
     * Finds the resource whose id equals the preparation header's positive sourceId. It copies the
     * play value, play type and id from the header, and the URL and cover from the resource. It
     * returns null when there are no resources, no header, no positive source id or no match.
     */
    public ResVideoDomain getPrepareVideo() {
        ResVideoDomain resVideoDomain = null;
        AssessProcessPrepare assessProcessPrepare = getAssessProcessPrepare();
        List<ResourcesEntity> multimediaResources = getMultimediaResources();
        if (!ListUtils.isEmpty(multimediaResources) && assessProcessPrepare != null && assessProcessPrepare.sourceId > 0) {
            for (ResourcesEntity multimediaResource : multimediaResources) {
                if (assessProcessPrepare.sourceId == multimediaResource.getId()) {
                    resVideoDomain = new ResVideoDomain();
                    resVideoDomain.duration = assessProcessPrepare.playValue;
                    resVideoDomain.videoType = assessProcessPrepare.playType;
                    resVideoDomain.id = String.valueOf(assessProcessPrepare.sourceId);
                    resVideoDomain.videoPath = multimediaResource.getResourceUrl();
                    resVideoDomain.coverUrl = multimediaResource.getCoverUrl();
                    return resVideoDomain;
                }
            }
        }
        return resVideoDomain;
    }

    /**
     * First item whose action type is exactly "6MWT"; null if none or the list is empty.
     */
    public AssessItemEntity get6MWT() {
        if (!ListUtils.isEmpty(assessmentItems)) {
            for (AssessItemEntity assessItemEntity : assessmentItems) {
                if (!TextUtils.isEmpty(assessItemEntity.assessmentActionType) && assessItemEntity.assessmentActionType.equals("6MWT")) {
                    return assessItemEntity;
                }
            }
        }
        return null;
    }

    /**
     * For each 6mwt_video view of the 6MWT item, looks up its source id among the resources and
     * returns the first match found.
     */
    public ResourcesEntity get6MWTVideo() {
        AssessItemEntity assessItemEntity = get6MWT();
        if (assessItemEntity != null) {
            List<AssessOperateEntity> assessmentViews = assessItemEntity.getAssessmentViews();
            if (!ListUtils.isEmpty(assessmentViews)) {
                for (AssessOperateEntity assessmentView : assessmentViews) {
                    if (!TextUtils.isEmpty(assessmentView.getViewType()) && assessmentView.getViewType().equals("6mwt_video")) {
                        long sourceId = assessmentView.getSourceId();
                        if (!ListUtils.isEmpty(multimediaResources)) {
                            for (ResourcesEntity multimediaResource : multimediaResources) {
                                if (sourceId == multimediaResource.getId()) {
                                    return multimediaResource;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Play value of the first 6mwt_video view, or 360 000 ms (6 × 60 × 1000) when there is no 6MWT
     * item or video view. It also caps the duration sent for 1MSTST.
     */
    public long get6MWTDuration() {
        AssessItemEntity assessItemEntity = get6MWT();
        if (assessItemEntity != null) {
            List<AssessOperateEntity> assessmentViews = assessItemEntity.getAssessmentViews();
            if (!ListUtils.isEmpty(assessmentViews)) {
                for (AssessOperateEntity assessmentView : assessmentViews) {
                    if (!TextUtils.isEmpty(assessmentView.getViewType()) && assessmentView.getViewType().equals("6mwt_video")) {
                        return assessmentView.getPlayValue();
                    }
                }
            }
        }
        return 6 * 60 * 1000;
    }

    /**
     * Returns the first non-empty content of a 6mwt_audio view, or an empty string.
     */
    public String get6MWTDesc() {
        AssessItemEntity assessItemEntity = get6MWT();
        if (assessItemEntity != null) {
            List<AssessOperateEntity> assessmentViews = assessItemEntity.getAssessmentViews();
            if (!ListUtils.isEmpty(assessmentViews)) {
                for (AssessOperateEntity assessmentView : assessmentViews) {
                    if (!TextUtils.isEmpty(assessmentView.getViewType()) && assessmentView.getViewType().equals("6mwt_audio")) {
                        ViewDetail viewDetail = assessmentView.viewDetail;
                        if (viewDetail != null && !TextUtils.isEmpty(viewDetail.content)) {
                            return viewDetail.content;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the first non-null indicator set from a 6mwt_audio view, or null, which makes
     * submit6MWTIndicators skip silently.
     */
    public AssessIndicators get6MWTIndicators() {
        AssessItemEntity assessItemEntity = get6MWT();
        if (assessItemEntity != null) {
            List<AssessOperateEntity> assessmentViews = assessItemEntity.getAssessmentViews();
            if (!ListUtils.isEmpty(assessmentViews)) {
                for (AssessOperateEntity assessmentView : assessmentViews) {
                    if (!TextUtils.isEmpty(assessmentView.getViewType()) && assessmentView.getViewType().equals("6mwt_audio")) {
                        ViewDetail viewDetail = assessmentView.viewDetail;
                        if (viewDetail != null && viewDetail.indicators != null) {
                            return viewDetail.indicators;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Fixed 1MSTST definitions: each value gets a reference range and a wider input range. The
     * input ranges, used by checkConstraint, are 0 to 300 for sbp, 0 to 150 for dbp and 0 to 100
     * for oxygen.
     */
    public AssessIndicators get1MSTSTndicators() {
        AssessIndicators assessIndicators = new AssessIndicators();
        assessIndicators.sbp = createValueBean("收缩压", "mmHg", 0, 90, 130, 0, 300);
        assessIndicators.dbp = createValueBean("舒张压", "mmHg", 0, 60, 80, 0, 150);
        assessIndicators.oxygen = createValueBean("血氧饱和度", "%", 0, 95, 100, 0, 100);
        return assessIndicators;
    }

    /**
     * Arguments run name, unit, value type, then reference min and max, then input min and max.
     * The first pair goes to constraint and the second to inputConstraint.
     */
    private HealthyDataEntity.ValueInfoBean createValueBean(String name, String unit, int type, float min, float max, float inputMin, float inputMax) {
        HealthyDataEntity.ValueInfoBean valueInfoBean = new HealthyDataEntity.ValueInfoBean();
        valueInfoBean.valueName = name;
        valueInfoBean.unit = unit;
        valueInfoBean.valueType = type;
        HealthyDataEntity.ValueInfoBean.ConstraintBean constraintBean = new HealthyDataEntity.ValueInfoBean.ConstraintBean();
        constraintBean.min = min;
        constraintBean.max = max;
        valueInfoBean.constraint = constraintBean;
        HealthyDataEntity.ValueInfoBean.ConstraintBean inputConstrain = new HealthyDataEntity.ValueInfoBean.ConstraintBean();
        inputConstrain.min = inputMin;
        inputConstrain.max = inputMax;
        valueInfoBean.inputConstraint = inputConstrain;
        return valueInfoBean;
    }

    /**
     * True for both 6MWT and 1MSTST current items, which is why the timed-test helpers below serve
     * both tests. A missing current item or one without views gives false.
     */
    public boolean is6mwtAsssess() {
        AssessItemEntity assessItemEntity = checkAssessmentItems(assessItemId);
        if (assessItemEntity == null || !ListUtils.isNotEmpty(assessItemEntity.getAssessmentViews())) {
            return false;
        }
        if (!TextUtils.isEmpty(assessItemEntity.assessmentActionType)) {
            return assessItemEntity.assessmentActionType.equals("6MWT") || assessItemEntity.assessmentActionType.equals("1MSTST");
        }
        return false;
    }


    public boolean is1MSTSTAsssess() {
        AssessItemEntity assessItemEntity = checkAssessmentItems(assessItemId);
        if (assessItemEntity == null || !ListUtils.isNotEmpty(assessItemEntity.getAssessmentViews())) {
            return false;
        }
        if (!TextUtils.isEmpty(assessItemEntity.assessmentActionType)) {
            return assessItemEntity.assessmentActionType.equals("1MSTST");
        }
        return false;
    }

    /**
     * Start of the timed test; it is set by the screen and read for filtering samples, the payload
     * start time and duration.
     */
    private long assess6mwtStartTime;
    /**
     * Moment the current rest began; contRestTime measures from it.
     */
    private long assess6mwtRestTime;
    /**
     * Heart-rate samples collected during a timed test; null until the first add, and sent only
     * when non-empty.
     */
    private ArrayList<HeartRateDataEntity> assess6mwtHeartRates;
    /**
     * 休息时间
     */
    private long totalRestTime;

    /**
     * Accepts a sample only during a timed test, stamped at or after the test start, with a
     * positive value. For example, with a start of 5000, a sample at 4000 is refused and one at
     * 6000 with value 88 is accepted.
     */
    public boolean needAdd6mwtHeartRates(long heartRateTimestampMillsecond, int heartRateValue) {
        boolean is6mwtAsssess = is6mwtAsssess();
        if (!is6mwtAsssess) {
            return false;
        }
        if (assess6mwtStartTime < 0) {
            return false;
        }
        if (heartRateTimestampMillsecond < assess6mwtStartTime) {
            return false;
        }
        if (heartRateValue > 0) {
            return true;
        }
        return false;
    }

    /**
     * Does no filtering of its own; callers apply needAdd6mwtHeartRates first. The list is created
     * on first use.
     */
    public void add6mwtAssessHeartRate(HeartRateDataEntity heartRateDataEntity) {
        if (assess6mwtHeartRates == null) {
            assess6mwtHeartRates = new ArrayList<>();
        }
        assess6mwtHeartRates.add(heartRateDataEntity);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        end();
    }

    private AssessProcessPrepare getAssessProcessPrepare() {
        return assessProcessPrepare;
    }

    private List<ResourcesEntity> getMultimediaResources() {
        return multimediaResources;
    }


    public void pause6MWTAudio() {
        if (assessManager != null) {
            assessManager.pause6MWTAudio();
        }
    }

    public void resume6MWTAudio() {
        if (assessManager != null) {
            assessManager.resume6MWTAudio();
        }
    }

    public void release6MWTAudio() {
        if (assessManager != null) {
            assessManager.release6MWTAudio();
        }
    }

    public void setAssess6mwtStartTime(long assess6mwtStartTime) {
        this.assess6mwtStartTime = assess6mwtStartTime;
    }

    public void setAssess6mwtRestTime(long assess6mwtRestTime) {
        this.assess6mwtRestTime = assess6mwtRestTime;
    }

    /**
     * Adds the span since the last setAssess6mwtRestTime to the running total. For example, a rest
     * started at 10 000 and ended at 25 000 adds 15 000 ms. Each rest must be opened by
     * setAssess6mwtRestTime before this is called.
     */
    public void contRestTime() {
        long assess6mwtRestTimeRight = System.currentTimeMillis();
        totalRestTime += assess6mwtRestTimeRight - assess6mwtRestTime;
    }

    public AssessManager getAssessManager() {
        return assessManager;
    }

    public boolean getIsClickStart() {
        return isClickStart;
    }

    public void setIsClickStart(boolean isClickStart) {
        this.isClickStart = isClickStart;
    }

}
