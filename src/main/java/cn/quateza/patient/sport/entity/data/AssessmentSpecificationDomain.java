/*
 * Holds an assessment's string data items together with the manual operations attached to it.
 */
package cn.quateza.patient.sport.entity.data;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.util.List;

public class AssessmentSpecificationDomain extends BaseDomain {

    public List<String> data;
    public List<ManualOperationDomain> manualOperations;

}
