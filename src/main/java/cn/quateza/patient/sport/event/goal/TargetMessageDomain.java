/*
 * Serializable pair of a goal type and an intervention JSON string, held unparsed in public fields
 * set by the constructor.
 */
package cn.quateza.patient.sport.event.goal;

import java.io.Serializable;

public class TargetMessageDomain implements Serializable {


    private static final long serialVersionUID = 1L;

    public TargetMessageDomain(String goalType, String interventionJson) {
        this.goalType = goalType;
        this.interventionJson = interventionJson;
    }

    public String goalType;

    public String interventionJson;
}
