/*
 * Runs the AR preparation step as a timed transition. loadView plays pre-audios, then start plays
 * the main audios and starts a timer built from domain.duration; when it starts it posts a
 * layout_ar_prepare invalidation carrying the video id as text. The timer's onStop posts nothing
 * here, unlike the AR action and video views. Pause, resume, afterCompleted and destroy act on the
 * same timer.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.utils.timer.CountDownTimer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：AR准备阶段
 * <p>
 */

public class ARPrepareView extends AbstractTransitionItemView {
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

        // domain.duration is passed unchanged, with no zero check, so a zero duration still
        // creates and starts a timer.
        timer = new CountDownTimer(1000, 0, domain.duration) {

            @Override
            protected void onProgress(long currentTime) {

            }

            @Override
            protected void onCancel() {


            }

            @Override
            protected void onStop() {

            }

            @Override
            protected void onStart() {
                AbstractContext context = ExerciseContext.getInstance();
                String stageId = context.getCurrentStageId();
                String viewId = context.getCurrentViewId();
                // String concatenation turns the video id into text whatever its type.
                EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId, viewId)
                        .setData(domain.videoId + "").setType("layout_ar_prepare"));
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
        // The timer is destroyed and nulled after super.destroy so later pause or resume calls do
        // nothing.
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }
}
