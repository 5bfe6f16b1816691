/*
 * Base for operations that post an OperationInfoEvent on the default EventBus once they have
 * acted. afterExcute reads the current segment, view id, stage id, unit index and loop index from
 * the ExerciseContext singleton. It adds the current time and the given operation type and sends
 * them as one record. Subclasses implement defaultOperation and call afterExcute after their own
 * view call has run.
 */
package cn.quateza.patient.sport.common.sport.operation;

import android.text.TextUtils;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.operation.interf.IOperation;
import cn.quateza.patient.sport.entity.OperationInfoDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.event.OperationInfoEvent;

import com.torsavel.android.utilslibrary.GsonUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractOperation implements IOperation {

    @Override
    public void afterExcute(String type) {
        // An empty or null type means nothing is recorded and no event is posted.
        if (TextUtils.isEmpty(type)) return;
        SegmentDomain domain = ExerciseContext.getInstance().getCurrentViewData();
        // Converting viewDetail to JSON and back turns whatever object it holds into a
        // VideoDomain; the lines below guard against a null result before reading groupId and
        // videoId.
        VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(domain.viewDetail), VideoDomain.class);
        String viewId = ExerciseContext.getInstance().getCurrentViewId();
        String stageId = ExerciseContext.getInstance().getCurrentStageId();
        int currentUnitIndex = ExerciseContext.getInstance().getUnitIndex();
        int currentLoopIndex = ExerciseContext.getInstance().getLoopIndex();
        // Epoch milliseconds of the moment the operation is recorded, not of when it began.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        String groupId = videoDomain != null ? videoDomain.groupId : null;
        OperationInfoDomain operationInfoDomain = new OperationInfoDomain(viewId, groupId, stageId, currentTime, type);
        // The action id is set only when the parsed detail has a non-empty video id.
        if (videoDomain != null && !TextUtils.isEmpty(videoDomain.videoId)) {
            operationInfoDomain.setActionId(videoDomain.videoId);
        }
        operationInfoDomain.setUnitIndex(currentUnitIndex);
        operationInfoDomain.setLoopIndex(currentLoopIndex);
        AbstractContext abstractContext = ExerciseContext.getInstance();
        // The event's video id comes from the segment's viewId rather than the parsed videoId, so
        // the event and the embedded domain can carry different ids.
        String currentVideoId = abstractContext.getCurrentViewData().viewId;
        String currentStageId = abstractContext.getCurrentStageId();
        OperationInfoEvent operationInfoEvent = new OperationInfoEvent();
        operationInfoEvent.setOperation(type).setVideoId(currentVideoId).setRoundId(currentStageId).setOperationInfoDomain(operationInfoDomain);
        EventBus.getDefault().post(operationInfoEvent);
    }
}
