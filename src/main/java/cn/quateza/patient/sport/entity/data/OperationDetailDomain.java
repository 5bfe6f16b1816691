/*
 * Carries the title and round id that detail a manual operation.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;

public class OperationDetailDomain extends BaseDomain {

    public String title;
    public String roundId;
}
