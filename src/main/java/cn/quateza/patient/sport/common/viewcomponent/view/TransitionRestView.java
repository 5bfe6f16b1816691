/*
 * Runs the rest break between sets. A countdown timer built from the domain duration posts
 * layout_round_progress refreshes for the current stage and view. It posts the whole seconds at
 * start, then each progress interval in seconds, and sends completion when it stops. Skip and
 * destroy release the timer and clear the field, while completion only cancels it.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.utils.timer.CountDownTimer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TransitionRestView extends AbstractTransitionItemView {
    private CountDownTimer timer;
    private int duration;

    @Override
    protected ArrayList getLayoutIds() {
        ArrayList layoutIds=new ArrayList();
        layoutIds.add(R.layout.sport_item_transition_rest);
        return layoutIds;
    }
    @Override
    public void beforeStart() {

    }

    @Override
    protected Object getLayoutData() {
        return domain;
    }

    @Override
    protected void countDown() {
        if (domain.duration==0){
            sendCompletedMsg();
        }else {
            // An existing timer blocks a second start, so repeated countDown calls keep one
            // countdown. Because afterCompleted keeps the reference, only skip or destroy let a
            // new timer be built.
            if (timer !=null)return;
            // Whole seconds, truncated: 10500 ms gives 10.
            duration=domain.duration/1000;
            timer=new CountDownTimer(1000,1000,domain.duration){
                @Override
                protected void onStart() {
                    AbstractContext context= ExerciseContext.getInstance();
                    String stageId=context.getCurrentStageId();
                    String viewId=context.getCurrentViewId();
                    EventBus.getDefault().post(new LayoutInvalidateEvent(stageId,viewId).setData(""+TransitionRestView.this.duration).setType("layout_round_progress"));
                }

                @Override
                protected void onProgress(long interval) {
                    AbstractContext context= ExerciseContext.getInstance();
                    String stageId=context.getCurrentStageId();
                    String viewId=context.getCurrentViewId();
                    // Integer division truncates, so an interval of 2500 posts "2".
                    int realTime=(int)(interval/1000);
                    EventBus.getDefault().post(new LayoutInvalidateEvent(stageId,viewId).setData(""+realTime).setType("layout_round_progress"));
                }

                @Override
                protected void onStop() {
                    TransitionRestView.this.sendCompletedMsg();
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
    public void destroy() {
        super.destroy();
        if (timer !=null){
            timer.destroy();
            timer=null;
        }
    }

    @Override
    public void afterCompleted() {
        if (timer !=null){
            timer.cancel();
        }

    }

    @Override
    public void skip() {
        // Skip sends no completion itself. It only releases the timer and clears the field, so a
        // later countDown can start again.
        if (timer !=null){
            timer.destroy();
            timer=null;
        }
    }
}
