/*
 * Base for events tied to a stage id and a view id, set by the constructor and replaceable through
 * chained setters.
 */
package cn.quateza.patient.sport.event;

public class BaseSportCtxEvent {
    private String stageId;
    private String viewId;

    public String getStageId() {
        return stageId;
    }

    public BaseSportCtxEvent(String stageId, String viewId) {
        this.stageId = stageId;
        this.viewId = viewId;
    }

    /**
     * Returns the base type, so subclass setters cannot follow it in a chain without a cast.
     */
    public BaseSportCtxEvent setStageId(String stageId) {
        this.stageId = stageId;
        return this;
    }

    public String getViewId() {
        return viewId;
    }

    public BaseSportCtxEvent setViewId(String viewId) {
        this.viewId = viewId;
        return this;
    }
}
