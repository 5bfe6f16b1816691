/*
 * Shows the preparation phase before a round. When the domain duration is nonzero, a countdown
 * timer starts. Its start callback posts a layout_round_prepare refresh for the current stage and
 * view, taken from the exercise context singleton. Pause, resume, completion and destroy all act
 * on that one timer field. Each checks it for null because a zero duration never creates it.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.utils.timer.CountDownTimer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *   组动画 准备阶段
 */
public class RoundPrepareView extends AbstractTransitionItemView {
    private CountDownTimer timer;
    private int duration;

    @Override
    protected ArrayList getLayoutIds() {
        // No layout ids are returned, so this view adds no row layouts of its own.
        ArrayList LayoutIds=new ArrayList();
        return LayoutIds;
    }

    @Override
    protected void countDown() {
        if (domain.duration==0){
            sendCompletedMsg();
        }else {
            // A nonzero domain duration only selects this branch. The posted value and the timer
            // arguments are fixed at 3000 whatever the domain holds.
            duration=3000;
            timer=new CountDownTimer(1000,0,3000){
                @Override
                protected void onStart() {
                    AbstractContext context= ExerciseContext.getInstance();
                    String stageId=context.getCurrentStageId();
                    String viewId=context.getCurrentViewId();
                    EventBus.getDefault().post(new LayoutInvalidateEvent(stageId,viewId).setData(""+RoundPrepareView.this.duration).setType("layout_round_prepare"));
                }

                @Override
                protected void onProgress(long interval) {
                }

                @Override
                protected void onStop() {
                }

                @Override
                protected void onCancel() {

                }
            };
            timer.start();
        }
    }

    @Override
    protected void pauseTransition() {
        if (timer !=null){
            timer.pause();
        }
    }

    @Override
    protected void resumeTransition() {
        if (timer !=null){
            timer.resume();
        }
    }

    @Override
    public void beforeStart() {
    }

    @Override
    protected Object getLayoutData() {
        return domain;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (timer !=null){
            timer.destroy();
            timer=null;
        }
    }

    @Override
    public void afterCompleted() {
        // Cancels but keeps the reference, so destroy can still reach the timer later to release
        // it.
        if (timer !=null){
            timer.cancel();
        }

    }

    @Override
    public void skip() {

    }
}
