/*
 * Same shape as the 1MSTST details: data types, duration, rest time and heart-rate samples for a
 * 6MWT submission.
 */
package cn.quateza.patient.sport.entity.assess;

import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;

import java.io.Serializable;
import java.util.List;

public class Assess6MWTDetails implements Serializable{
    public List<String> dataType;
    public long duration;
    public long restTime;
    public List<HeartRateDataEntity> heartRates;

}
