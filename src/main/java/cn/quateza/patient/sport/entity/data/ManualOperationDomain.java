/*
 * Pairs an operation string with its detail record, which holds a title and a round id.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;

public class ManualOperationDomain extends BaseDomain {
    public String operation;
    public OperationDetailDomain detail;
}
