/*
 * Moves an assessment forward to the nearest later VIDEO segment, skipping other types, and
 * reports the move as "switchToRight". switchTo and canSwitch read the list and current index from
 * the ExerciseContext singleton and follow the same skipping rule.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.SegmentDomain;

import java.util.List;

public class AssessmentSwitchToRightOperation extends AbstractSwitchOperation {

    @Override
    public SegmentDomain switchTo() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        index = nextIndex(index, segmentDomainList);
        return getViewDomain(index, segmentDomainList, "switchToRight");
    }

    /**
     * Recursion stops at a VIDEO entry or once the index reaches list.size(); with 4 entries and
     * no later VIDEO the result is 4, which getViewDomain turns into a current index of -1.
     */
    private int nextIndex(int index, List<SegmentDomain> list) {
        index++;
        if (index < list.size() && index >= 0) {
            SegmentDomain domain = list.get(index);
            if (!"VIDEO".equals(domain.getViewType())) {
                index = nextIndex(index, list);
            }

        }
        return index;
    }

    @Override
    public boolean canSwitch() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        return hasNext(index, segmentDomainList);
    }

    /**
     * Follows the same walk as nextIndex but only reports whether a later VIDEO exists, so
     * canSwitch and switchTo agree on the target.
     */
    private boolean hasNext(int index, List<SegmentDomain> list) {
        index++;
        if (index < list.size()) {
            SegmentDomain domain = list.get(index);
            if (!"VIDEO".equals(domain.getViewType())) {
                return hasNext(index, list);

            } else {
                return true;
            }
        }
        return false;
    }
}
