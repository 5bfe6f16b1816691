/*
 * Stage- and view-scoped event holding an array of type strings.
 */
package cn.quateza.patient.sport.event;

public class ViewDataTypesEvent extends BaseSportCtxEvent {
    private String[] types;

    public ViewDataTypesEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public String[] getTypes() {
        return types;
    }

    /**
     * Stores the caller's array rather than a copy, so later edits to it show through getTypes.
     */
    public ViewDataTypesEvent setTypes(String[] types) {
        this.types = types;
        return this;
    }
}
