/*
 * Intervention detail payload that names a result view as a single string.
 */
package cn.quateza.patient.sport.entity.goal;

import cn.quateza.patient.sport.entity.BaseDomain;

public class ShowResultViewInterventionDomain extends BaseDomain {
    public String resultView;
}
