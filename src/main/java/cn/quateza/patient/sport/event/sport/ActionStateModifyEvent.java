/*
 * Immutable event naming an action by round, id and name, with its new state code. Without the
 * round id, its id, name and int state are the same three values an InsufficientSportsActionEntity
 * is built from.
 */
package cn.quateza.patient.sport.event.sport;

/**
 * The state of an action in a round changed: 1 started, 2 done long enough in the target zone,
 * 3 skipped.
 */
public class ActionStateModifyEvent {
    private String roundId;
    private String actionId;
    private String actionName;
    private int stateType;

    public ActionStateModifyEvent(String roundId, String actionId, String actionName, int stateType) {
        this.roundId = roundId;
        this.actionId = actionId;
        this.actionName = actionName;
        this.stateType = stateType;
    }

    public String getRoundId() {
        return roundId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public int getStateType() {
        return stateType;
    }
}
