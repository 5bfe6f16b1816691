/*
 * Stage- and view-scoped event with completed and error flags, both false by default.
 */
package cn.quateza.patient.sport.event;

public class RoundOrAssessmentCompletedEvent extends BaseSportCtxEvent {
    /**
     * Set separately from isError; the class does not stop both being true or both being false.
     */
    private boolean isCompleted;
    private boolean isError;

    public RoundOrAssessmentCompletedEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public RoundOrAssessmentCompletedEvent setCompleted(boolean completed) {
        isCompleted = completed;
        return this;
    }

    public boolean isError() {
        return isError;
    }

    public RoundOrAssessmentCompletedEvent setError(boolean error) {
        isError = error;
        return this;
    }
}
