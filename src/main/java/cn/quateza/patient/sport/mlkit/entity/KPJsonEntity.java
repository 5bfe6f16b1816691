/*
 * Top-level result: a log id, a person count and per-person entries.
 */
package cn.quateza.patient.sport.mlkit.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class KPJsonEntity implements Serializable {

    public String log_id;
    public int person_num;
    public ArrayList<PersonInfoEntity> person_info;


}
