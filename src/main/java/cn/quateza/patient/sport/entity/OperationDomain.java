/*
 * An operation available during exercise, paired with its detail data.
 */
package cn.quateza.patient.sport.entity;

import cn.quateza.patient.sport.entity.data.OperationDetailDomain;

public class OperationDomain extends BaseDomain {

    public String operation; // 运动过程当中可能的操作
    public OperationDetailDomain detail;
}
