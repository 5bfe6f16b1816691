/*
 * Data returned when an assessment starts: ids as strings, integer type, status, stage and
 * operation codes, the creator and an updateName flag. Fields are private with getters only, so
 * callers can read but not change them.
 */
package cn.quateza.patient.sport.entity.assess;

/**
 * Description    : 开始评估后接口返回的实体
 */
public class AssessStartEntity {
    /**
     * id and userId are strings here, while AssessEntity holds them as long.
     */
    private String id;
    private String userId;
    private int evaluationType;
    private int questionnaireType;
    private int evaluationStatus;
    private int processStatus;
    private int currentProcessStage;
    private int operation;
    private String createBy;
    private boolean updateName;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getEvaluationType() {
        return evaluationType;
    }

    public int getQuestionnaireType() {
        return questionnaireType;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public int getCurrentProcessStage() {
        return currentProcessStage;
    }

    public int getOperation() {
        return operation;
    }

    public String getCreateBy() {
        return createBy;
    }

    public boolean isUpdateName() {
        return updateName;
    }
}
