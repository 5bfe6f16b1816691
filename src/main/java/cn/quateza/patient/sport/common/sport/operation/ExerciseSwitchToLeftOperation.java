/*
 * Moves an exercise back to the nearest earlier segment of type VIDEO, ARVIDEO or ARACTION and
 * records the move as "switchToLeft". canSwitch also posts a LayoutInvalidateEvent of type
 * "layout_show_or_hide_pre" carrying its answer. Every call therefore broadcasts whether a
 * previous segment exists.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExerciseSwitchToLeftOperation extends AbstractSwitchOperation {

    @Override
    public SegmentDomain switchTo() {
        AbstractContext context = ExerciseContext.getInstance();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        index = preIndex(index, segmentDomainList);
        return getViewDomain(index, segmentDomainList, "switchToLeft");
    }

    /**
     * Same walk as the assessment version but with three target types; for example, from index 4
     * where entries 3 and 2 are of other types and entry 1 is ARACTION, it returns 1.
     */
    private int preIndex(int index, List<SegmentDomain> list) {
        index--;
        if (index < list.size() && index >= 0) {
            SegmentDomain domain = list.get(index);
            if (!"VIDEO".equals(domain.getViewType())
                    && !"ARVIDEO".equals(domain.getViewType())
                    && !"ARACTION".equals(domain.getViewType())
                    ) {
                index = preIndex(index, list);
            }
        }
        return index;
    }

    @Override
    public boolean canSwitch() {
        AbstractContext context = ExerciseContext.getInstance();
        String roundId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        List<SegmentDomain> segmentDomainList = context.getCurrentViewList();
        int index = context.getCurrentViewIndex();
        boolean hasPre = hasPre(index, segmentDomainList);
        // The flag is posted with the current stage and view ids on every call, before the result
        // is returned.
        EventBus.getDefault().post(new LayoutInvalidateEvent<>(roundId, viewId).setType("layout_show_or_hide_pre").setData(hasPre));
        return hasPre;
    }

    /**
     * ARVIDEO has its own branch but returns true just as VIDEO and ARACTION do; only other types
     * continue the search, and passing index 0 gives false.
     */
    private boolean hasPre(int index, List<SegmentDomain> list) {
        index--;
        if (index >= 0) {
            SegmentDomain domain = list.get(index);
            if ("ARVIDEO".equals(domain.getViewType())) {//AR视频
                return true;
            } else if (!"VIDEO".equals(domain.getViewType())
                    && !"ARACTION".equals(domain.getViewType())
                    ) {
                return hasPre(index, list);

            } else {
                return true;
            }
        }
        return false;
    }
}
