/*
 * A selectable symptom with its display name, id and checked state.
 */
package cn.quateza.patient.sport.entity.assess;

import java.io.Serializable;

public class Assess6MWTSymptom implements Serializable{
    public String name;
    public boolean isChecked;
    public long symptomId;

}
