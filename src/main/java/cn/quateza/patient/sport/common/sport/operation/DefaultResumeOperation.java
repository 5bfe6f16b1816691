/*
 * Resumes the view stored under "context_current_view" in the ExerciseContext and records a
 * processResume operation.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.interf.ISportView;

public class DefaultResumeOperation extends AbstractOperation {
    @Override
    public void defaultOperation() {
        AbstractContext context = ExerciseContext.getInstance();
        if (context != null) {
            ISportView iSportView = (ISportView) context.get("context_current_view");
            // A missing view skips both the resume and the record.
            if (iSportView != null) {
                iSportView.resume();
                afterExcute("processResume");
            }
        }
    }
}
