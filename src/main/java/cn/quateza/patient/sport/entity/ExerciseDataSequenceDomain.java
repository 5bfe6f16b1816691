/*
 * Logs for one session: operations performed, heart-rate samples stored as Long arrays, and the
 * ids of items left incomplete.
 */
package cn.quateza.patient.sport.entity;

import java.io.Serializable;
import java.util.List;

public class ExerciseDataSequenceDomain implements Serializable {

    public List<OperationInfoDomain> operationSequence;
    public List<Long[]> heartRateSequence;
    public List<String> incompleteIds;
}
