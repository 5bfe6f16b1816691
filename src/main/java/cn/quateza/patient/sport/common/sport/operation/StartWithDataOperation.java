/*
 * Start step for a new stage. It first announces and triggers each data type that the segment's
 * assessment specification declares, then runs the inherited default start, and last asks the
 * layout to show manual-operation buttons. Every event goes to the default EventBus and carries
 * the current stage and view ids read from the shared ExerciseContext. That context must therefore
 * already point at the segment being started.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.AssessmentSpecificationDomain;
import cn.quateza.patient.sport.entity.data.ManualOperationDomain;
import cn.quateza.patient.sport.entity.data.OperationDetailDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.event.DataHandleEvent;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.ViewDataTypesEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StartWithDataOperation extends DefaultStartOperation {

    @Override
    public void defaultOperation() {
        //进入新阶段时，进行处理和执行；
        AbstractContext context = ExerciseContext.getInstance();
        SegmentDomain viewDomain = context.getCurrentViewData();
        // Gives an empty list when there is no view data, no specification or no data list; in
        // that case only an empty types event is posted.
        List<String> dataTypes = getSpecificationDatas(viewDomain);
        handleDatas(dataTypes);
        // Runs after the data events, so subscribers receive the data types before the inherited
        // start behaviour fires.
        super.defaultOperation();

        // The completed-button event carries the matched operation detail as its payload.
        OperationDetailDomain operationDetailDomain = hasManualOperation(viewDomain,"completed");
        if(operationDetailDomain != null){
            String stageId = context.getCurrentStageId();
            String viewId = context.getCurrentViewId();
            LayoutInvalidateEvent layoutInvalidateEvent = new LayoutInvalidateEvent<OperationDetailDomain>(stageId,viewId);
            layoutInvalidateEvent.setType("layout_completed_button").setData(operationDetailDomain);
            EventBus.getDefault().post(layoutInvalidateEvent);
        }

        // The start-button event carries no payload, because only the presence of a start
        // operation is used.
        operationDetailDomain = hasManualOperation(viewDomain,"start");
        if(operationDetailDomain != null){
            String stageId = context.getCurrentStageId();
            String viewId = context.getCurrentViewId();
            LayoutInvalidateEvent layoutInvalidateEvent = new LayoutInvalidateEvent<OperationDetailDomain>(stageId,viewId);
            layoutInvalidateEvent.setType("layout_start_button").setData(null);
            EventBus.getDefault().post(layoutInvalidateEvent);
        }
    }

    /**
     * Scans the manual operations in list order and returns the detail of the first one whose name
     * equals operation. Later entries with the same name are ignored. A missing view,
     * specification or list gives null.
     */
    private OperationDetailDomain hasManualOperation(SegmentDomain viewDomain,String operation){
        if(viewDomain == null){
            return null;
        }
        AssessmentSpecificationDomain assessmentSpecificationDomain = viewDomain.assessmentSpecification;
        if(assessmentSpecificationDomain == null){
            return null;
        }
        if(assessmentSpecificationDomain.manualOperations != null ){
            for (ManualOperationDomain domain :
                    assessmentSpecificationDomain.manualOperations) {
                if(operation.equals(domain.operation)){
                    return domain.detail;
                }
            }
        }
        return null;
    }

    /**
     * Returns the specification's own data list when one is present, otherwise a new empty list,
     * so callers never receive null.
     */
    private List<String> getSpecificationDatas(SegmentDomain viewDomain){
        if(viewDomain != null){
            AssessmentSpecificationDomain specificationDomain = viewDomain.assessmentSpecification;
            if(specificationDomain == null){
                return new ArrayList<>();
            }
            if(specificationDomain.data != null){
                return specificationDomain.data;
            }
        }
        return new ArrayList<>();
    }

    private void handleDatas(List<String> dataTypes){
        // The array has one slot per type, filled with the declared data types.
        String[] types = dataTypes.toArray(new String[dataTypes.size()]);
        AbstractContext context = ExerciseContext.getInstance();
        EventBus.getDefault().post(new ViewDataTypesEvent(context.getCurrentStageId(),context.getCurrentViewId()).setTypes(types));
        // Each entry is handled in order, so a type listed twice gets two start events.
        for (String type :
                dataTypes) {
            handle(type);
        }
    }

    private void handle(String type){
        AbstractContext context = ExerciseContext.getInstance();
        EventBus.getDefault().post(new DataHandleEvent(context.getCurrentStageId(),context.getCurrentViewId()).setType(type).setStart(true));
    }
}
