/*
 * Placeholder segment with no data: doLoadView immediately posts a completion event for the
 * current stage and view, and every other lifecycle call does nothing. Because it implements
 * ISportView directly, the WARM_UP auto-skip branch and the null-context check of AbstractView do
 * not apply.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.interf.ISportView;
import cn.quateza.patient.sport.event.ViewStartOrCompletedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：空视图
 * <p>
 */

public class EmptyItemView implements ISportView {
    @Override
    public void doLoadView() {
        // No start event is ever posted, so the flow goes straight from load to completion.
        AbstractContext context = ExerciseContext.getInstance();
        String stageId = context.getCurrentStageId();
        String viewId = context.getCurrentViewId();
        EventBus.getDefault().post(new ViewStartOrCompletedEvent(stageId, viewId)
                .setStart(false).setCompleted(true));
    }

    @Override
    public void beforeLoad() {

    }

    @Override
    public void loadView() {

    }

    @Override
    public void beforeStart() {

    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void afterCompleted() {

    }

    @Override
    public void completed() {

    }

    @Override
    public void skip() {

    }

    @Override
    public void destroy() {

    }
}
