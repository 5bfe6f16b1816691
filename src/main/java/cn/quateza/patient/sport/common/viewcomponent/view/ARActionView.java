/*
 * Times an AR action segment and reports completion when its countdown stops. start reaches
 * countDown, which divides the segment value by 1000 and runs a timer with that count; when the
 * timer starts it posts a layout_ar_action invalidation carrying the count as text. Pause, resume,
 * afterCompleted and destroy all act on the same timer field.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.utils.timer.CountDownTimer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：AR视频部分
 * <p>
 */

public class ARActionView extends AbstractARVideoItemView {
    private CountDownTimer timer;
    private int duration;


    @Override
    public void afterCompleted() {
        // Cancel only stops the countdown; the reference is released later in destroy.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected ArrayList getLayoutIds() {
        return new ArrayList();
    }

    @Override
    protected Object getLayoutData() {
        return domain;
    }

    @Override
    protected void countDown() {
        // A zero value completes at once with no timer, so pause, resume and destroy then find
        // timer null and do nothing.
        if (domain.getValue() == 0) {
            sendCompletedMsg();
            return;
        }
        // Integer division, e.g. 45000 gives 45 and 999 gives 0.
        duration = domain.getValue() / 1000;
        timer = new CountDownTimer(1000, 0, duration) {

            @Override
            protected void onProgress(long currentTime) {

            }

            @Override
            protected void onCancel() {


            }

            @Override
            protected void onStop() {
                // Completion is reported through sendCompletedMsg when the timer signals onStop.
                sendCompletedMsg();
            }

            @Override
            protected void onStart() {
                // Ids are read when the timer starts, tagging the event for whichever view is
                // current at that moment.
                AbstractContext context = ExerciseContext.getInstance();
                String stageId = context.getCurrentStageId();
                String viewId = context.getCurrentViewId();
                EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId)
                        .setData(duration + "").setType("layout_ar_action"));
            }
        };
        timer.start();
    }

    @Override
    protected void pauseTransition() {
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    protected void resumeTransition() {
        if (timer != null) {
            timer.resume();
        }
    }

    @Override
    public void beforeStart() {

    }

    @Override
    public void skip() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy clears shared data first; the timer is then destroyed and nulled so later
        // pause or resume calls are no-ops.
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }
}
