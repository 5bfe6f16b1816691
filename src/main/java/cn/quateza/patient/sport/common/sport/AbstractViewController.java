/*
 * Drives one exercise stage as a series of views: load() prepares the resume position, subclass
 * state and the audio and video handlers, and start() then asks the subclass's switch operations
 * for each view in turn. Views with motion-preparation data first run a preparation screen, whose
 * completion listener then loads the real action view. Everything else goes through the default
 * EventBus: layout, operation and completion events are posted out, and start/complete, audio and
 * video events come back in through the subscriber methods. The pause flag and the block flag
 * decide whether a view completion runs at once or waits for resume(). When the switch operation
 * returns no more views, a stage-completed event is posted.
 */
package cn.quateza.patient.sport.common.sport;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.audio.AudioPlayerHandler;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.interf.IView;
import cn.quateza.patient.sport.common.sport.operation.AbstractSwitchOperation;
import cn.quateza.patient.sport.common.sport.operation.CompletedWithDataOperation;
import cn.quateza.patient.sport.common.sport.operation.DefaultPauseOperation;
import cn.quateza.patient.sport.common.sport.operation.DefaultResumeOperation;
import cn.quateza.patient.sport.common.sport.operation.LoadViewOperation;
import cn.quateza.patient.sport.common.sport.operation.StartWithDataOperation;
import cn.quateza.patient.sport.common.viewcomponent.VideoPlayerHandler;
import cn.quateza.patient.sport.entity.data.ManualOperationDomain;
import cn.quateza.patient.sport.entity.data.OperationDetailDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.event.AudioOperationEvent;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.OperationInfoEvent;
import cn.quateza.patient.sport.event.PlayAudioEvent;
import cn.quateza.patient.sport.event.PlayVideoEvent;
import cn.quateza.patient.sport.event.RoundOrAssessmentCompletedEvent;
import cn.quateza.patient.sport.event.VideoOperationEvent;
import cn.quateza.patient.sport.event.VideoTimerEvent;
import cn.quateza.patient.sport.event.ViewStartOrCompletedEvent;
import cn.quateza.patient.sport.event.ViewTipsEevent;
import cn.quateza.patient.sport.viewholder.MotionPreparationViewHolder;

import com.torsavel.actionplay.exo.CustomExoPlayer;
import com.torsavel.android.utilslibrary.ListUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expected call order is constructor, load(), start(), then event-driven view changes, and finally
 * destroy(), which undoes the EventBus registration made in the constructor.
 */
public abstract class AbstractViewController implements IView {
    /**
     * Set by pause(); while true, a view-completed event is deferred instead of handled.
     */
    private boolean isPause = false;
    /**
     * Records that a view-completed event arrived while paused, so resume() can replay it once.
     */
    private boolean isBlock = false;

    protected LoadViewOperation loadViewOperation;
    /**
     * The three switch operations are created lazily from the abstract getters on first use and
     * then reused.
     */
    protected AbstractSwitchOperation switchToNextOperation;
    protected AbstractSwitchOperation switchToLeftOperation;
    protected AbstractSwitchOperation switchToRightOperation;
    protected AudioPlayerHandler audioPlayerHandler;
    protected VideoPlayerHandler videoPlayerHandler;
    private CustomExoPlayer videoPlayer;

    private MotionPreparationViewHolder motionPreparation;

    public AbstractViewController(final CustomExoPlayer videoPlayer, MotionPreparationViewHolder motionPreparationViewHolder) {
        // Registration happens here, so events can reach this object before load() has created the
        // player handlers; the subscribers null-check them for that reason.
        EventBus.getDefault().register(this);
        this.videoPlayer = videoPlayer;
        this.motionPreparation = motionPreparationViewHolder;
        // When the preparation screen finishes, the prepared segment is loaded as a normal action
        // view, continuing the path started in loadView.
        motionPreparationViewHolder.setCompleteListener(domain -> {
            ExerciseContext.getInstance().getCurrentStageId();
            loadActionView(domain);
        });
    }

