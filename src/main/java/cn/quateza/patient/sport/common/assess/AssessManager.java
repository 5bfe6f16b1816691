/*
 * Runs one assessment item as an ordered list of steps (transition pages, questionnaires, videos
 * and 6MWT audio), advancing with an index that next() moves forward each time a step reports it
 * has finished. Questionnaire answers and heart-rate batches are collected into a per-item
 * submission bean, which is handed to the listener once the index runs past the last step.
 * EventBus subscriptions tie in playback time, audio requests and audio cut/reset events, so cue
 * audio for sub-steps fires during video playback. Callers construct the manager, set the
 * listener, call start(item) for each item, and call clear() to unregister and release resources.
 */
package cn.quateza.patient.sport.common.assess;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import cn.quateza.patient.sport.common.assess.interf.AssessStareListener;
import cn.quateza.patient.sport.common.assess.interf.IAssessManager;
import cn.quateza.patient.sport.common.resplay.AudioPlayManager;
import cn.quateza.patient.sport.common.resplay.VideoPlayManager;
import cn.quateza.patient.sport.common.resplay.interf.IVideoPlayManager;
import cn.quateza.patient.sport.common.resplay.interf.OnVideoPlayStateListener;
import cn.quateza.patient.sport.entity.assess.AssessEntity;
import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessOperateEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;
import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;
import cn.quateza.patient.sport.entity.questionnaire.ProblemEntity;
import cn.quateza.patient.sport.entity.questionnaire.QuestionnaireEntity;
import cn.quateza.patient.sport.event.Prepare6MWTEvent;
import cn.quateza.patient.sport.event.resplay.CloseResPlayEvent;
import cn.quateza.patient.sport.event.resplay.PlayResEvent;
import cn.quateza.patient.sport.event.resplay.PlayTimeEvent;
import cn.quateza.patient.sport.goal.handler.GoalsHandler;
import cn.quateza.patient.sport.viewholder.AssessQuestionnaireViewHolder;
import cn.quateza.patient.sport.viewholder.TransitionPageViewViewHolder;

import com.torsavel.actionplay.entity.AudioResModel;
import com.torsavel.actionplay.view.SportPlayerView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测试行为管理者
 */
public class AssessManager implements IAssessManager, OnVideoPlayStateListener<AssessOperateEntity> {
    /**
     * Position of the current step in assessOperateList; start() sets it to -1 so that its first
     * next() lands on step 0.
     */
    private int index;
    private AssessStareListener listener;
    /**
     * Rebuilt by every start(); questionnaire results and heart-rate batches are appended to it,
     * and completed() passes it to the listener.
     */
    private AssessSubmitEntity.AssessmentDataBean submitData;
    private GoalsHandler goalsHandler;
    protected IVideoPlayManager videoPlayerHandler;
    protected AudioPlayManager audioPlayManager;
    private SportPlayerView mPlayerView;
    /**
     * The step now running; next() and repeat() read its timer type before overwriting it, so the
     * following step sees the previous step's timer type.
     */
    private AssessOperateEntity assessOperateEntity;
    private List<AssessOperateEntity> assessOperateList;
    private TransitionPageViewViewHolder transitionPageViewHolder;
    private AssessQuestionnaireViewHolder questionnaireViewHolder;
    private List<ResourcesEntity> multimediaResources;
    private List<QuestionnaireEntity> questionnaires;
    private AssessItemEntity currentAssessItemEntity;
    /**
     * Sub-steps of the current step, each of which plays its audio once when playback time reaches
     * its start offset.
     */
    private List<AssessOperateEntity> subViews;
    /**
     * The most recent 6mwt_audio step, kept so startPlayAudio() can replay its audio later.
     */
    private AssessOperateEntity prepare6MWTAssessOperate;
    /**
     * Last playback time from PlayTimeEvent, treated as milliseconds where questionnaire ranges
     * are clamped (divided by 1000).
     */
    private long durationTime;
    private MediaPlayer sound6MWTPlayer;

