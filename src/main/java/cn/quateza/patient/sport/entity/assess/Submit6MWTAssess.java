/*
 * Submission for a 6MWT: process id, user, start time and its detail block.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;

public class Submit6MWTAssess implements Serializable{

    public long assessmentProcessId;
    public String userId;
    public long startTime;
    public Assess6MWTDetails assessmentDataDetails;

}