    /**
     * 初始化
     */
    protected void initializtion() {
        // 恢复训练位置
        int idx = -1;
        AbstractContext context = ExerciseContext.getInstance();
        // Resuming only happens once: the flag is cleared here so a later load() starts from the
        // beginning.
        if (context.isNeedContinueExercise() && ExerciseDataHolder.hasExceptionExit()) {
            context.setNeedContinueExercise(false);
            // A non-numeric stored exit position makes parseInt throw here. A stored position is
            // lowered by one, e.g. "3" becomes 2, while -1 and below are left as they are.
            idx = Integer.parseInt(ExerciseDataHolder.getExitPosition());
            if(idx >= 0) {
                idx = idx - 1;
            }
        }
        // -1 is the same reset value used by restart() and initLoopList.
        context.setCurrentViewIndex(idx);
        // The subclass hook runs before the players are built, and initAudioPlayer asks the
        // subclass for its audio type lists.
        init();
        initVideoPlayer();
        initAudioPlayer();
    }

    protected void initVideoPlayer() {
        videoPlayerHandler = new VideoPlayerHandler(videoPlayer);
    }

    protected void initAudioPlayer() {
        audioPlayerHandler = new AudioPlayerHandler(getDontPlayAudioTypes(), getMustPlayAudioTypes());
    }

    public void setAudioSwitcher(boolean switcher) {
        // Before load() there is no handler, so the switch setting is dropped, not stored.
        if(audioPlayerHandler != null) {
            audioPlayerHandler.setPlayMp3(switcher);
        }
    }

    private void sendOperationEvent(String operation) {
        AbstractContext context = ExerciseContext.getInstance();
        OperationInfoEvent event = new OperationInfoEvent();
        // Operation events carry an empty video id and the current stage id as round id.
        event.setOperation(operation)
                .setVideoId("")
                .setRoundId(context.getCurrentStageId());
        EventBus.getDefault().post(event);
    }

    /** 控制器在注册控制器监听或者数据
     * 加载之后，加载训练的数据开始此控制器的训练动作
     */
    @Override
    public void load() {
        sendOperationEvent("stageLoad");
        initializtion();
    }

    /**
     * 第一个view出现
     */
    @Override
    public void start() {
        sendOperationEvent("stageStart");
        nextView();
    }

    public void restart() {
        // Clearing both flags drops any completion that was waiting for resume(), then the view
        // index is reset to -1 before starting again.
        isPause = false;
        isBlock = false;
        ExerciseContext.getInstance().setCurrentViewIndex(-1);
        start();
    }

    @Override
    public void pause() {
        isPause = true;
        new DefaultPauseOperation().defaultOperation();
    }

    @Override
    public void resume() {
        isPause = false;
        new DefaultResumeOperation().defaultOperation();
        // A completion blocked during the pause is handled here, after the default resume
        // operation has run.
        if(isBlock) {
            isBlock = false;
            completedView();
        }
    }

    /**
     * 阶段完成，发送完成事件
     */
    @Override
    public void completed() {
        sendOperationEvent("stageComplete");
        AbstractContext context = ExerciseContext.getInstance();
        String round = context.getCurrentStageId();
        String id = context.getCurrentViewId();
        // Posted with error false and completed true, using the stage and view ids current at the
        // moment the last view ended.
        EventBus.getDefault().post(new RoundOrAssessmentCompletedEvent(round, id).setError(false).setCompleted(true));
    }

