/*
 * Concrete view-loading step that fills in the three hooks of AbstractLoadViewOperation. It copies
 * the segment's intervention flag into the shared ExerciseContext, asks the created view to load
 * itself, and then announces the load on the default EventBus. The announcement reads the view
 * data back from the context, which the base class stored before these hooks run.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.sport.operation.interf.AbstractLoadViewOperation;
import cn.quateza.patient.sport.entity.data.ARVideoDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.event.OperationInfoEvent;

import com.torsavel.android.utilslibrary.GsonUtils;

import org.greenrobot.eventbus.EventBus;

public class LoadViewOperation extends AbstractLoadViewOperation{

    public LoadViewOperation(SegmentDomain viewDomain) {
        super(viewDomain);
    }

    @Override
    protected void beforeLoad() {
        // Runs after the base class has built the view and stored the segment, so the flag set
        // here belongs to the segment that is about to load.
        ExerciseContext.getInstance().setNeedIntervention(viewDomain.needIntervention);
    }

    @Override
    protected void loading() {
        // viewInstance is created by ViewFactory in the base class before this hook runs, so it is
        // set by the time loadView gets here.
        viewInstance.doLoadView();
    }

    @Override
    protected void afterLoaded() {
        AbstractContext context = ExerciseContext.getInstance();
        //加载view成功消息;
        SegmentDomain viewDomain = context.getCurrentViewData();
        String segmentId = context.getCurrentStageId();
        // If the context holds no view data, the event is still posted, with an empty video id and
        // no group id.
        String viewId = viewDomain != null ? viewDomain.viewId : "";
        String groupId = null;
        if (viewDomain != null) {
            // The detail is serialised to JSON and parsed into the typed domain only to read its
            // groupId. For example, a VIDEO segment takes groupId from VideoDomain, while any type
            // other than VIDEO or ARVIDEO leaves groupId null.
            if("VIDEO".equals(viewDomain.getViewType())){
                VideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(viewDomain.viewDetail), VideoDomain.class);
                groupId = videoDomain.groupId;
            }else if("ARVIDEO".equals(viewDomain.getViewType())){
                ARVideoDomain videoDomain = GsonUtils.toDomain(GsonUtils.toJson(viewDomain.viewDetail), ARVideoDomain.class);
                groupId = videoDomain.groupId;
            }
        }
        OperationInfoEvent operationInfoEvent = new OperationInfoEvent();
        operationInfoEvent.setOperation("viewLoad").setVideoId(viewId).setRoundId(segmentId);
        // A null group id is left off the event instead of being written as null.
        if(groupId != null){
            operationInfoEvent.setGroupId(groupId);
        }
        // The round id is the current stage id read from the context.
        EventBus.getDefault().post(operationInfoEvent);
        saveOperationTime();
    }

    private void sendOperationEvent(String scoreGroup){
        AbstractContext context = ExerciseContext.getInstance();
        OperationInfoEvent operationInfoEvent = new OperationInfoEvent();
        operationInfoEvent.setOperation(scoreGroup).setVideoId("").setRoundId(context.getCurrentStageId());
        EventBus.getDefault().post(operationInfoEvent);
    }

    private void saveOperationTime(){
    }
}
