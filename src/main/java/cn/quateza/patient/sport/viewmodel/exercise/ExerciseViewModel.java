/*
 * Runs one exercise session on screen, from loading the stored exercise through playback control
 * to submitting the recorded data. getExerciseData reads the stored ExerciseResult, fills in
 * missing heart-rate targets, copies session values into fields and publishes the result through
 * LiveData. start then builds an ExerciseProcess over the player and the preparation view and
 * hands playback to it. Navigation and skip methods read the current position from the shared
 * ExerciseContext singleton and post EventBus events that record operations and action states. At
 * the end, preparePostServer builds the upload from the sensor database off the main thread,
 * submits it once, and on success clears the cached session state before navigating on.
 */
package cn.quateza.patient.sport.viewmodel.exercise;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.common.heartstatus.AbsHeartRateStatus;
import cn.quateza.patient.sport.common.heartstatus.HeartStatusFactory2;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.sport.ExerciseProcess;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.indicator.SportIndicatorRecorder;
import cn.quateza.patient.sport.common.viewcomponent.domain.ARVideoViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.entity.ActionQuestionnaire;
import cn.quateza.patient.sport.entity.BodyRoundTimeRecord;
import cn.quateza.patient.sport.entity.ExerciseDataDomain;
import cn.quateza.patient.sport.entity.ExerciseDomain;
import cn.quateza.patient.sport.entity.ExtraExerciseDataDomain;
import cn.quateza.patient.sport.entity.InsufficientSportsActionEntity;
import cn.quateza.patient.sport.entity.OperationInfoDomain;
import cn.quateza.patient.sport.entity.ResultExerciseDomain;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.SafetyIndicatorSubmitResult;
import cn.quateza.patient.sport.entity.SkipQuestionnaireDomain;
import cn.quateza.patient.sport.entity.SkipReasonDomain;
import cn.quateza.patient.sport.entity.TargetHeartRateDomain;
import cn.quateza.patient.sport.entity.WarmUpTargetHeartRateDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.entity.device.HeartRatePointDomain;
import cn.quateza.patient.sport.entity.exercise.AfterExerciseQuestionEntity;
import cn.quateza.patient.sport.entity.exercise.ExerciseDataScore;
import cn.quateza.patient.sport.entity.exercise.SportTimeDto;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.event.AudioOperationEvent;
import cn.quateza.patient.sport.event.AutoSkipRoundEvent;
import cn.quateza.patient.sport.event.OperationInfoEvent;
import cn.quateza.patient.sport.event.PlayAudioEvent;
import cn.quateza.patient.sport.event.ViewStartOrCompletedEvent;
import cn.quateza.patient.sport.event.sport.ActionStateModifyEvent;
import cn.quateza.patient.sport.mlkit.ARActionManager;
import cn.quateza.patient.sport.model.ExerciseModel;
import cn.quateza.patient.sport.oldlib.SpPathUtils;
import cn.quateza.patient.sport.utils.OperationTransformUtils;
import cn.quateza.patient.sport.utils.ResDownloadManager;
import cn.quateza.patient.sport.utils.sql.SensorDataDBDAO;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.actionplay.utils.PlayerUtils;
import com.torsavel.android.commonlibrary.base.BaseApplication;
import com.torsavel.android.commonlibrary.base.BaseViewModel;
import com.torsavel.android.commonlibrary.dialog.CommonDialog;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.android.utilslibrary.ToastUtils;
import com.torsavel.commonlib.base.CommonApplication;
import com.torsavel.commonlib.base.ResponseJson;
import com.torsavel.commonlib.common.CommonHttpCallBack;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.db.entity.UserEntity;
import com.torsavel.commonlib.event.UpdateViewDataEvent;
import com.torsavel.commonlib.page.ErrorPage;
import com.torsavel.commonlib.util.UserUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the playback controller and per-session values copied from the loaded exercise. Most
 * methods take the current round, view and index from ExerciseContext.getInstance() rather than
 * from fields here, so they depend on that context being filled by the running session.
 */
public class ExerciseViewModel extends BaseViewModel<ExerciseModel> {
    private ExerciseDomain exerciseData;
    private WarmUpTargetHeartRateDomain warmUpTarget;
    private TargetHeartRateDomain targetHeartRate;
    private SportTimeDto sportTime;
    /**
     * Created by initController inside start and set back to null by destroy. Most callers check
     * it for null, so those calls do nothing before start or after destroy.
     */
    private ExerciseProcess controller;
    /**
     * The preparation view passed to start. It is kept here so that destroy can clean it.
     */
    private MotionPreparationViewHolder motion;
    /**
     * Assigned by the caller, not by this class. nextView, gotoRound and preView call it without a
     * null check, so it has to be set before those run. pauseRound, continueRound, pause and
     * resume skip it when it is null.
     */
    public MotionPreparationViewHolder motionPreparation;
    private int oldVolume;
    /**
     * Read from preferences in getExerciseData with a default of true. It is applied to the
     * controller in start and changed by isPlayMp3.
     */
    private boolean isPlayMp3;
    private boolean haveHbp;
    private boolean covidStreamer;
    private String exerciseId;
    /**
     * The full stored exercise result. saveExceptionExitExerciseData saves nothing while it is
     * null.
     */
    private ResultExerciseDomain domain;// 锻炼返回实体类
    /**
     * Set by saveFinishOperation. getVideoInfo appends it to the stored operations only when that
     * list is non-empty.
     */
    private OperationInfoDomain sportFinsishOperation;
    // 训练不足动作集合
    private HashMap<String, InsufficientSportsActionEntity> aerobicActionList = new HashMap<>();
    /**
     * Makes the pause prompt play once per pause. resume resets it.
     */
    private boolean isStop = false;
    // 提交数据防重复点击
    private boolean isSubmitExercise = false;

    /**
     * Each getter returns the LiveData that the base class keeps under a string key. The values
     * are posted through these same getters, so the key strings must stay in step.
     */
    public MutableLiveData<SafetyIndicatorSubmitResult> getSubmitIndexDataMutable(){
        return subscribe("submitIndexData");
}

    public MutableLiveData<ActionQuestionnaire> getActionQuestionnaireMutable(){
        return subscribe("showQuestionnaire");
    }

    public MutableLiveData<ResultExerciseDomain> getExerciseDataMutable(){
        return subscribe("getExerciseData");
    }

    public ExerciseViewModel(Application application) {
        super(application);
        // Registering here lets completedEvent receive ActionStateModifyEvent, including the
        // events that nextView posts from this same object.
        EventBus.getDefault().register(this);
    }

