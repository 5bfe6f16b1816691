/*
 * Display item for one action in a sport list: action id, play and rest time texts, name and cover
 * image URL, exposed through plain getters and setters.
 */
package cn.quateza.patient.sport.entity;

/**
 * Unlike the entity classes around it, it is neither Serializable nor a BaseDomain, so it cannot
 * be passed where those are required.
 */
public class SportsShowItemEntity  {
    private String actionId;
    private String play;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller.
     */
    private String restTime;
    private String actionName;

    private String coverImageUrl;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getPlay() {
        return play;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public String getRestTime() {
        return restTime;
    }

    public void setRestTime(String restTime) {
        this.restTime = restTime;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }
}
