/*
 * Event carrying two independent audio flags, cut and rest, on top of the stage and view ids from
 * BaseSportCtxEvent. Its setters return this, so flags can be chained right after construction.
 */
package cn.quateza.patient.sport.event;

public class AudioOperationEvent extends BaseSportCtxEvent {
    private boolean isCutAudio;
    private boolean isRestAudio;

    public AudioOperationEvent(String stageId, String viewId) {
        super(stageId, viewId);
    }

    /**
     * Stage and view ids become empty strings, not null.
     */
    public AudioOperationEvent() {
        super("", "");
    }

    public boolean isCutAudio() {
        return isCutAudio;
    }

    public AudioOperationEvent setCutAudio(boolean cutAudio) {
        isCutAudio = cutAudio;
        return this;
    }

    public boolean isRestAudio() {
        return isRestAudio;
    }

    public AudioOperationEvent setRestAudio(boolean restAudio) {
        isRestAudio = restAudio;
        return this;
    }
}