    public AssessManager(AssessEntity assessEntity, SportPlayerView mPlayerView, AssessQuestionnaireViewHolder questionnaireViewHolder, TransitionPageViewViewHolder transitionPageViewHolder) {
        // With no player view, no entity, no items or no resources, it reports completion at once
        // and returns without registering on EventBus or creating any players.
        if (mPlayerView == null || assessEntity == null
                || ListUtils.isEmpty(assessEntity.getAssessmentItems()) || ListUtils.isEmpty(assessEntity.getMultimediaResources())) {
            completed();
            return;
        }
        // Registering here is what lets the @Subscribe methods below receive time, play and close
        // events; clear() undoes it.
        EventBus.getDefault().register(this);
        this.mPlayerView = mPlayerView;
        // A goals handler exists only when the entity has goals, so every later use checks it for
        // null.
        if (ListUtils.isNotEmpty(assessEntity.getAssessmentGoals())) {
            goalsHandler = new GoalsHandler(assessEntity.getAssessmentGoals());
            goalsHandler.start();
        }
        videoPlayerHandler = new VideoPlayManager<>(mPlayerView).setVideoPlayStateListener(this);
        audioPlayManager = new AudioPlayManager();
        this.transitionPageViewHolder = transitionPageViewHolder;
        this.questionnaireViewHolder = questionnaireViewHolder;
        multimediaResources = assessEntity.getMultimediaResources();
        questionnaires = assessEntity.getQuestionnaires();
        // A finished questionnaire appends its post data and raw JSON to submitData and advances;
        // this relies on start() having created submitData first.
        this.questionnaireViewHolder.setCompleteListener((questionnairePostDataBean, jsonData) -> {
            submitData.getQuestionnairePostData().add(questionnairePostDataBean);
            submitData.getOriginalJsonData().add(jsonData);
            LogUtils.e("s_questionnaireViewHolder" + System.currentTimeMillis());
            next();
        });
        this.transitionPageViewHolder.setCompleteListener(() -> {
            LogUtils.e("s_transitionPageViewHolder" + System.currentTimeMillis());
            next();
        });
    }

    @Override
    public void start(AssessItemEntity assessItemEntity) {
        currentAssessItemEntity = assessItemEntity;
        if (goalsHandler != null) {
            // Heart-rate collection is on only when the item's submission types contain
            // "heartRate"; an empty or missing list turns it off.
            goalsHandler.setHeartRate(ListUtils.isNotEmpty(assessItemEntity.getDataSubmissionTypes()) && assessItemEntity.getDataSubmissionTypes().contains("heartRate"));
            goalsHandler.connectConditionHandler();
        }
        // The player is hidden until a video step shows it through the video manager.
        mPlayerView.setVisibility(View.GONE);
        assessOperateList = assessItemEntity.getAssessmentViews();
        submitData = new AssessSubmitEntity.AssessmentDataBean();
        submitData.setAssessmentId(assessItemEntity.getId());
        submitData.setKey(assessItemEntity.getKey());
        submitData.setDataType(assessItemEntity.getDataSubmissionTypes());
        submitData.setHeartRates(ListUtils.newArrayList());
        submitData.setOriginalJsonData(ListUtils.newArrayList());
        submitData.setQuestionnairePostData(ListUtils.newArrayList());
        // Starting at -1 makes the next() below move to index 0.
        index = -1;
        LogUtils.e("s_onPlayCompleted" + System.currentTimeMillis());
        next();
    }


    @Override
    public void repeat() {
        LogUtils.e("next" + System.currentTimeMillis());
        EventBus.getDefault().post(new CloseResPlayEvent(false, true));
        if (index < assessOperateList.size()) {
            // On a replay, the step held here is normally the same one being replayed, so this is
            // its own timer type.
            int timerType = assessOperateEntity != null ? assessOperateEntity.getTimerType() : 0;
            assessOperateEntity = assessOperateList.get(index);
            assessOperateEntity.selfIndexInArray = index;
            //判断是否需要干预
            if (goalsHandler != null) {
                goalsHandler.setNeedIntervention(assessOperateEntity.isGlobalIntervention());
            }
            if (assessOperateEntity != null) {
                initSubViews(assessOperateEntity.getSubAssessmentViews());
                switch (assessOperateEntity.getViewType()) {
                    case "transition":
                        transitionPageViewHolder.start(assessOperateEntity.getPlayValue());
                        break;
                    case "questionnaire":
                        startQuestionnaire(assessOperateEntity, timerType);
                        break;
                    case "video":
                        startVideo(assessOperateEntity);
                        break;
                    default:
                        LogUtils.e("未查询到分类");
                        next();
                        break;
                }
            }
        }
    }

