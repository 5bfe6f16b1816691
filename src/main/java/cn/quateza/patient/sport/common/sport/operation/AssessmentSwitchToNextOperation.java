/*
 * Advances an assessment to the immediately following segment of any type, with no wrap-around at
 * the end.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.SegmentDomain;

import java.util.List;

public class AssessmentSwitchToNextOperation extends AbstractSwitchOperation {

    @Override
    public SegmentDomain switchTo() {
        return next();
    }

    private SegmentDomain next() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        index++;
        // The empty type makes beforeExcute return early, so this switch posts no
        // OperationInfoEvent.
        return getViewDomain(index, segmentDomainList, "");
    }

    @Override
    public boolean canSwitch() {
        return hasNext();
    }

    private boolean hasNext() {
        AbstractContext context = ExerciseContext.getInstance();
        int index = context.getCurrentViewIndex();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        // True while the index is below the last position; for a list of 4, indexes -1 through 2
        // qualify.
        return index < segmentDomainList.size() - 1;
    }

}
