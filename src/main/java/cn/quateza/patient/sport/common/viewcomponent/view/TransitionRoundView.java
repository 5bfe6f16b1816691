/*
 * Runs the countdown shown between rounds. For a nonzero domain duration, a timer posts
 * layout_round_progress refreshes for the current stage and view and sends completion when it
 * stops. Its start post is the constant "3"; later posts carry the progress interval in whole
 * seconds. As in the rest view, an existing timer blocks a restart. Skip and destroy release and
 * clear the timer, while completion only cancels it.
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

public class TransitionRoundView extends AbstractTransitionItemView {
    private CountDownTimer timer;
    private int duration;

    @Override
    protected ArrayList getLayoutIds() {
        ArrayList layoutIds=new ArrayList();
        layoutIds.add(R.layout.sport_item_transition_round);
        return layoutIds;
    }

    @Override
    protected void countDown() {
        // A zero duration completes at once and never creates the timer, which is why the other
        // methods null-check it.
        if (domain.duration==0){
            sendCompletedMsg();
        }else {
            // Guards against a second start. The reference survives afterCompleted, so only skip
            // or destroy allow a new timer.
            if (timer !=null)return;
            duration=domain.duration/1000;
            timer=new CountDownTimer(1000,0,domain.duration){
                @Override
                protected void onStart() {
                    AbstractContext context= ExerciseContext.getInstance();
                    String stageId=context.getCurrentStageId();
                    String viewId=context.getCurrentViewId();
                    // The first value does not come from the duration: a 5000 ms domain still
                    // posts "3" first.
                    EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId,viewId).setData("3").setType("layout_round_progress"));
                }

                @Override
                protected void onProgress(long interval) {
                    AbstractContext context= ExerciseContext.getInstance();
                    String stageId=context.getCurrentStageId();
                    String viewId=context.getCurrentViewId();
                    // Integer division: an interval of 1999 posts "1".
                    int realTime=(int)(interval/1000);
                    EventBus.getDefault().post(new LayoutInvalidateEvent<>(stageId,viewId).setData(""+realTime).setType("layout_round_progress"));
                }

                @Override
                protected void onStop() {
                    TransitionRoundView.this.sendCompletedMsg();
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
        if (timer !=null){
            timer.cancel();
        }

    }

    @Override
    public void skip() {
        // Frees the timer and clears the field without sending completion from here.
        if (timer !=null){
            timer.destroy();
            timer=null;
        }
    }


}
