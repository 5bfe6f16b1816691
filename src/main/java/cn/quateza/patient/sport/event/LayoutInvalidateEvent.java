/*
 * Stage- and view-scoped event pairing a type string with a generic data payload.
 */
package cn.quateza.patient.sport.event;

public class LayoutInvalidateEvent<T> extends BaseSportCtxEvent {
    private T data;
    private String type;

    public T getData() {
        return data;
    }

    public LayoutInvalidateEvent<T> setData(T data) {
        this.data = data;
        return this;
    }

    /**
     * Reads data's runtime class, so null data throws NullPointerException, and an ArrayList
     * stored with T = List gives ArrayList.class.
     */
    public Class<T> getDataType() {
        return (Class<T>) data.getClass();
    }

    public LayoutInvalidateEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    public String getType() {
        return type;
    }

    public LayoutInvalidateEvent<T> setType(String type) {
        this.type = type;
        return this;
    }
}
