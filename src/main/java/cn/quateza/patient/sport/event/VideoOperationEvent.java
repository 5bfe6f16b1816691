/*
 * Stage- and view-scoped event carrying three separate video flags: pause, rest and resume. Each
 * defaults to false and has its own chained setter, and nothing stops several from being set
 * together.
 */
package cn.quateza.patient.sport.event;

public class VideoOperationEvent extends BaseSportCtxEvent {
    private boolean isPauseVideo;
    private boolean isRestVideo;
    private boolean isResumeVideo;

    public VideoOperationEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    /**
     * Uses empty strings for the stage and view ids, so the getters return "" rather than null.
     */
    public VideoOperationEvent() {
        super("", "");
    }

    public boolean isPauseVideo() {
        return isPauseVideo;
    }

    public VideoOperationEvent setPauseVideo(boolean pauseVideo) {
        isPauseVideo = pauseVideo;
        return this;
    }

    public boolean isRestVideo() {
        return isRestVideo;
    }

    public VideoOperationEvent setRestVideo(boolean restVideo) {
        isRestVideo = restVideo;
        return this;
    }

    public boolean isResumeVideo() {
        return isResumeVideo;
    }

    public VideoOperationEvent setResumeVideo(boolean resumeVideo) {
        isResumeVideo = resumeVideo;
        return this;
    }
}
