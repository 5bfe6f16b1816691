/*
 * Detail block for a 1MSTST submission: test duration, rest time, the data types recorded and the
 * heart-rate samples taken.
 */
package cn.quateza.patient.sport.entity.assess;

import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;

import java.io.Serializable;
import java.util.List;

public class Assess1MSTSTDetails implements Serializable {
    public long duration;
    public List<String> dataType;
    public long restTime;
    public List<HeartRateDataEntity> heartRates;


}
