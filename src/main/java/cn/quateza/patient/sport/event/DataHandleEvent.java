/*
 * Stage- and view-scoped event pairing a type string with a start flag; the flag defaults to false
 * and the type stays null until setType is called.
 */
package cn.quateza.patient.sport.event;

public class DataHandleEvent extends BaseSportCtxEvent {
    private boolean isStart;
    private String type;

    public DataHandleEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public String getType() {
        return type;
    }

    public DataHandleEvent setType(String type) {
        this.type = type;
        return this;
    }

    public boolean isStart() {
        return isStart;
    }

    public DataHandleEvent setStart(boolean start) {
        isStart = start;
        return this;
    }
}
