/*
 * Holds a SafetyIndicatorSubmitResult.OperationButton and a start flag, both set by the
 * constructor and exposed as public mutable fields with no accessors.
 */
package cn.quateza.patient.sport.event;

import cn.quateza.patient.sport.entity.SafetyIndicatorSubmitResult;

public class IndictorDialogEvent {
    public IndictorDialogEvent(SafetyIndicatorSubmitResult.OperationButton operationButton, boolean isStartSport) {
        this.operationButton = operationButton;
        this.isStartSport = isStartSport;
    }
    public SafetyIndicatorSubmitResult.OperationButton operationButton;
    public boolean isStartSport;
}
