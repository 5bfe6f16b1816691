/*
 * Completes the view stored under "context_current_view", records a viewComplete operation and
 * then destroys the view.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.interf.ISportView;

public class DefaultCompletedOperation extends AbstractOperation {

    @Override
    public void defaultOperation() {
        AbstractContext context = ExerciseContext.getInstance();
        if (context != null) {
            ISportView iSportView = (ISportView) context.get("context_current_view");
            if (iSportView != null) {
                iSportView.completed();
                // Recording sits between completed and destroy, so it happens while the view still
                // exists; with no context or no view nothing is done.
                afterExcute("viewComplete");
                iSportView.destroy();

            }
        }
    }
}
