/*
 * Base for operations that move the exercise to another segment in the current view list.
 * getViewDomain checks a target index, records the segment being left through beforeExcute, stores
 * the new index in the shared ExerciseContext and returns the segment at that index. An
 * out-of-range target instead sets the current index to -1. beforeExcute posts an
 * OperationInfoEvent with the stage id, the outgoing segment's view id and, for VIDEO or ARVIDEO
 * segments, its group id.
 */
package cn.quateza.patient.sport.common.sport.operation;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.operation.interf.ISwitch;
import cn.quateza.patient.sport.entity.data.ARVideoDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.event.OperationInfoEvent;

import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractSwitchOperation implements ISwitch {

    /**
     * Returns null and sets the current index to -1 whenever index falls outside the list; for
     * example, index 3 on a three-element list or index -1 both clear it.
     */
    protected SegmentDomain getViewDomain(int index, List<SegmentDomain> list, String type) {
        AbstractContext context = ExerciseContext.getInstance();
        if (context == null) return null;
        if (index < list.size() && index >= 0) {
            // beforeExcute runs before setCurrentViewIndex so the event it posts describes the
            // segment in effect before the index changes.
            beforeExcute(type);
            context.setCurrentViewIndex(index);
            return list.get(index);

        } else {
            context.setCurrentViewIndex(-1);
        }
        return null;
    }

    @Override
    public void beforeExcute(String type) {
        // An empty type skips the event entirely, which is what happens for the empty string
        // passed by the next-segment operations.
        if (TextUtils.isEmpty(type)) return;
        AbstractContext abstractContext = ExerciseContext.getInstance();
        SegmentDomain segmentDomain = abstractContext.getCurrentViewData();
        String currentStageId = abstractContext.getCurrentStageId();
        String currentVideoId = segmentDomain != null ? segmentDomain.viewId : null;
        String currentGroupId = null;
        // The group id is parsed only for VIDEO and ARVIDEO segments, each through its own domain
        // class; any other type leaves it null and the event is sent without a group id.
        if (segmentDomain != null) {
            if ("VIDEO".equals(segmentDomain.getViewType())) {
                VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(segmentDomain.viewDetail), VideoDomain.class);
                currentGroupId = videoDomain.groupId;

            } else if ("ARVIDEO".equals(segmentDomain.getViewType())) {
                ARVideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(segmentDomain.viewDetail), ARVideoDomain.class);
                currentGroupId = videoDomain.groupId;

            }
        }
        OperationInfoEvent operationInfoEvent = new OperationInfoEvent();
        operationInfoEvent.setOperation(type).setVideoId(currentVideoId).setRoundId(currentStageId);
        if (null != currentGroupId) {
            operationInfoEvent.setGroupId(currentGroupId);
        }
        EventBus.getDefault().post(operationInfoEvent);
    }
}