    @Override
    public void next() {
        LogUtils.e("next" + System.currentTimeMillis());
        index++;
        // Handled by cutAudioPlay in this class, which interrupts or resets the audio manager
        // according to the event flags before the new step starts.
        EventBus.getDefault().post(new CloseResPlayEvent(false, true));
        if (index < assessOperateList.size()) {
            // Timer type of the step just finished (0 before the first step); it decides whether a
            // following questionnaire gets its range clamped to the elapsed time.
            int timerType = assessOperateEntity != null ? assessOperateEntity.getTimerType() : 0;
            assessOperateEntity = assessOperateList.get(index);
            assessOperateEntity.selfIndexInArray = index;
            //判断是否需要干预
            if (goalsHandler != null) {
                goalsHandler.setNeedIntervention(assessOperateEntity.isGlobalIntervention());
            }
            if (assessOperateEntity != null) {
                initSubViews(assessOperateEntity.getSubAssessmentViews());
                switch (assessOperateEntity.getViewType()) {
                    case "6mwt_audio":
                        prepare6MWTAssessOperate = assessOperateEntity;
                        start6MWTPrepare(prepare6MWTAssessOperate);
                        break;
                    case "transition":
                    case "6mwt_transition":
                        transitionPageViewHolder.start(assessOperateEntity.getPlayValue());
                        break;
                    case "6mwt_video":
                    case "video":
                        startVideo(assessOperateEntity);
                        break;
                    case "questionnaire":
                        startQuestionnaire(assessOperateEntity, timerType);
                        break;
                    default:
                        LogUtils.e("未查询到分类");
                        // Unknown view types are skipped by recursing into the next step.
                        next();
                        break;
                }
                // Returning here keeps the dispatched step running; only running past the list end
                // reaches completed().
                return;
            }
        }
        completed();
    }

    private void start6MWTPrepare(AssessOperateEntity prepare6MWTAssessOperate) {
        // Looks up the step's resource, plays it through the dedicated MediaPlayer, then posts
        // Prepare6MWTEvent.
        play6MWTAudio(checkResources(prepare6MWTAssessOperate.getSourceId()));
        EventBus.getDefault().post(new Prepare6MWTEvent());
    }

    private void play6MWTAudio(AudioResModel audioResModel) {
        // One MediaPlayer is created lazily and reused for every 6MWT clip.
        if (sound6MWTPlayer == null) {
            sound6MWTPlayer = new MediaPlayer();
        }
        if (sound6MWTPlayer != null) {
            try {
                // reset() returns the player to its idle state, which MediaPlayer requires before
                // setDataSource can be called again on a reused instance.
                sound6MWTPlayer.reset();
                sound6MWTPlayer.setDataSource(audioResModel.getAudioPath());
                // prepare() is synchronous, so start() follows once the clip is loaded; a load
                // failure resets the player and plays nothing.
                sound6MWTPlayer.prepare();
                sound6MWTPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                sound6MWTPlayer.reset();
            }

        }
    }

