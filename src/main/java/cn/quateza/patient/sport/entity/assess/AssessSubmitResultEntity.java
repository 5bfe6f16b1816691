/*
 * Response to a submission: the next assessment id and whether the assessment has ended.
 */
package cn.quateza.patient.sport.entity.assess;

public class AssessSubmitResultEntity {
    private long nextAssessmentId;
    private boolean isEnd;

    public long getNextAssessmentId() {
        return nextAssessmentId;
    }

    public boolean isIsEnd() {
        return isEnd;
    }
}
