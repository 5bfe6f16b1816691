/*
 * Times an AR video segment with a fixed countdown and reports completion when it stops. A zero
 * segment value completes immediately; any other value starts a timer of 120 * 1000 regardless of
 * its size. When the timer starts it posts a layout_ar_video invalidation carrying that fixed
 * number as text. Pause, resume, afterCompleted and destroy forward to the same timer.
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

public class ARVideoView extends AbstractARVideoItemView {
    private CountDownTimer timer;
    private int duration;


    @Override
    public void afterCompleted() {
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
        // A zero value reports completion without creating a timer, leaving timer null for the
        // other hooks.
        if (domain.getValue() == 0) {
            sendCompletedMsg();
            return;
        }
        // 120 * 1000 = 120000 goes both to the timer and to the layout data, unlike ARActionView,
        // which divides its value by 1000.
        duration = 120 * 1000;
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
                AbstractContext context = ExerciseContext.getInstance();
                String stageId = context.getCurrentStageId();
                String viewId = context.getCurrentViewId();
                EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId)
                        .setData(duration + "").setType("layout_ar_video"));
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
        // The timer is destroyed and nulled after super.destroy clears shared data.
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }
}
