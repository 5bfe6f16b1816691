/*
 * Submits indicator readings for a process; bloodSugar and oxygen are boxed, so either may be
 * null.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitAssessIndicators implements Serializable{

    public long assessmentProcessId;
    public ArrayList<Integer> bloodPressure;
    public Float bloodSugar;
    public Integer oxygen;
}
