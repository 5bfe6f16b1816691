/*
 * Submits a walk result: distance, checked symptom ids, free-text other symptom and indicator
 * readings. distance, bloodSugar and oxygen are boxed and may be null.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitWalkResult implements Serializable {

    public long assessmentProcessId;

    public Long distance;

    public List<Long> symptomList ;

    public String otherSymptom;

    public WalkResultIndicators indicators;


    /**
     * An inner, non-static class, so building one with new needs an enclosing SubmitWalkResult
     * instance.
     */
    public class WalkResultIndicators implements Serializable{
        public ArrayList<Integer> bloodPressure;
        public Float bloodSugar;
        public Integer oxygen;
    }
}
