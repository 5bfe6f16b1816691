/*
 * Completes the current segment after posting one DataHandleEvent for each entry in its assessment
 * specification data. Each event carries the current stage id, the current view id, the data entry
 * as its type and a start flag of false. The completion itself, including the viewComplete record,
 * is then handed to DefaultCompletedOperation.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.entity.data.AssessmentSpecificationDomain;
import cn.quateza.patient.sport.entity.data.SegmentDomain;
import cn.quateza.patient.sport.event.DataHandleEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompletedWithDataOperation extends DefaultCompletedOperation {

    @Override
    public void defaultOperation() {
        AbstractContext abstractContext = ExerciseContext.getInstance();
        SegmentDomain segmentDomain = abstractContext.getCurrentViewData();
        List<String> list = getSpecificationDatas(segmentDomain);
        handleDatas(list);
        // The data events go out before the superclass completes and destroys the current view.
        super.defaultOperation();
    }

    /**
     * A null segment, specification or data list yields an empty list, so handleDatas posts
     * nothing.
     */
    private List<String> getSpecificationDatas(SegmentDomain segmentDomain) {
        if (segmentDomain != null) {
            AssessmentSpecificationDomain assessmentSpecificationDomain = segmentDomain.assessmentSpecification;
            if (assessmentSpecificationDomain == null) {
                return new ArrayList<>();
            }
            if (assessmentSpecificationDomain.data != null) {
                return assessmentSpecificationDomain.data;
            } else {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    private void handleDatas(List<String> list) {
        // Copying into an array means the loop walks a snapshot instead of the list held by the
        // specification.
        String[] objArray = new String[list.size()];
        objArray = list.toArray(objArray);
        for (String type : objArray) {
            handle(type);
        }
    }

    private void handle(String type) {
        AbstractContext abstractContext = ExerciseContext.getInstance();
        String currentRoundId = abstractContext.getCurrentStageId();
        String currentViewId = abstractContext.getCurrentViewId();
        // Each event uses the stage and view ids at the time of posting, so all entries of one
        // call share the same ids.
        EventBus.getDefault().post(new DataHandleEvent(currentRoundId, currentViewId).setType(type).setStart(false));
    }
}
