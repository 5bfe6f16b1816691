/*
 * Stage- and view-scoped event reporting completed and error flags, each false until its chained
 * setter is called.
 */
package cn.quateza.patient.sport.event;

public class SportCompletedEvent extends BaseSportCtxEvent {
    private boolean isCompleted;
    /**
     * Independent of isCompleted; nothing here keeps the two flags consistent.
     */
    private boolean isError;

    public SportCompletedEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public SportCompletedEvent setCompleted(boolean completed) {
        isCompleted = completed;
        return this;
    }

    public boolean isError() {
        return isError;
    }

    public SportCompletedEvent setError(boolean error) {
        isError = error;
        return this;
    }
}