    /**
     * 只加载布局
     */
    private void loadView(SegmentDomain domain) {
        // Only VIDEO, ARVIDEO and ARACTION views that carry motion-preparation detail, and only
        // when a preparation holder exists, go through the preparation screen; the actual view is
        // loaded later by the completion listener.
        if (("VIDEO".equals(domain.getViewType()) || "ARVIDEO".equals(domain.getViewType())
                || "ARACTION".equals(domain.getViewType()))
                && domain.motionPrepare !=null && domain.motionPrepare.viewDetail != null && motionPreparation != null) {
            AbstractContext context = ExerciseContext.getInstance();
            context.setNeedIntervention(domain.motionPrepare.needIntervention);
            context.setCurrentViewData(domain);
            String round = context.getCurrentStageId();
            if (videoPlayerHandler != null) {
                videoPlayerHandler.reset();
            }
            motionPreparation.start(domain);
            // This layout event uses the segment's own viewId, while the other layout events read
            // the current view id from the context.
            EventBus.getDefault().post(
                    new LayoutInvalidateEvent<>(round, domain.viewId)
                            .setType("VIDEOPREPARE")
                            .setData(null)
            );
        } else if (motionPreparation == null || !motionPreparation.isStart()) {
            loadActionView(domain);
        }
    }

    private void loadActionView(SegmentDomain domain) {
        AbstractContext context = ExerciseContext.getInstance();
        String round = context.getCurrentStageId();
        String id = context.getCurrentViewId();
        // AR views only get their layout event with the view detail as data and the intervention
        // flag forced on; loadViewOperation.loadView() is not called for them.
        if (domain.getViewType().equals("ARVIDEO") || domain.getViewType().equals("ARACTION")) {
            if (loadViewOperation == null) {
                loadViewOperation = new LoadViewOperation(domain);
            } else {
                loadViewOperation.setViewDomain(domain);
            }
            context.setNeedIntervention(true);
            EventBus.getDefault().post(new LayoutInvalidateEvent<>(round, id)
                    .setType(domain.getViewType())
                    .setData(domain.viewDetail));
        } else {
            // For all other view types the layout event is posted before the load operation runs,
            // and carries no data.
            EventBus.getDefault().post(
                    new LayoutInvalidateEvent<>(round, id)
                            .setType(domain.getViewType())
                            .setData(null)
            );
            if (loadViewOperation == null) {
                loadViewOperation = new LoadViewOperation(domain);
            } else {
                loadViewOperation.setViewDomain(domain);
            }
            loadViewOperation.loadView();
        }
    }

    protected void invalidateWithComponentsOnVideoView(List<String> withComponents) {
        // An empty list is turned into null, so subscribers see a single value for "no
        // components"; a null list passes through unchanged.
        if (withComponents != null && withComponents.size() <= 0) {
            withComponents = null;
        }
        AbstractContext context = ExerciseContext.getInstance();
        String round = context.getCurrentStageId();
        String id = context.getCurrentViewId();
        EventBus.getDefault().post(
                new LayoutInvalidateEvent<>(round, id)
                        .setType("layout_withcomponentsonvideoview")
                        .setData(withComponents)
        );
    }

    /**
     * 下一个动作组,自动切换
     */
    public synchronized void nextView() {
        if (switchToNextOperation == null) {
            switchToNextOperation = getSwitchToNextOperation();
        }
        // A null segment means the sequence is finished, which ends the stage through completed().
        SegmentDomain domain = switchToNextOperation.switchTo();
        if (domain == null) {
            completed();
            return;
        }
        // Only this automatic path checks for the loop list before loading; next() and pre() do
        // not.
        initLoopList(domain);
        loadView(domain);
    }

    /**
     * 切换下一个动作组
     */
    public synchronized void next() {
        if (switchToRightOperation == null) {
            switchToRightOperation = getSwitchToRightOperation();
        }
        // Manual forward switching also ends the stage when no segment is left.
        SegmentDomain domain = switchToRightOperation.switchTo();
        if (domain == null) {
            completed();
            return;
        }
        // A VideoTimerEvent(true) is posted before the new segment is loaded, for both forward and
        // backward manual switches.
        EventBus.getDefault().post(new VideoTimerEvent(true));
        loadView(domain);
    }

