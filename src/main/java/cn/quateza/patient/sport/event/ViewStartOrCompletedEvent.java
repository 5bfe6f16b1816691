/*
 * Stage- and view-scoped event with start and completed flags, each false by default and set
 * through its own chained setter.
 */
package cn.quateza.patient.sport.event;

public class ViewStartOrCompletedEvent extends BaseSportCtxEvent {
    /**
     * Not tied to isCompleted, so a sender may set either, both or neither.
     */
    private boolean isStart;
    private boolean isCompleted;

    public ViewStartOrCompletedEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public boolean isStart() {
        return isStart;
    }

    public ViewStartOrCompletedEvent setStart(boolean start) {
        isStart = start;
        return this;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public ViewStartOrCompletedEvent setCompleted(boolean completed) {
        isCompleted = completed;
        return this;
    }
}
