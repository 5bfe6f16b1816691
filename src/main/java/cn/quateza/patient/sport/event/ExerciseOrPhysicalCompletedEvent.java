/*
 * Stage- and view-scoped event with a single completion flag, false until setCompleted(true) is
 * chained onto the new instance.
 */
package cn.quateza.patient.sport.event;

public class ExerciseOrPhysicalCompletedEvent extends BaseSportCtxEvent {
    private boolean isCompleted;

    public ExerciseOrPhysicalCompletedEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public ExerciseOrPhysicalCompletedEvent setCompleted(boolean completed) {
        isCompleted = completed;
        return this;
    }
}
