/*
 * Groups the bloodSugar, sbp, dbp and oxygen readings of an assessment, each held as a
 * HealthyDataEntity value-info bean.
 */
package cn.quateza.patient.sport.entity.assess;

import cn.quateza.patient.sport.entity.health.HealthyDataEntity;

import java.io.Serializable;

public class AssessIndicators implements Serializable{
    public HealthyDataEntity.ValueInfoBean bloodSugar;
    public HealthyDataEntity.ValueInfoBean sbp;
    public HealthyDataEntity.ValueInfoBean dbp;
    public HealthyDataEntity.ValueInfoBean oxygen;
}
