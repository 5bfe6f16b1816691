/*
 * Describes one item of an assessment. Its private fields have no setters, so callers cannot
 * change them. The public fields (type, cover, duration and the two flags) are read and written
 * directly.
 */
package cn.quateza.patient.sport.entity.assess;

import java.util.List;

/**
 * One assessment item (resting heart rate, 6MWT, 1MSTST, ...): its views played in order and the
 * kinds of data it submits.
 */
public class AssessItemEntity {
    /**
     * The manual resting-rate entry sends this value as the assessment id of its submission, with
     * key and dataSubmissionTypes beside it.
     */
    private long id;//评估题目id
    private String key;
    /**
     * The manual resting-rate entry finds its item by comparing this name with a localized string,
     * so it must match that text exactly.
     */
    private String name;
    private String displayName;
    public String assessmentActionType;//6MWT, 1MSTST
    public String coverUrl;
    public long expectedDuration;//预计时长 ms
    public boolean hasAssessed;//是否已评估
    /**
     * Set on the app side once the user has been sent to the device page for this item.
     */
    public boolean hasJumpedConnectDevice;
    private List<String> dataSubmissionTypes;//提交的数据类型，如 heartRate
    private List<AssessOperateEntity> assessmentViews;

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getDataSubmissionTypes() {
        return dataSubmissionTypes;
    }

    public List<AssessOperateEntity> getAssessmentViews() {
        return assessmentViews;
    }
}
