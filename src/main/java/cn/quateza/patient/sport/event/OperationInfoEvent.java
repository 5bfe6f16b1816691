/*
 * Serializable record of an operation string, video, round and group ids, and an
 * OperationInfoDomain, built through chained setters. Of the id getters, only getVideoId and
 * getRoundId turn null into an empty string, so getGroupId can still return null.
 */
package cn.quateza.patient.sport.event;

import cn.quateza.patient.sport.entity.OperationInfoDomain;

import java.io.Serializable;

public class OperationInfoEvent implements Serializable {
    /**
     * Pinned serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String operation;
    private String videoId;
    private String roundId;
    private String groupId;
    private OperationInfoDomain operationInfoDomain;

    public String getOperation() {
        return operation;
    }

    public OperationInfoEvent setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public String getVideoId() {
        // Null maps to "", so callers can compare or concatenate without a null check.
        return videoId == null ? "" : videoId;
    }

    public String getRoundId() {
        return roundId == null ? "" : roundId;
    }

    public String getGroupId() {
        return groupId;
    }

    public OperationInfoEvent setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public OperationInfoEvent setRoundId(String roundId) {
        this.roundId = roundId;
        return this;
    }

    public OperationInfoEvent setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public OperationInfoEvent setOperationInfoDomain(OperationInfoDomain operationInfoDomain){
        this.operationInfoDomain = operationInfoDomain;
        return this;
    }

    public OperationInfoDomain getOperationInfoDomain() {
        return operationInfoDomain;
    }
}
