/*
 * Base for video segments whose playback is driven entirely by EventBus events tagged with the
 * current stage and view ids. loadView posts a cover preview and plays pre-audios, whose end posts
 * the start event; start then posts the play request and plays the main audios. When there is no
 * video, start reports completion instead of posting the request. Pause, resume and afterCompleted
 * post matching pause, resume and reset operations, and subclasses decide looping, last-frame
 * behavior and extra hooks.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.VideoViewDomain;
import cn.quateza.patient.sport.entity.InvalidateDomain;
import cn.quateza.patient.sport.event.PlayVideoEvent;
import cn.quateza.patient.sport.event.VideoOperationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：视频相关子类类型VIew的抽象基类
 * <p>
 */

public abstract class AbstractVideoItemView extends AbstractView<VideoViewDomain> {
    @Override
    protected boolean hasData() {
        return domain != null;
    }

    @Override
    protected boolean isValid() {
        if (hasData()) return true;
        return false;
    }

    @Override
    public void loadView() {
        // A preview of the cover image is shown while the pre-audio plays; when getVideo() is
        // null no preview is posted.
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        if (domain.getVideo() != null) {
            EventBus.getDefault().post(new PlayVideoEvent(stageId, viewId)
                    .setShowPreview(true).setPreviewUrl(domain.getVideo().coverUrl));
        }
        playPreAudios(domain.preAudios);
    }

    @Override
    public void start() {
        // super.start logs and runs beforeStart before the play request is posted.
        super.start();
        playVideo();
        // The audios still play when playVideo returned false after reporting completion, since
        // its result is ignored.
        playAudios(domain.audios);
    }

    /**
     * Returns false and reports completion when there is no video; otherwise runs whenPlayVideo
     * and then posts the play event with the preview turned off.
     */
    protected boolean playVideo() {
        if (domain.getVideo() == null) {
            sendCompletedMsg();
            return false;
        }
        whenPlayVideo();

        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();


        // The loop count comes from videoLoop, e.g. Integer.MAX_VALUE for a looping
        // InfiniteVideoItemView or 1 when it stays on the last frame.
        EventBus.getDefault().post(new PlayVideoEvent(stageId, viewId)
                .setShowPreview(false)
                .setLoop(videoLoop())
                .setStayLastFrame(isStayLastFrame())
                .setVideo(domain.getVideo()));
        return true;
    }

    protected abstract boolean isStayLastFrame();


    @Override
    public void afterCompleted() {

        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        // Posts a reset-only operation, with pause and resume both false, when the view completes.
        EventBus.getDefault().post(new VideoOperationEvent(stageId, viewId)
                .setPauseVideo(false).setRestVideo(true).setResumeVideo(false));

    }


    @Override
    public void pause() {
        super.pause();
        // The subclass hook runs after the audio controllers pause and before the pause event is
        // posted.
        pauseVideo();
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        EventBus.getDefault().post(new VideoOperationEvent(stageId, viewId)
                .setPauseVideo(true).setRestVideo(false).setResumeVideo(false));
    }

    @Override
    public void resume() {
        super.resume();
        // The subclass hook runs after the audio controllers resume and before the resume event is
        // posted.
        resumeVideo();

        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        EventBus.getDefault().post(new VideoOperationEvent(stageId, viewId)
                .setPauseVideo(false).setRestVideo(false).setResumeVideo(true));

    }


    @Override
    protected InvalidateDomain getInvalidateDomain() {
        // Unlike the other bases, it sends the whole domain as data, adds orientation and leaves
        // layouts unset.
        InvalidateDomain domain = new InvalidateDomain();
        domain.viewDetailType = this.domain.getType();
        domain.mustHorizontal = this.domain.getOrientation();
        domain.data = this.domain;
        return domain;
    }


    protected abstract void whenPlayVideo();

    protected abstract void pauseVideo();

    protected abstract void resumeVideo();

    /**
     * 视频加载到尽头,是否循环的次数
     */
    protected abstract int videoLoop();


}
