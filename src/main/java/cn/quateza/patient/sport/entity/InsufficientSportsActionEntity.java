/*
 * Immutable in effect: the three values are set once in the constructor and have only getters, so
 * a new state means a new instance.
 */
package cn.quateza.patient.sport.entity;

/**
 * The last recorded state of an aerobic action (see ActionStateModifyEvent); state 1 means it
 * was not done long enough in the target zone.
 */
public class InsufficientSportsActionEntity {
    private int actionState;
    private String actionId;
    private String actionName;

    /**
     * Values are stored exactly as passed; null ids or names are not checked here.
     */
    public InsufficientSportsActionEntity(int actionState, String actionId, String actionName) {
        this.actionState = actionState;
        this.actionId = actionId;
        this.actionName = actionName;
    }

    public int getActionState() {
        return actionState;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }
}