    /**
     * 保存异常退出信息
     */
    public void saveExceptionExitExerciseData() {
        // Saves nothing unless all of these are present: the context, the user, a user id, a
        // current round id, the loaded domain, and a view index of at least 0. For example, an
        // index of -1 left by removeRoundPrepare skips the save.
        UserEntity userEntity = UserUtils.getInstance().getUserEntity();
        String roundId = CurrentActionUtil.getCurrentRoundId();
        ExerciseContext sportContext = ExerciseContext.getInstance();
        if (sportContext == null) return;
        int currentViewIndex = sportContext.getCurrentViewIndex();
        if (userEntity == null) return;
        String userId = userEntity.getId();
        if (domain == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(roundId) || currentViewIndex < 0)
            return;
        ExerciseDataHolder.saveExceptionExitExerciseData(userId, roundId, currentViewIndex, domain);
    }

    public void getExerciseData(){
        // 清空旧数据的循环list
        CurrentActionUtil.getRoundMap().clear();
        domain = mModel.queryExerciseData();
        // Without the exercise detail there is nothing to play, so the screen finishes and nothing
        // is posted.
        if(domain==null||domain.exerciseDetail==null||domain.exerciseDetail.exercise==null){
            finish();
            return;
        }
        // Replacing null targets with empty objects keeps getTargetHeartRate and getWarmUpTarget
        // non-null after loading. getHeartRateStatus treats a zero bound as having no target.
        if (domain.targetHeartRate == null)
            domain.targetHeartRate = new TargetHeartRateDomain();
        if (domain.warmUpTargetHeartRate == null)
            domain.warmUpTargetHeartRate = new WarmUpTargetHeartRateDomain();
        sportTime = domain.sportTimeDto;
        isPlayMp3 = SPUtils.get(SpPathUtils.SP_PLAY_MP3, true);
        exerciseId = domain.exerciseId;
        haveHbp = domain.haveHbp;// 是否高血压
        exerciseData = domain.exerciseDetail.exercise;
        targetHeartRate = domain.targetHeartRate;
        warmUpTarget = domain.warmUpTargetHeartRate;
        covidStreamer = domain.covidStreamer;// 新冠高危
        // postValue hands the value to the main thread, so this method may run off it.
        getExerciseDataMutable().postValue(domain);
    }

    public SportTimeDto getSportTime() {
        return sportTime;
    }

    public TargetHeartRateDomain getTargetHeartRate() {
        return targetHeartRate;
    }

    public boolean isCovidStreamer() {
        return covidStreamer;
    }

    public WarmUpTargetHeartRateDomain getWarmUpTarget() {
        return warmUpTarget;
    }

    /**
     * initController has to run before load. The audio switch is applied before start so the first
     * view already follows the saved setting.
     */
    public void start(CustomExoPlayer player, MotionPreparationViewHolder motionPreparation) {
        initController(player, motionPreparation);
        controller.load();
        controller.setAudioSwitcher(isPlayMp3);
        controller.start();
    }

    /**
     * Pauses playback only. Unlike pause, it neither plays a prompt nor touches isStop.
     */
    public void pauseRound() {
        if(motionPreparation!=null){
            motionPreparation.pausePlay();
        }
        if (controller != null) {
            controller.pause();
        }
    }

    public void continueRound(){
        if (controller != null) {
            controller.resume();
        }
        if(motionPreparation!=null){
            motionPreparation.resumePlay();
        }
    }

    /**
     * Pauses the preparation view and the controller, then posts the pause audio for the current
     * round and view.
     */
    public void pause() {
        if(motionPreparation!=null){
            motionPreparation.pausePlay();
        }
        if (controller != null) {
            controller.pause();
            // controller.pause runs on every call, but the prompt plays only on the first call
            // after a resume. Repeated pause calls therefore stay silent.
            if (isStop) return;
            isStop = true;
            ResAudioDomain resAudioDomain = ResDownloadManager.getAudio("exercisePause");
            AbstractContext sportContext = ExerciseContext.getInstance();
            String roundId = sportContext.getCurrentStageId();
            String viewId = sportContext.getCurrentViewId();
            EventBus.getDefault().post(new PlayAudioEvent(roundId, viewId).setAudio(resAudioDomain));
        }
    }

    public void resume() {
        // The player's pause flag is cleared first, even when no controller exists yet.
        PlayerUtils.getInstance().setPlayerIsPause(false);
        if (controller != null) {
            controller.resume();
            // Resetting isStop lets the next pause play its prompt again.
            isStop = false;
            ResAudioDomain resAudioDomain = ResDownloadManager.getAudio("exerciseResume");
            AbstractContext sportContext = ExerciseContext.getInstance();
            String roundId = sportContext.getCurrentStageId();
            String viewId = sportContext.getCurrentViewId();
            EventBus.getDefault().post(new PlayAudioEvent(roundId, viewId).setAudio(resAudioDomain));
        }
        if(motionPreparation!=null){
            motionPreparation.resumePlay();
        }
    }

    public void completed() {
        if (controller != null) {
            controller.completed();
        }
    }

    /**
     * The view is kept in motion so that destroy can clean it, and it is also passed to the new
     * ExerciseProcess.
     */
    private void initController(CustomExoPlayer player, MotionPreparationViewHolder motionPreparation) {
        motion = motionPreparation;
        controller = new ExerciseProcess(player, motionPreparation, exerciseData, targetHeartRate, exerciseId);

    }

    /**
     * Does nothing before start. Otherwise it resumes the controller first, so a paused session
     * continues at the new round. A null round id ends the whole exercise through completed.
     */
    public void gotoRound(String roundId) {
        if (controller == null) {
            return;
        }
        controller.resume();
        motionPreparation.completion();
        if (roundId == null) {
            completed();
            return;
        }
        controller.getController().gotoRound(roundId);
    }

    /**
     * Returns the next playable view after the current index, or the first playable view of the
     * following stage.
     */
    public SegmentDomain getNextView() {
        AbstractContext sportContext = ExerciseContext.getInstance();
        return getNextView(sportContext.getCurrentViewIndex(), sportContext.getCurrentViewList());
    }

    /**
     * Skips views that are not VIDEO, ARVIDEO or ARACTION by recursing one index at a time. For
     * example, from index 2 with a TRANSITION at 3 and a VIDEO at 4, it checks 3, recurses and
     * returns 4. Once it runs past the end of the list it falls through to getNextStageFirstView.
     */
    private SegmentDomain getNextView(int index, List<SegmentDomain> views) {
        int _index = index + 1;
        if (_index < views.size()) {
            SegmentDomain _view = views.get(_index);
            if ("VIDEO".equals(_view.getViewType()) ||
                    "ARVIDEO".equals(_view.getViewType()) ||
                    "ARACTION".equals(_view.getViewType())) {
                return _view;
            }
            return getNextView(_index, views);
        }
        return getNextStageFirstView();
    }

