/*
 * Advances an exercise to the immediately following segment of any type. It wraps to index 0 past
 * the end when the ExerciseContext asks for looping.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.SegmentDomain;

import java.util.List;

public class ExerciseSwitchToNextOperation extends AbstractSwitchOperation {

    @Override
    public SegmentDomain switchTo() {
        return next();
    }

    private SegmentDomain next() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        // The cast relies on the singleton being an ExerciseContext, the class that provides
        // isNeedLoop.
        boolean isNeedLoop = ((ExerciseContext) context).isNeedLoop();
        index++;
        if (isNeedLoop) {//需要重新开始
            // For example, with 5 segments and current index 4, index becomes 5 and wraps to 0
            // when looping; otherwise 5 is out of range and getViewDomain returns null.
            if (index >= segmentDomainList.size()) {
                index = 0;//如果超过数量就从新开始
            }
        }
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
        boolean isNeedLoop = ((ExerciseContext) context).isNeedLoop();
        if (index < segmentDomainList.size() - 1) {
            return true;
        }
        // With looping on, a next segment is reported even at the end of the list.
        if (isNeedLoop) {
            return true;
        }
        return false;
    }

}
