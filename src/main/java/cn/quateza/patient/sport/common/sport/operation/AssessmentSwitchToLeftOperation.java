/*
 * Moves an assessment back to the nearest earlier segment of type VIDEO, skipping every other
 * type. canSwitch and switchTo apply the same rule to the ExerciseContext's current list and
 * index. switchTo records the move under the operation type "switchToLeft".
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.SegmentDomain;

import java.util.List;

public class AssessmentSwitchToLeftOperation extends AbstractSwitchOperation {

    @Override
    public SegmentDomain switchTo() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        index = preIndex(index, segmentDomainList);
        return getViewDomain(index, segmentDomainList, "switchToLeft");
    }

    /**
     * Steps back one position and recurses while the entry is not VIDEO; for example, from index 3
     * with entry 2 not VIDEO and entry 1 VIDEO it returns 1. With no earlier VIDEO it ends at -1,
     * which getViewDomain rejects.
     */
    private int preIndex(int index, List<SegmentDomain> list) {
        index--;
        if (index < list.size() && index >= 0) {
            SegmentDomain domain = list.get(index);
            if (!"VIDEO".equals(domain.getViewType())) {
                index = preIndex(index, list);
            }
        }
        return index;
    }

    @Override
    public boolean canSwitch() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        return hasPre(index, segmentDomainList);
    }

    /**
     * Returns true at the first earlier VIDEO entry and false once the search passes index 0.
     */
    private boolean hasPre(int index, List<SegmentDomain> list) {
        index--;
        if (index >= 0) {
            SegmentDomain domain = list.get(index);
            if (!"VIDEO".equals(domain.getViewType())) {
                return hasPre(index, list);

            } else {
                return true;
            }
        }
        return false;
    }
}