    /**
     * 获取休息时间
     */
    public long getRestDuration() {
        // Only the view right after the current one counts. If it is a TRANSITION, its detail is
        // converted into TransitionViewDomain through a JSON round trip and that duration is
        // returned. Any other case returns 0.
        AbstractContext sportContext = ExerciseContext.getInstance();
        int nextIndex = sportContext.getCurrentViewIndex() + 1;
        List<SegmentDomain> currentViewList = sportContext.getCurrentViewList();
        if (nextIndex < currentViewList.size()) {
            SegmentDomain _view = currentViewList.get(nextIndex);
            if ("TRANSITION".equals(_view.getViewType()) && _view.viewDetail != null) {
                TransitionViewDomain transitionViewDomain = GsonUtils.toDomain(GsonUtils.toJson(_view.viewDetail), TransitionViewDomain.class);
                if (transitionViewDomain != null)
                    return transitionViewDomain.duration;
            }
        }
        return 0;
    }

    /**
     * Returns null when there is no controller or no playable view is found.
     */
    public SegmentDomain getNextStageFirstView() {
        if (controller != null) {
            AbstractContext sportContext = ExerciseContext.getInstance();
            RoundDomain currentStage = (RoundDomain) sportContext.getCurrentStage();
            List<SegmentDomain> loopViewList = sportContext.getLoopViewList();
            boolean isNotEmpty = ListUtils.isNotEmpty(loopViewList);
            // A looping stage repeats its own loop list, so the next playable view comes from that
            // list. Otherwise it is the first playable view of the next round reported by the
            // controller.
            if (currentStage != null && currentStage.needLoop && isNotEmpty) {
                for (SegmentDomain domain : loopViewList) {
                    if ("VIDEO".equals(domain.getViewType()) ||
                            "ARVIDEO".equals(domain.getViewType()) ||
                            "ARACTION".equals(domain.getViewType())) {
                        return domain;
                    }
                }
            } else {
                RoundDomain next = controller.getController().getNextRoundDomain();
                if (next != null) {
                    List<SegmentDomain> fitnessViews = next.fitnessViews;
                    if (!ListUtils.isEmpty(fitnessViews)) {
                        for (SegmentDomain domain : fitnessViews) {
                            if ("VIDEO".equals(domain.getViewType()) ||
                                    "ARVIDEO".equals(domain.getViewType()) ||
                                    "ARACTION".equals(domain.getViewType())) {
                                return domain;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取动作封面
     *
     * @param actionId
     * @return
     */
    public String getNextActionCover(String actionId) {
        // Looks up the video whose id equals actionId in the cached result and returns its cover
        // URL. Videos without an id are skipped, and an empty string is returned when nothing
        // matches.
        if (ExerciseDataHolder.getResultExerciseDomain() != null &&
                ExerciseDataHolder.getResultExerciseDomain().exerciseDetail != null &&
                ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.videoMetas != null &&
                !ListUtils.isEmpty(ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.videoMetas.videos)) {
            for (ResVideoDomain domain : ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.videoMetas.videos) {
                if (TextUtils.isEmpty(domain.id)) continue;
                if (domain.id.equals(actionId)) {
                    return domain.coverUrl;
                }
            }
        }
        return "";
    }

    /**
     * 保存跳过的原因
     *
     * @param skipReemList
     */
    public void saveSkipReasons(ArrayList<SkipReasonDomain> skipReemList) {
        // Records a skip of the current view as a switchToRight operation that carries the user's
        // reasons. The operation is posted as an OperationInfoEvent.
        ExerciseContext _sportContext = ExerciseContext.getInstance();
        // The view detail goes through JSON into a VideoDomain, which may come back null. That is
        // why the group and video ids are guarded below.
        VideoDomain currentView = GsonUtils.toDomain(GsonUtils.toJson(_sportContext.getCurrentViewData().viewDetail), VideoDomain.class);
        String viewId = _sportContext.getCurrentViewId();
        String roundId = _sportContext.getCurrentStageId();
        int unitIndex = _sportContext.getUnitIndex();
        int loopIndex = _sportContext.getLoopIndex();
        long timeStamp = Calendar.getInstance().getTimeInMillis();
        // 将跳过的动作id存入集合 用于提交数据  运动不足使用（静止态/运动态 只有跳过有）
        OperationInfoDomain operationInfo = new OperationInfoDomain(viewId, currentView != null ? currentView.groupId : null, roundId, timeStamp, "switchToRight");
        if (currentView != null && !TextUtils.isEmpty(currentView.videoId))
            operationInfo.setActionId(currentView.videoId);
        operationInfo.setSkipReasons(skipReemList);
        operationInfo.setUnitIndex(unitIndex);
        operationInfo.setLoopIndex(loopIndex);
        OperationInfoEvent opeiEvent = new OperationInfoEvent();
        opeiEvent.setOperation("switchToRight").setVideoId(viewId).setRoundId(roundId).setOperationInfoDomain(operationInfo);
        EventBus.getDefault().post(opeiEvent);
        // Marks the round in the round map only for RESISTANCE. roundId is dereferenced here, so
        // the current stage id has to be non-null.
        if (roundId.equals("RESISTANCE"))
            CurrentActionUtil.getRoundMap().put(roundId, true);
    }

    /**
     * 保存AR动作的跳过信息
     */
    public void saveARSkipInfo() {
        // Builds the same switchToRight operation as saveSkipReasons, but for the current AR
        // action. Position data comes from CurrentActionUtil instead of ExerciseContext. The
        // reason list is the fixed one from getRessonList.
        String roundId = CurrentActionUtil.getCurrentRoundId();
        SegmentDomain currentAction = CurrentActionUtil.getCurrentAction();
        if (currentAction == null || currentAction.viewDetail == null) return;
        ArrayList<SkipReasonDomain> ressonList = getRessonList();
        ARVideoViewDomain arDomain = GsonUtils.toDomain(GsonUtils.toJson(currentAction.viewDetail), ARVideoViewDomain.class);
        String viewId = currentAction.viewId;
        int unitIndex = currentAction.unitIndex;
        int loopIndex = currentAction.loopIndex;
        long timeStamp = Calendar.getInstance().getTimeInMillis();
        // 将跳过的动作id存入集合 用于提交数据  运动不足使用（静止态/运动态 只有跳过有）
        OperationInfoDomain operationInfo = new OperationInfoDomain(viewId, arDomain != null ? arDomain.groupId : null, roundId, timeStamp, "switchToRight");
        if (arDomain != null && !TextUtils.isEmpty(arDomain.getVideoId()))
            operationInfo.setActionId(arDomain.getVideoId());
        if (ListUtils.isNotEmpty(ressonList))
            operationInfo.setSkipReasons(ressonList);
        operationInfo.setUnitIndex(unitIndex);
        operationInfo.setLoopIndex(loopIndex);
        OperationInfoEvent opeiEvent = new OperationInfoEvent();
        opeiEvent.setOperation("switchToRight").setVideoId(viewId).setRoundId(roundId).setOperationInfoDomain(operationInfo);
        EventBus.getDefault().post(opeiEvent);
        // Same RESISTANCE marker as in saveSkipReasons, which also expects a non-null round id.
        if (roundId.equals("RESISTANCE"))
            CurrentActionUtil.getRoundMap().put(roundId, true);
    }

    /**
     * Builds a one-element reason list that holds a fixed questionnaire id and a single fixed
     * answer id with an empty description. This list is used when an AR video is skipped without
     * asking the user.
     */
    private ArrayList<SkipReasonDomain> getRessonList() {
        ArrayList<SkipReasonDomain> skipReemList = new ArrayList<>();
        SkipReasonDomain skipReemDomain = new SkipReasonDomain();
        skipReemDomain.questionnaireId = "5a162234028db30d15d1a567";
        skipReemDomain.questionnaireAnswers = new ArrayList<>();
        SkipQuestionnaireDomain quaDomain = new SkipQuestionnaireDomain();
        quaDomain.answers = new ArrayList<>();
        // SkipAnswerDomain is an inner class, so creating one needs an enclosing
        // SkipQuestionnaireDomain instance. A throwaway instance is made for that purpose.
        SkipQuestionnaireDomain.SkipAnswerDomain skipAnswerDomain = new SkipQuestionnaireDomain().new SkipAnswerDomain();
        skipAnswerDomain.id = "Q1-3";
        skipAnswerDomain.description = "";
        quaDomain.answers.add(skipAnswerDomain);
        skipReemDomain.questionnaireAnswers.add(quaDomain);
        skipReemList.add(skipReemDomain);
        return skipReemList;
    }

    /**
     * 下一项操作
     */
    public void nextOperation() {
        // 如果当前是AR视频动作 则不弹问卷
        SegmentDomain currentAction = CurrentActionUtil.getCurrentAction();
        // An ARVIDEO view is skipped at once with the fixed reason and moves to the next view.
        if (currentAction != null && "ARVIDEO".equals(currentAction.getViewType())) {// 当前是ARVIDEO  跳过并保存跳过动作信息
            saveARSkipInfo();
            nextView();
        }else {
            AbstractContext _sportContext = ExerciseContext.getInstance();
            Object currentStageObject = _sportContext.getCurrentStage();
            String skipQuestionnaireId = "";
            // A non-AR view asks first when its round names a skip questionnaire. Without one, it
            // moves on directly.
            if (currentStageObject != null && currentStageObject instanceof RoundDomain) {
                RoundDomain currentStage = (RoundDomain) currentStageObject;
                skipQuestionnaireId = currentStage.skipQuestionnaireId;
            }
            if (!TextUtils.isEmpty(skipQuestionnaireId)) {
                // The player is flagged as manually paused before pausing. This branch shows the
                // questionnaire and does not call nextView.
                PlayerUtils.getInstance().setIsManualPause(true);
                if (controller != null) {
                    controller.pause();
                }
                showQuestionnaire(skipQuestionnaireId);
            } else {
                nextView();
            }
        }
    }

    /**
     * 弹窗问题
     *
     * @param id
     */
    public void showQuestionnaire(String id) {
        // Posts every stored questionnaire whose id matches. If several match before the main
        // thread runs, LiveData delivers only the last one posted.
        ArrayList<ActionQuestionnaire> actionQuestionnaireList = mModel.queryQuestionnaireList();
        if (actionQuestionnaireList != null && !actionQuestionnaireList.isEmpty()) {
            for (ActionQuestionnaire action : actionQuestionnaireList) {
                if (id.equals(action.questionnaireId)) {
                    getActionQuestionnaireMutable().postValue(action);
                }
            }
        }
    }

    /**
     * Before advancing, posts state 3 for the current video. Because this object is subscribed,
     * completedEvent stores that state for aerobic rounds.
     */
    public void nextView() {
        motionPreparation.completion();
        if (controller != null) {
            AbstractContext sportContext = ExerciseContext.getInstance();
            if(sportContext.getCurrentViewData()!=null){
                VideoDomain domain = GsonUtils.toDomain(GsonUtils.toJson(sportContext.getCurrentViewData().viewDetail), VideoDomain.class);
                if (domain != null && !TextUtils.isEmpty(domain.videoId)) {
                    ActionStateModifyEvent actionEvent = new ActionStateModifyEvent(sportContext.getCurrentStageId(), domain.videoId, sportContext.getCurrentViewData().viewName, 3);
                    EventBus.getDefault().post(actionEvent);

                }
            }
            controller.getController().next();
        }
    }

    /**
     * 一个项目(含跳转、热身、主运动、休息、放松)结束
     */
    public void finishCurrentView() {
        // Called when a project ends. AR actions resume the controller here. Every round other
        // than warm-up posts a completed event.
        AbstractContext _sportContext = ExerciseContext.getInstance();
        if (_sportContext == null) return;
        String roundId = _sportContext.getCurrentStageId();
        String viewId = _sportContext.getCurrentViewId();
        SegmentDomain currentViewData = _sportContext.getCurrentViewData();
        if (currentViewData != null && "ARACTION".equals(currentViewData.getViewType())) {// AR动作恢复运动流程
            if(controller!=null){
                controller.resume();
            }
        }
        // In the warm-up round, the context's auto-skip flag decides between posting an
        // AutoSkipRoundEvent and the usual completed event.
        if (!"WARM_UP".equals(roundId)) {// 不是热身轮
            EventBus.getDefault().post(new ViewStartOrCompletedEvent(roundId, viewId).setStart(false).setCompleted(true));
        } else {
            if (_sportContext instanceof ExerciseContext) {
                boolean autoSkipRound = ((ExerciseContext) _sportContext).isAutoSkipRound();
                if (autoSkipRound) {
                    AutoSkipRoundEvent skipEvent = new AutoSkipRoundEvent(autoSkipRound);
                    EventBus.getDefault().post(skipEvent);
                } else
                    EventBus.getDefault().post(new ViewStartOrCompletedEvent(roundId, viewId).setStart(false).setCompleted(true));
            }
        }
    }

    /**
     * 移除轮准备视图
     */
    public void removeRoundPrepare() {
        // Only the first view of the current list is checked. If its transitionType is
        // ROUNDPREPARE, it is removed and the index becomes -1, so the position sits just before
        // the new first view.
        AbstractContext _sportContext = ExerciseContext.getInstance();
        List<SegmentDomain> currentViewList = _sportContext.getCurrentViewList();
        _sportContext.getCurrentViewIndex();
        if (!ListUtils.isEmpty(currentViewList)) {
            SegmentDomain domain = currentViewList.get(0);
            if (domain.viewDetail != null) {
                VideoDomain videoEntity = GsonUtils.toDomain(GsonUtils.toJson(domain.viewDetail), VideoDomain.class);
                if (!TextUtils.isEmpty(videoEntity.transitionType) && videoEntity.transitionType.equals("ROUNDPREPARE")) {
                    currentViewList.remove(domain);
                    _sportContext.setCurrentViewIndex(-1);
                }
            }
        }
    }

    /**
     * 移除ar开始视图
     */
    public void removeARPrepare() {
        // Checks the view at the current index. If it is an ARPREPARE transition, it is removed
        // and the index steps back by one. For example, removing such a view at index 3 leaves the
        // index at 2, and the view that followed it now sits at 3.
        AbstractContext _sportContext = ExerciseContext.getInstance();
        List<SegmentDomain> currentViewList = _sportContext.getCurrentViewList();
        int currentViewIndex = _sportContext.getCurrentViewIndex();
        if (!ListUtils.isEmpty(currentViewList)) {
            SegmentDomain domain = currentViewList.get(currentViewIndex);
            if (domain.viewDetail != null) {
                VideoDomain videoEntity = GsonUtils.toDomain(GsonUtils.toJson(domain.viewDetail), VideoDomain.class);
                if (!TextUtils.isEmpty(videoEntity.transitionType) && videoEntity.transitionType.equals("ARPREPARE")) {
                    currentViewList.remove(domain);
                    _sportContext.setCurrentViewIndex(--currentViewIndex);
                }

            }

        }
    }

    /**
     * Ends the preparation view first, then moves back one view when the controller and its inner
     * controller exist.
     */
    public void preView() {
        motionPreparation.completion();
        if (controller == null) {
            return;
        }
        if (controller.getController() == null) return;
        controller.getController().pre();
    }

    /**
     * Has no null check, so it may only be called after start and before destroy.
     */
    public void gotoView(int index) {
        controller.getController().gotoView(index);
    }

    /**
     * Has the same precondition as gotoView: the controller must exist.
     */
    public void finishView() {
        controller.getController().finishView();
    }

    /**
     * Only plays the resume or pause prompt for the current round and view. Playback state is not
     * changed.
     */
    public void pauseSporting(boolean isContinue) {
        ResAudioDomain resAudioDomain = isContinue ? ResDownloadManager.getAudio("exerciseResume") : ResDownloadManager.getAudio("exercisePause");
        AbstractContext sportContext = ExerciseContext.getInstance();
        String roundId = sportContext.getCurrentStageId();
        String viewId = sportContext.getCurrentViewId();
        EventBus.getDefault().post(new PlayAudioEvent(roundId, viewId).setAudio(resAudioDomain));
    }

    /**
     * Persists the choice and applies it to a running controller. Turning sound off also posts an
     * event that cuts audio already playing.
     */
    public void isPlayMp3(boolean isPlayMp3) {
        this.isPlayMp3 = isPlayMp3;
        SPUtils.put(SpPathUtils.SP_PLAY_MP3, this.isPlayMp3);
        if (controller != null) {
            controller.setAudioSwitcher(this.isPlayMp3);
        }
        if (!this.isPlayMp3)
            EventBus.getDefault().post(new AudioOperationEvent().setCutAudio(true).setRestAudio(false));
    }

    /**
     * Adds the locally measured time to the effective time the server reported. For example,
     * 600000 plus 120000 gives 720000.
     */
    public long getEffectTime(long localTime) {
        return exerciseData.effectiveTime + localTime;
    }

    public long getTodayEffectiveTimeFromServer() {
        return exerciseData.effectiveTime;
    }

    public ArrayList<String> getExitReasons() {
        ResultExerciseDomain data = mModel.queryExerciseData();
        if (data != null) {
            return data.exitReason;
        } else
            return null;
    }

    /**
     * True only for users flagged with high blood pressure who have at least 300000 ms (five
     * minutes) of effective time. At 299999 ms it returns false.
     */
    public boolean setIndictorBlood(long effectTime) {
        if ((haveHbp) && effectTime >= 5 * 60 * 1000)
            return true;
        else
            return false;
    }

    /**
     * 获取心率状态
     *
     * @param nowHeartRate
     * @return
     */
    public HeartRateStatus getHeartRateStatus(int nowHeartRate) {
        // The factory builds the status from the target and the current rate. A missing target, or
        // a zero lower or upper bound, overrides the result with INTHERE.
        AbsHeartRateStatus absHeartRateStatus = HeartStatusFactory2.getInstance().createStatus(targetHeartRate, nowHeartRate);
        if (targetHeartRate == null || targetHeartRate.lower == 0 || targetHeartRate.upper == 0)
            absHeartRateStatus.setStatus(HeartRateStatus.INTHERE);
        return absHeartRateStatus.getStatus();
    }

    /**
     * 记录有氧轮动作的状态变更
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void completedEvent(ActionStateModifyEvent event) {
        // Handles only the AEROBIC round. A state-1 event never replaces an existing entry, while
        // any other state overwrites it. For example, state 3 followed by state 1 leaves 3, and
        // state 1 followed by state 3 leaves 3.
        if (event == null) {
            return;
        }
        if ("AEROBIC".equals(event.getRoundId())) {
            if (event.getStateType() == 1 && aerobicActionList.keySet().contains(event.getActionId())) {
                return;
            }
            LogUtils.d(event.getActionName() + "  " + event.getStateType());
            aerobicActionList.put(event.getActionId(), new InsufficientSportsActionEntity(event.getStateType(), event.getActionId(), event.getActionName()));
            ExerciseDataHolder.saveAerobicActionList(aerobicActionList);
        }
    }

    /**
     * 运动结束数据准备  提交到服务端
     */
    public void preparePostServer() {
        // Uses the context's main id instead of the exerciseId field. The current user entity must
        // be non-null here, since its id is read directly.
        showProgressVisible(true);
        String exerciseId = ExerciseContext.getInstance().getMianId();
        CommonApplication.setIsKeepAlive(true);// 提交数据时保持application存活
        assembleData(UserUtils.getInstance().getUserEntity().getId(), exerciseId);
    }

    private void assembleData(String userId, String exerciseId) {
        // Builds the upload in a fixed order after a 500 ms timer, off the main thread.
        // getVideoInfo must run before getHeartRate, because the heart-rate step derives its base
        // time and point offsets from the operation sequence that getVideoInfo fills.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .map(aLong -> new ExerciseDataDomain())
                .map(exerciseDataDomain -> getVideoInfo(userId, exerciseId, exerciseDataDomain))
                .map(exerciseDataDomain -> {
                    // Attaches the ids of aerobic actions whose last recorded state is 1.
                    exerciseDataDomain.sequence.incompleteIds = getInsufficientSportsActionList();
                    return exerciseDataDomain;
                })
                .map(exerciseDataDomain -> getHeartRate(userId, exerciseId, exerciseDataDomain))
                .map(exerciseDataDomain -> getRoundTime(userId, exerciseId, exerciseDataDomain)) // 获取各轮开始结束时间
                .map(exerciseDataDomain -> getBodyTime(userId, exerciseId, exerciseDataDomain))
                .map(exerciseDataDomain -> getScore(exerciseDataDomain))
                .map(exerciseData -> {
                    ExtraExerciseDataDomain extraExerciseData = new ExtraExerciseDataDomain(exerciseId);
                    // Marks this upload as a normal end of session.
                    extraExerciseData.isCrash = false;
                    extraExerciseData.exerciseData = exerciseData;
                    return extraExerciseData;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exerciseData -> {
                    if (exerciseData == null) {
                        ToastUtils.showImgToast("上传数据为空！");
                        showProgressVisible(false);
                    } else {
                        // Submits only when an operation sequence exists. Otherwise it clears the
                        // same cached session data as a successful submit, but without navigating
                        // or finishing.
                        if (exerciseData.exerciseData != null && exerciseData.exerciseData.sequence != null && exerciseData.exerciseData.sequence.operationSequence != null) {
                            submitExerciseDate(exerciseData);
                        } else {
                            ToastUtils.warning("数据异常，请重启app～");
                            // 清除缓存的运动数据
                            ExerciseDataHolder.cleanExceptionExitExerciseData();
                            ARActionManager.cleanScores();
                            ExerciseContext.getInstance().setExitReason(null);
                            ExerciseDataHolder.removeExerciseId(exerciseData.exerciseId);
                            SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).deleteSensorData(exerciseData.exerciseId);
                            ExerciseContext.clean();
                            ExerciseDataHolder.cleanAerobicActionList();
                            SportIndicatorRecorder.getInstance().setSportProcess(false);
                            showProgressVisible(false);
                        }
                    }
                }, throwable -> {
                    // On failure it logs and hides the progress view. Nothing is cleared, so the
                    // stored session data stays in place.
                    LogUtils.d(throwable.getMessage());
                    showProgressVisible(false);
                });
    }

    // 组装操作情况
    private ExerciseDataDomain getVideoInfo(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {
        // Reads the stored operation list for this user and exercise and appends the finish
        // operation when both exist. The result is transformed into the upload's operation
        // sequence.
        String operationData = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "operation_info");
        List<OperationInfoDomain> listOI = GsonUtils.toList(operationData, new TypeToken<List<OperationInfoDomain>>() {
        }.getType());
        OperationInfoDomain operationInfo = getSportFinsishOperation();
        if (!ListUtils.isEmpty(listOI) && operationInfo != null) {
            listOI.add(operationInfo);
        }
        exerciseDataDomain.sequence.operationSequence = OperationTransformUtils.getTransformList(listOI);
        return exerciseDataDomain;
    }

    /**
     * 组装心率 消耗热量 有效时长信息
     * 需要操作信息已有
     *
     * @param userId
     * @param exerciseId
     * @return
     */
    private ExerciseDataDomain getHeartRate(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {
        // Reads heart rate, calorie and effective-time records from the sensor database. The
        // calorie and time values are stored as numeric strings.
        String heartRateData = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "heartRate");
        String calorie = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "calorie");
        String effectTime = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "effectTime");
        List<HeartRatePointDomain> ListHeartRate = GsonUtils.toList(heartRateData, new TypeToken<List<HeartRatePointDomain>>() {
        }.getType());
        // 设置退出原因
        if (ExerciseContext.getInstance().getExitReason() != null) {
            exerciseDataDomain.exitReason = ExerciseContext.getInstance().getExitReason();
        }
        // 心率序列
        List<Long[]> sequence = getHeartRateSequence(exerciseDataDomain, ListHeartRate);
        exerciseDataDomain.sequence.heartRateSequence = sequence;

        // 获取操作情况起始点时间
        long baseTime = OperationTransformUtils.getStartTimeByOperations(exerciseDataDomain.sequence.operationSequence);
        exerciseDataDomain.baseTime = baseTime;

        // 获取操作情况结束点时间
        long endTime = OperationTransformUtils.getEndTimeByOHs(exerciseDataDomain.sequence.operationSequence, ListHeartRate);
        exerciseDataDomain.endTime = endTime;

        // 消耗热量
        if (!TextUtils.isEmpty(calorie)) {
            exerciseDataDomain.calorie = Long.parseLong(calorie);
        }

        // 有效时长
        if (!TextUtils.isEmpty(effectTime)) {
            exerciseDataDomain.effectiveTime = Long.parseLong(effectTime);
        }
        return exerciseDataDomain;
    }

    /**
     * 获取组成心率序列 即相对起始基点时间
     *
     * @param exerciseDataDomain
     * @param ListHeartRate
     * @return
     */
    private List<Long[]> getHeartRateSequence(ExerciseDataDomain exerciseDataDomain, List<HeartRatePointDomain> ListHeartRate) {
        // Turns each heart-rate point into a pair of offset and rate. For example, with a start
        // time of 1000 and a point at 4000 with rate 120, the pair is [3000, 120]. A null list
        // gives an empty sequence.
        List<Long[]> sequence = new ArrayList<>();
        if (ListHeartRate != null) {
            for (HeartRatePointDomain heartRatePoint : ListHeartRate) {
                long realStartTime = OperationTransformUtils.getStartTimeByOperations(exerciseDataDomain.sequence.operationSequence);
                // The rate is converted to text and parsed back, which yields a Long whatever
                // numeric type the point returns.
                Long[] onePoint = {heartRatePoint.getTimestamp() - realStartTime, Long.parseLong(heartRatePoint.getHeartRate() + "")};
                sequence.add(onePoint);
            }
        }
        return sequence;
    }

    /**
     * 方法：设置各轮时间
     *
     * @param userId
     * @param exerciseId
     * @param exerciseDataDomain
     * @return
     */
    private ExerciseDataDomain getRoundTime(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {
        // Groups the stored operations by round id. Only RESISTANCE, WARM_UP and STRETCHING are
        // used, and other ids are ignored.
        List<OperationInfoDomain> operationList_resistance = new ArrayList<>();
        List<OperationInfoDomain> operationList_warm_up = new ArrayList<>();
        List<OperationInfoDomain> operationList_stretching = new ArrayList<>();
        String operationData = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "operation_info");
        List<OperationInfoDomain> operationList = GsonUtils.toList(operationData, new TypeToken<List<OperationInfoDomain>>() {
        }.getType());
        if (!ListUtils.isEmpty(operationList)) {
            for (OperationInfoDomain oid : operationList) {
                // 将操作信息中包含各轮数据取出
                if (!TextUtils.isEmpty(oid.roundId)) {
                    switch (oid.roundId) {
                        case "RESISTANCE":
                            operationList_resistance.add(oid);
                            break;
                        case "WARM_UP":
                            operationList_warm_up.add(oid);
                            break;
                        case "STRETCHING":
                            operationList_stretching.add(oid);
                            break;
                    }
                }
            }
        }

        // The first and last operations in stored order give each round's start and end. For
        // example, resistance operations at 100, 250 and 400 give a start of 100 and an end of
        // 400. A round with no operations keeps its fields unset.
        if (!ListUtils.isEmpty(operationList_resistance)) {
            exerciseDataDomain.functionalStartTime = operationList_resistance.get(0).timeStamp;
            exerciseDataDomain.functionalEndTime = operationList_resistance.get(operationList_resistance.size() - 1).timeStamp;
        }
        if (!ListUtils.isEmpty(operationList_warm_up)) {
            exerciseDataDomain.warmupStartTime = operationList_warm_up.get(0).timeStamp;
            exerciseDataDomain.warmupEndTime = operationList_warm_up.get(operationList_warm_up.size() - 1).timeStamp;
        }
        if (!ListUtils.isEmpty(operationList_stretching)) {
            exerciseDataDomain.stretchingStartTime = operationList_stretching.get(0).timeStamp;
            exerciseDataDomain.stretchingEndTime = operationList_stretching.get(operationList_stretching.size() - 1).timeStamp;
        }
        return exerciseDataDomain;
    }

    /**
     * 方法：设置 各身体部位时间
     *
     * @param userId
     * @param exerciseId
     * @param exerciseDataDomain
     * @return
     */
    private ExerciseDataDomain getBodyTime(String userId, String exerciseId, ExerciseDataDomain exerciseDataDomain) {
        // Collects aerobic operations that carry a group id and turns them into one time span per
        // body-part group.
        List<OperationInfoDomain> operationList_aerobic = new ArrayList<>();
        String operationData = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "operation_info");
        List<OperationInfoDomain> operationList = GsonUtils.toList(operationData, new TypeToken<List<OperationInfoDomain>>() {
        }.getType());
        if (!ListUtils.isEmpty(operationList)) {
            for (OperationInfoDomain oid : operationList) {
                // 将操作信息中 有氧训练轮 且包含身体部位的数据取出
                if (!TextUtils.isEmpty(oid.roundId) && "AEROBIC".equals(oid.roundId)) {
                    if (oid.groupId != null) {
                        operationList_aerobic.add(oid);
                    }
                }
            }
        }
        List<OperationInfoDomain> bodyRoundList = new ArrayList<>();
        // 获取各身体部位轮数  保留各轮的首尾信息
        for (int i = 0; i < operationList_aerobic.size(); i++) {
            if (i == 0) {
                bodyRoundList.add(operationList_aerobic.get(i));
            } else {
                OperationInfoDomain oidNow = operationList_aerobic.get(i);
                if (i - 1 >= 0) {
                    OperationInfoDomain oidLast = operationList_aerobic.get(i - 1);
                    if (!oidNow.groupId.equals(oidLast.groupId)) {// 当前和上一个组ID不等
                        bodyRoundList.add(oidNow);
                    } else {// 和上一个id相等
                        // 当前和下一个组ID不等则保留
                        int j = i + 1;
                        if (j < operationList_aerobic.size()) {// 当前未遍历为最后一个数据
                            OperationInfoDomain oidNext = operationList_aerobic.get(j);
                            if (!oidNow.groupId.equals(oidNext.groupId)) {// 当前和下一个组ID不等
                                bodyRoundList.add(oidNow);
                            }
                        }

                    }


                }
            }
        }
        List<BodyRoundTimeRecord> bodyRoundTimeList = new ArrayList<>();
        // 将每轮身体部位  和下一轮第一个信息比较
        for (int i = 0; i < bodyRoundList.size(); i++) {
            OperationInfoDomain oidNow = bodyRoundList.get(i);
            if (i == 0) {
                // A single kept entry covers the span from its own time to now.
                if (bodyRoundList.size() == 1) {
                    BodyRoundTimeRecord btrd = new BodyRoundTimeRecord();
                    btrd.groupId = oidNow.groupId;
                    btrd.startTime = oidNow.timeStamp;
                    btrd.endTime = Calendar.getInstance().getTimeInMillis();
                    bodyRoundTimeList.add(btrd);
                } else if (bodyRoundList.size() > 1) {
                    OperationInfoDomain oidNext = bodyRoundList.get(i + 1);
                    BodyRoundTimeRecord btrd = new BodyRoundTimeRecord();
                    btrd.groupId = oidNow.groupId;
                    btrd.startTime = oidNow.timeStamp;
                    btrd.endTime = oidNext.timeStamp;
                    bodyRoundTimeList.add(btrd);
                }

            } else {
                if (i - 1 >= 0) {
                    OperationInfoDomain oidLast = bodyRoundList.get(i - 1);
                    if (!oidNow.groupId.equals(oidLast.groupId)) {// 当前和上一个组ID不等
                        BodyRoundTimeRecord btrd = new BodyRoundTimeRecord();
                        btrd.groupId = oidNow.groupId;
                        btrd.startTime = oidNow.timeStamp;
                        if (i + 1 < bodyRoundList.size()) {
                            OperationInfoDomain oidNext = bodyRoundList.get(i + 1);
                            btrd.endTime = oidNext.timeStamp;
                        } else {
                            btrd.endTime = Calendar.getInstance().getTimeInMillis();
                        }
                        // A missing or non-positive end is replaced with the current time.
                        if (btrd.endTime == null || btrd.endTime <= 0) {
                            btrd.endTime = Calendar.getInstance().getTimeInMillis();
                        }
                        bodyRoundTimeList.add(btrd);
                    }
                }
            }
        }
        // Swaps the bounds so that every record starts no later than it ends.
        for (int i = 0; i < bodyRoundTimeList.size(); i++) {
            BodyRoundTimeRecord btrdNow = bodyRoundTimeList.get(i);
            if (btrdNow.startTime > btrdNow.endTime) {
                Long temp = btrdNow.startTime;
                btrdNow.startTime = btrdNow.endTime;
                btrdNow.endTime = temp;
            }
        }
        exerciseDataDomain.bodyExerciseList = bodyRoundTimeList;
        return exerciseDataDomain;
    }

    /**
     * Takes the AR full and total scores. Full is set only when above 0 and total only when 0 or
     * more, and total is capped at full. For example, a full of 80 and a total of 95 sends 80 for
     * both. With no full score, no score is attached.
     */
    private ExerciseDataDomain getScore(ExerciseDataDomain exerciseDataDomain) {
        ExerciseDataScore exerciseDataScore = new ExerciseDataScore();
        int fullScore = ARActionManager.getFullScore();
        int totalScore = ARActionManager.getTotalScore();
        if (fullScore > 0)
            exerciseDataScore.full = fullScore;
        if (totalScore >= 0)
            exerciseDataScore.total = totalScore;

        // 总分不能比满分大
        if (exerciseDataScore.full != null && exerciseDataScore.total != null) {
            if (exerciseDataScore.total > exerciseDataScore.full) {
                exerciseDataScore.total = exerciseDataScore.full;
            }
        }
        if (exerciseDataScore.full != null)
            exerciseDataDomain.score = exerciseDataScore;
        return exerciseDataDomain;
    }


    /**
     * 提交服务器运动数据
     *
     * @param exerciseData
     */
    private void submitExerciseDate(ExtraExerciseDataDomain exerciseData) {
        // Refuses a second submit while one is running. onReload calls this method again once
        // isError or onHideLoad has lowered the flag.
        if(isSubmitExercise){
            return;
        }
        isSubmitExercise = true;
        mModel.requestSubmitExerciseDate(exerciseData, new CommonHttpCallBack<ResponseJson<AfterExerciseQuestionEntity>>() {
            @Override
            public void isSuccess(ResponseJson<AfterExerciseQuestionEntity> t) {
                // The returned follow-up questions are saved for the next screens.
                if(t.data!=null){
                    ExerciseDataHolder.saveAfterExerciseQuestionEntity(t.data);
                }
                String exerciseId = exerciseData.exerciseId;
                // 有呼吸困难数据时跳转呼吸困难页面
                ResultExerciseDomain resultExerciseDomain = mModel.queryExerciseData();
                // Goes to the dyspnea page when the stored exercise has dyspnea data, and to the
                // other result page otherwise.
                if (resultExerciseDomain != null && resultExerciseDomain.dyspnea != null) {
                    ARouter.getInstance().build("/Exercise/Dyspnea").navigation(getActivity(), new FragmentNavigationCallback(false));
                } else {
                    ARouter.getInstance().build("/Exercise/Bongrog").navigation(getActivity(), new FragmentNavigationCallback(false));
                }
                // Clears everything cached for this session after a successful submit: saved exit
                // data, AR scores, the exit reason, the exercise id, sensor rows, the context and
                // the aerobic action list.
                ExerciseDataHolder.cleanExceptionExitExerciseData();
                ARActionManager.cleanScores();
                ExerciseContext.getInstance().setExitReason(null);
                ExerciseDataHolder.removeExerciseId(exerciseId);
                SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).deleteSensorData(exerciseId);
                ExerciseContext.clean();
                ExerciseDataHolder.cleanAerobicActionList();
                SPUtils.put("FirstSport", true);
                // 退出运动 文件保存改为false
                SportIndicatorRecorder.getInstance().setSportProcess(false);
                // Posts two refresh events for the home page that differ only in their last
                // argument, then finishes this screen.
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home",false,1));
                EventBus.getDefault().post(new UpdateViewDataEvent("/Main/Home", false,4));
                finish();
            }

            @Override
            public void isError(String msg) {
                isSubmitExercise = false;
                // Lowers the flag so the reload path can submit again, and passes the error page
                // class to the base request handler.
                requestComplete(true, ErrorPage.class);
            }

            @Override
            public void onReload() {
                submitExerciseDate(exerciseData);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                isSubmitExercise = false;
                requestComplete(true);
            }



        });
    }

    /**
     * Destroys the controller and clears the field, so later calls that check it become no-ops.
     * The preparation view kept in motion is cleaned as well.
     */
    public void destroy() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        if (motion != null)
            motion.clean();
    }

    /**
     * Returns the ids of the aerobic actions whose stored state is 1. For example, A in state 1
     * and B in state 3 give just A.
     */
    public List<String> getInsufficientSportsActionList() {
        List<String> data = new ArrayList<>();
        if (aerobicActionList.isEmpty()) return data;
        for (String key : aerobicActionList.keySet()) {
            InsufficientSportsActionEntity entity = aerobicActionList.get(key);
            if (entity.getActionState() == 1) {
                LogUtils.d(entity.getActionName() + "  " + entity.getActionState());
                data.add(entity.getActionId());
            }
        }
        return data;
    }

    /**
     * 提交血压指标
     *
     * @param tvValueDbp
     * @param tvValueSbp
     * @param recordIndexdialog
     */
    public void submitIndexData(String tvValueDbp, String tvValueSbp, CommonDialog recordIndexdialog) {
        // Sends blood pressure as a single value, diastolic then systolic separated by a comma,
        // for example "80,120". The loading view shown here is hidden in onHideLoad.
        showProgressVisible(true);
        HashMap<String, String> map = new HashMap<>(1);
        map.put("InBloodPressure", tvValueDbp + "," + tvValueSbp);

        mModel.requestSubmitIndictors(exerciseId, null, map,new CommonHttpCallBack<ResponseJson<SafetyIndicatorSubmitResult>>() {
            @Override
            public void isSuccess(ResponseJson<SafetyIndicatorSubmitResult> t) {
                if (t != null) {
                    // 血压超出提交数据到服务端  canExercise = false
                    if (t.data.canExercise == false) {
                        if (recordIndexdialog != null) {
                            recordIndexdialog.dismiss();
                        }
                        if (t.data.alertData != null)
                            SPUtils.put("brog_extra_data", GsonUtils.toJson(t.data.alertData));
                        preparePostServer();
                    } else {
                        // Otherwise the dialog closes, the session resumes and the result is
                        // posted to observers.
                        if (recordIndexdialog != null) {
                            recordIndexdialog.dismiss();
                        }
                        resume();
                        getSubmitIndexDataMutable().postValue(t.data);
                    }
                }

            }

            @Override
            public void isError(String msg) {
                // A failed request also resumes the session.
                resume();
            }

            @Override
            public void onReload() {
                submitIndexData(tvValueDbp, tvValueSbp, recordIndexdialog);
            }

            @Override
            public String setTag() {
                return mModel.getTag();
            }

            @Override
            public void onHideLoad() {
                showProgressVisible(false);
            }

        });
    }

    public long getTotalTimeFromDb() {
        // Reads only the first stored exercise id. The user entity must be non-null.
        UserEntity userEntity = UserUtils.getInstance().getUserEntity();
        String userId = userEntity.getId();
        List<String> exerciseIds = ExerciseDataHolder.getExerciseIds();
        int size = exerciseIds.size();
        if (size > 0) {
            String exerciseId = exerciseIds.get(0);
            long totalTime = 0;
            String effectTime = SensorDataDBDAO.getInstance(BaseApplication.getAppContext()).getProcessData(userId, exerciseId, "effectTime");
            // An effective-time value that cannot be parsed is logged, and the method returns 0.
            try {
                if (!TextUtils.isEmpty(effectTime)) {
                    totalTime = Long.parseLong(effectTime);
                }
            } catch (Exception e) {
                LogUtils.d(e.getMessage());
            }
            return totalTime;
        } else
            return 0;
    }

    public ArrayList<ResVideoDomain> getVideos() {
        // Returns null when any link from the stored result to its video list is missing.
        ResultExerciseDomain data = mModel.queryExerciseData();
        if (data != null && data.exerciseDetail != null && data.exerciseDetail.videoMetas != null) {
            return data.exerciseDetail.videoMetas.videos;
        } else
            return null;
    }

    /**
     * 保存运动结束操作
     */
    public void saveFinishOperation() {
        // Records a processComplete operation with empty ids at the current time, replacing any
        // earlier one. It must be called before assembleData reads it so that the finish is
        // included in the upload.
        sportFinsishOperation = new OperationInfoDomain("", "", "", Calendar.getInstance().getTimeInMillis(), "processComplete");
    }

    private OperationInfoDomain getSportFinsishOperation() {
        return sportFinsishOperation;
    }

    public String getExerciseId() {
        return exerciseId;
    }

}