    public void pause6MWTAudio() {
        if (sound6MWTPlayer != null) {
            try {
                // MediaPlayer throws IllegalStateException when paused in a state that does not
                // allow it; that is caught and logged.
                sound6MWTPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void resume6MWTAudio() {
        if (sound6MWTPlayer != null) {
            try {
                // start() resumes from the paused position; an invalid player state is caught and
                // logged.
                sound6MWTPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void release6MWTAudio() {
        if (sound6MWTPlayer != null) {
            try {
                // Stops only if it is playing, then releases the player's native resources.
                if (sound6MWTPlayer.isPlaying()) {
                    sound6MWTPlayer.stop();
                }
                sound6MWTPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void initSubViews(List<AssessOperateEntity> subAssessmentViews) {
        // Clearing every play flag lets each sub-step's audio fire once again for this step.
        subViews = subAssessmentViews;
        if (ListUtils.isNotEmpty(subViews)) {
            for (AssessOperateEntity subView : subViews) {
                subView.setPlay(false);
            }
        }
    }


    @Override
    public void pause() {
        if (videoPlayerHandler != null) {
            videoPlayerHandler.pausePlay();
        }
    }

    @Override
    public void resume() {
        if (videoPlayerHandler != null) {
            videoPlayerHandler.resumePlay();
        }
    }

    @Override
    public void end() {
        if (videoPlayerHandler != null) {
            videoPlayerHandler.endPlay();
        }
    }

    @Override
    public void complete() {
        LogUtils.d("complete");
        completed();
    }

    private void completed() {
        // Turns off heart-rate collection and interrupts the goal condition handler before the
        // collected data is reported.
        if (goalsHandler != null) {
            goalsHandler.setHeartRate(false);
        }
        if (goalsHandler != null) {
            goalsHandler.interrputConditionHandler();
        }
        if (listener != null) {
            listener.onComplete(submitData);
        }
    }

    @Override
    public void onBeginVideo(AssessOperateEntity assessOperateEntity, ResourcesEntity videoRes) {
        if (listener != null) {
            listener.onBeginVideo(assessOperateEntity, videoRes);
        }
    }

    @Override
    public void onEndVideo(AssessOperateEntity assessOperateEntity, ResourcesEntity videoRes) {
        if (listener != null) {
            listener.onEndVideo(assessOperateEntity, videoRes);
        }
    }

    @Override
    public void onPlayVideo(long time) {
        LogUtils.d("onPlayVideo：" + time);
        if (listener != null) {
            listener.onPlayVideo(time);
        }
    }

    public void setAssessStareListener(AssessStareListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayTimeEvent(PlayTimeEvent event) {
        if (event != null) {
            durationTime = event.getTime();
            LogUtils.d("durationTime：" + durationTime);
            if (ListUtils.isNotEmpty(subViews)) {
                for (AssessOperateEntity subView : subViews) {
                    if (subView != null && event.getTime() >= subView.getStartWithParent() && !subView.isPlay()) {
                        subView.setPlay(true);
                        playAudio(checkResources(subView.getSourceId()));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void playAudioEvent(PlayResEvent event) {
        LogUtils.e("音频播放订阅");
        if (event != null && !TextUtils.isEmpty(event.getResId()) && audioPlayManager != null) {
            playAudio(checkResources(Long.parseLong(event.getResId())));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void cutAudioPlay(CloseResPlayEvent closeResPlayEvent) {
        if (closeResPlayEvent == null) {
            return;
        } else if (closeResPlayEvent.isCutRes()) {
            if (audioPlayManager != null) {
                audioPlayManager.interrupt();
            }
        } else if (closeResPlayEvent.isRestRes()) {
            if (audioPlayManager != null) {
                audioPlayManager.reset();
            }
        }
    }

    @Override
    public void onPlayCompleted(List<HeartRateDataEntity> heartRateDataEntities) {
        // Each finished video adds its whole batch as one entry, so heartRates is a list of lists;
        // an empty batch adds nothing but still advances.
        if (ListUtils.isNotEmpty(heartRateDataEntities)) {
            submitData.getHeartRates().add(heartRateDataEntities);
        }
        next();
    }

    public void addFakeHeartRateDatas(List<HeartRateDataEntity> heartRateDataEntities) {
        // Adds a batch the same way as a finished video but does not advance to the next step.
        if (ListUtils.isNotEmpty(heartRateDataEntities)) {
            submitData.getHeartRates().add(heartRateDataEntities);
        }
    }

    private void startQuestionnaire(AssessOperateEntity assessOperateEntity, int timerType) {
        QuestionnaireEntity questionnaireEntity = checkQuestionnaire(assessOperateEntity.getSourceId());
        if (questionnaireEntity != null) {
            //对于正计时从新计算题库范围
            if (timerType == TIMER_TYPE_CLOCKWISE) {
                LogUtils.d("Timer", "正计时1：" + durationTime / 1000f);
                for (ProblemEntity question : questionnaireEntity.getQuestions()) {
                    if (question.getOptionRange() != null && !(question.getOptionRange().getMax() == 0 && question.getOptionRange().getMin() == 0)) {
                        int duration = (int) Math.ceil(durationTime / 1000f);
                        if (duration >= question.getOptionRange().getMax()) {
                            duration = question.getOptionRange().getMax();
                        } else if (duration <= question.getOptionRange().getMin()) {
                            question.getOptionRange().setMin(duration);
                        }
                        question.getOptionRange().setMax(duration);
                        question.getOptionRange().setDefaultValue(duration);
                        LogUtils.d("Timer", "正计时：" + duration);
                        break;
                    }
                }
            }
            // The questionnaire passed in is a copy, so these range edits do not change the shared
            // questionnaire list.
            questionnaireViewHolder.start(questionnaireEntity, currentAssessItemEntity);
        } else {
            LogUtils.e("问卷资源为空");
            next();
        }
    }

    private void startVideo(AssessOperateEntity assessOperateEntity) {
        // A missing resource or video manager skips the step instead of stalling the sequence.
        ResourcesEntity videoEntity = checkResources(assessOperateEntity.getSourceId());
        if (videoEntity != null && videoPlayerHandler != null) {
            videoPlayerHandler.startPlay(assessOperateEntity, videoEntity);
        } else {
            LogUtils.e("视频资源为空");
            next();
        }
    }

    private ResourcesEntity checkResources(long id) {
        // Linear search by id returning the first match, or null when nothing matches or the list
        // is empty.
        if (ListUtils.isNotEmpty(multimediaResources)) {
            for (ResourcesEntity multimediaResource : multimediaResources) {
                if (id == multimediaResource.getId()) {
                    return multimediaResource;
                }
            }
        }
        return null;
    }

    private QuestionnaireEntity checkQuestionnaire(long id) {
        if (ListUtils.isNotEmpty(questionnaires)) {
            for (QuestionnaireEntity questionnaire : questionnaires) {
                if (id == questionnaire.getId()) {
                    // Serializing to JSON and reading it back produces a separate object, so
                    // per-run edits to the questionnaire stay off the stored entity.
                    return GsonUtils.toDomain(GsonUtils.toJson(questionnaire), QuestionnaireEntity.class);
                }
            }
        }
        return null;
    }

    public void clear() {
        LogUtils.e("AssessmentManager-clear");
        // Unregisters from EventBus first so no further events reach this instance while its
        // players and view holders are cleaned.
        EventBus.getDefault().unregister(this);
        if (videoPlayerHandler != null) {
            videoPlayerHandler.cleanPlay();
        }
        if (goalsHandler != null) {
            goalsHandler.destroy();
        }
        if (questionnaireViewHolder != null) {
            questionnaireViewHolder.clean();
        }
        if (transitionPageViewHolder != null) {
            transitionPageViewHolder.clean();
        }
        // Nulling the goals handler makes the later null checks skip it after cleanup.
        goalsHandler = null;
    }

    public void setPlayMp3(boolean playMp3) {
        if (audioPlayManager != null) {
            audioPlayManager.setPlayMp3(playMp3);
        }
    }

    private void playAudio(ResourcesEntity audioEntity) {
        if (audioPlayManager != null) {
            audioPlayManager.play(audioEntity);
        }
    }

    public void stopPlayAudio() {
        if (audioPlayManager != null) {
            audioPlayManager.stop();
        }
    }

    public void startPlayAudio() {
        // Replays the stored 6MWT clip through the general audio manager rather than the dedicated
        // MediaPlayer; nothing happens if no 6mwt_audio step has run.
        if (prepare6MWTAssessOperate != null) {
            playAudio(checkResources(prepare6MWTAssessOperate.getSourceId()));
        }
    }

    public AudioPlayManager getAudioPlayManager() {
        return audioPlayManager;
    }

    /* ------------------------------- 定时器处理 ------------------------------*/
    private final int TIMER_TYPE_CLOCKWISE = 2;
    private final int TIMER_TYPE_ANTICLOCKWISE = 3;
}
