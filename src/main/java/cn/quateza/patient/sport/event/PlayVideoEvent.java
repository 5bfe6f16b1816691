/*
 * Stage- and view-scoped event describing a video to play: the ResVideoDomain, a loop value, a
 * flag to stay on the last frame, and a flag to show a preview along with its URL. Each is filled
 * through a chained setter that returns this.
 */
package cn.quateza.patient.sport.event;

import cn.quateza.patient.sport.entity.res.ResVideoDomain;

public class PlayVideoEvent extends BaseSportCtxEvent {
    private ResVideoDomain video;
    /**
     * Defaults to 0 when setLoop is never called.
     */
    private int loop;
    private boolean isStayLastFrame;
    /**
     * Independent of previewUrl; setting this flag neither sets nor checks the URL.
     */
    private boolean isShowPreview;
    private String previewUrl;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public PlayVideoEvent setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
        return this;
    }

    public boolean isShowPreview() {
        return isShowPreview;
    }

    public PlayVideoEvent setShowPreview(boolean showPreview) {
        isShowPreview = showPreview;
        return this;
    }

    public boolean isStayLastFrame() {
        return isStayLastFrame;
    }

    public PlayVideoEvent setStayLastFrame(boolean stayLastFrame) {
        isStayLastFrame = stayLastFrame;
        return this;
    }

    public ResVideoDomain getVideo() {
        return video;
    }

    public PlayVideoEvent setVideo(ResVideoDomain video) {
        this.video = video;
        return this;
    }

    public int getLoop() {
        return loop;
    }

    public PlayVideoEvent setLoop(int loop) {
        this.loop = loop;
        return this;
    }

    public PlayVideoEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }
}
