/*
 * Submission for a 1MSTST: process id, user, start time, the detail block and a press-up count.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;

public class Submit1MSTSTAssess implements Serializable{

    public long assessmentProcessId;
    public String userId;
    public long startTime;
    public Assess1MSTSTDetails assessmentDataDetails;
    public int pressUpsCount;
}