    /**
     * 切换上一个动作组
     */
    public synchronized void pre() {
        if (switchToLeftOperation == null) {
            switchToLeftOperation = getSwitchToLeftOperation();
        }
        SegmentDomain domain = switchToLeftOperation.switchTo();
        // Unlike next(), no segment to the left simply leaves the current view in place without
        // completing the stage.
        if (domain == null) {
            return;
        }
        EventBus.getDefault().post(new VideoTimerEvent(true));
        loadView(domain);
    }

    /**
     * Returns the detail of the first manual operation whose name matches, looked up in the
     * current view's assessment specification; null when the view, specification, list or match is
     * missing. The argument must not be null, since equals is called on it.
     */
    private OperationDetailDomain hasManualOperation(String manualOperation) {
        SegmentDomain domain = ExerciseContext.getInstance().getCurrentViewData();
        if(domain != null && domain.assessmentSpecification != null) {
            if(domain.assessmentSpecification.manualOperations != null) {
                for(ManualOperationDomain operationDomain : domain.assessmentSpecification.manualOperations) {
                    if(manualOperation.equals(operationDomain.operation)) {
                        return operationDomain.detail;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 点击开始按钮时，自动训练与手动训练切换
     */
    private void startView() {
        OperationDetailDomain manualOperation = hasManualOperation("start");
        // With a "start" manual operation, the view is not started here; a start-button layout
        // event carrying the operation detail is posted instead.
        if(manualOperation == null) {
            doStartView();
        } else {
            AbstractContext context = ExerciseContext.getInstance();
            String round = context.getCurrentStageId();
            String id = context.getCurrentViewId();
            EventBus.getDefault().post(
                    new LayoutInvalidateEvent<>(round, id)
                        .setType("layout_start_button")
                        .setData(manualOperation)
            );
        }
    }

    /**
     * 开始view动作
     */
    public void doStartView() {
        StartWithDataOperation operation = null;
        try {
            // Instantiation errors are only printed, so a failed creation means the view silently
            // does not start.
            operation = StartWithDataOperation.class.newInstance();
            operation.defaultOperation();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * view完成
     */
    private void completedView() {
        doCompletedView();
    }

    /**
     * 结束view动作
     */
    public void doCompletedView() {
        // The current view's completion operation runs before the subclass hook
        // afterViewCompleted().
        completedCurrentView();
        afterViewCompleted();
    }

    /**
     * 完成当前view
     */
    private void completedCurrentView() {
        CompletedWithDataOperation operation = null;
        try {
            operation = CompletedWithDataOperation.class.newInstance();
            operation.defaultOperation();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTING mode runs this on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void viewStartEvent(ViewStartOrCompletedEvent event) {
        if (event == null) {
            return;
        }
        if (event.isStart()) {
            // A start event clears both flags, so any completion deferred from an earlier pause is
            // discarded.
            isPause = false;
            isBlock = false;
            startView();
        } else if(event.isCompleted()) {
            // Completion runs at once unless paused; while paused it is marked as blocked for
            // resume().
            if(!isPause) {
                isBlock = false;
                completedView();
            } else {
                isBlock = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void playAudioEvent(PlayAudioEvent event) {
        if (event == null) {
            return;
        }
        AbstractContext context = ExerciseContext.getInstance();
        String round = context.getCurrentStageId();
        String id = context.getCurrentViewId();
        // Audio is played only for the current stage and view, so events left from an earlier view
        // are ignored.
        if (event.getStageId().equals(round)
            && event.getViewId().equals(id)) {
            if (audioPlayerHandler != null) {
                audioPlayerHandler.play(event.getAudio());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void cutAudioPlay(AudioOperationEvent event) {
        if (event == null) {
            return;
        }
        // Cut takes precedence: an event flagged for both cut and reset only interrupts the audio.
        if (event.isCutAudio()) {
            if (audioPlayerHandler != null) {
                audioPlayerHandler.interrupt();
            }
        } else if (event.isRestAudio()) {
            if (audioPlayerHandler != null) {
                audioPlayerHandler.reset();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoPlayEvent(PlayVideoEvent event) {
        if (event == null) {
            return;
        }
        // A preview image is set without checking the stage or view, and the event then ends
        // there.
        if (event.isShowPreview()) {
            if (videoPlayerHandler != null) {
                videoPlayerHandler.setPreviewImage(event.getPreviewUrl());
            }
            return;
        }
        AbstractContext context = ExerciseContext.getInstance();
        String round = context.getCurrentStageId();
        String id = context.getCurrentViewId();
        if (event.getStageId().equals(round)
                && event.getViewId().equals(id)
                && videoPlayerHandler != null && event.getVideo() != null) {
            String uri = event.getVideo().getVideoUri();
            if(!TextUtils.isEmpty(uri)) {
                // A missing local file only raises the tips event; playback is still attempted
                // with the same video.
                if(!new File(uri).exists()) {
                    EventBus.getDefault().post(new ViewTipsEevent().setIsShow(true));
                }
            }
            videoPlayerHandler.play(event.getVideo(), event.getLoop(), event.isStayLastFrame());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoOperation(VideoOperationEvent event) {
        if (event == null) {
            return;
        }
        // Pause and resume are exclusive, but reset is checked separately, so one event can pause
        // or resume and then also reset.
        if (event.isPauseVideo()) {
            if (videoPlayerHandler != null) {
                videoPlayerHandler.pause();
            }
        } else if (event.isResumeVideo()) {
            if (videoPlayerHandler != null) {
                videoPlayerHandler.resume();
            }
        }
        if (event.isRestVideo()) {
            if (videoPlayerHandler != null) {
                videoPlayerHandler.reset();
            }
        }
    }

    /**
     * 每个训练动作都完成后，执行最后的处理动作
     */
    protected abstract void afterViewCompleted();

    protected abstract void before();

    protected abstract void init();

    public void destroy() {
        // Unregistering first stops further events from reaching the handlers about to be nulled;
        // after this, setAudioSwitcher and the event subscribers do nothing.
        EventBus.getDefault().unregister(this);
        if (videoPlayerHandler != null) {
            videoPlayerHandler.reset();
            videoPlayerHandler = null;
        }
        if (audioPlayerHandler != null) {
            audioPlayerHandler.reset();
            audioPlayerHandler = null;
        }
        // The current view is completed last, after both players have been reset.
        completedCurrentView();
    }

    protected abstract AbstractSwitchOperation getSwitchToNextOperation();

    protected abstract AbstractSwitchOperation getSwitchToLeftOperation();

    protected abstract AbstractSwitchOperation getSwitchToRightOperation();

    protected abstract List<String> getDontPlayAudioTypes();

    protected abstract List<String> getMustPlayAudioTypes();

    private void initLoopList(SegmentDomain domain) {
        AbstractContext context = ExerciseContext.getInstance();
        if(context == null) {
            return;
        }
        String curRoundId = context.getCurrentStageId();
        int index = context.getCurrentViewIndex();
        List<SegmentDomain> currentViewList = context.getCurrentViewList();
        // Looping applies only to the "AEROBIC" stage.
        if (!TextUtils.isEmpty(curRoundId) && curRoundId.equals("AEROBIC")) {
            if (ListUtils.isEmpty(currentViewList)) return;
            // When the index is on the last segment, e.g. index 3 in a list of 4, the loop list
            // becomes the current list with index -1 and the delete-cycle flag set; an empty loop
            // list leaves everything unchanged.
            if (index > -1 && index == currentViewList.size() - 1) {
                if (!ListUtils.isEmpty(context.getLoopViewList())) {
                    ExerciseContext.getInstance().setDeleteCycleAction(true);
                    ExerciseContext.getInstance().setCurrentViewList(context.getLoopViewList());
                    ExerciseContext.getInstance().setCurrentViewIndex(-1);
                }
            }
        }
    }

}
