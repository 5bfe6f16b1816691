/*
 * Intervention detail payload that holds the list of OperationDomain entries for a pause.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.OperationDomain;

import java.util.List;

public class PauseInterventionDomain extends BaseDomain {
    public List<OperationDomain> pauseOperations;

}
