/*
 * Read-only holder for one pending follow-up task with its id, follow-up item id, name, integer
 * type and linked indicator data; the class has no setters or constructor, so its values are set
 * by code outside it.
 */
package com.renbedex.patient.family.entity.healthy;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

/**
 * <p>待完成的任务列表</p>
 */
public class FollowupTaskListEntity {

    private String id;
    private String followupItemId;
    private String name;
    private int type;
    /**
     * Indicator data linked to this task, returned as stored, which is null when it was never set.
     */
    private HealthyDataEntity userIndicatorSdkDto;

    public String getId() {
        return id;
    }

    public String getFollowupItemId() {
        return followupItemId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public HealthyDataEntity getUserIndicatorSdkDto() {
        return userIndicatorSdkDto;
    }
}
