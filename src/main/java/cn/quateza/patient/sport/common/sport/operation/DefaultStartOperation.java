/*
 * Starts the view stored under "context_current_view" and records a viewStart operation.
 */
package cn.quateza.patient.sport.common.sport.operation;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.interf.ISportView;

import java.util.Objects;

public class DefaultStartOperation extends AbstractOperation {

    @Override
    public void defaultOperation() {
        AbstractContext context = ExerciseContext.getInstance();
        if (context != null) {
            ISportView view = (ISportView) context.get("context_current_view");
            // Unlike pause and resume, a missing view is not skipped: requireNonNull throws a
            // NullPointerException with this message.
            Objects.requireNonNull(view, "view对象为null,无法执行开始操作");
            view.start();
            afterExcute("viewStart");
        }
    }
}
