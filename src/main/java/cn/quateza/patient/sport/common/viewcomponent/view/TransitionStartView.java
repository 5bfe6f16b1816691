/*
 * Runs the countdown before the exercise begins. For a nonzero domain duration, a timer runs from
 * that duration. Its progress callback posts layout_start refreshes for the current stage and view
 * only once the interval drops below 4000. It posts seconds first and a fixed label at the end.
 * When the timer stops, completion is sent.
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

public class TransitionStartView extends AbstractTransitionItemView {
    private CountDownTimer timer;
    private int duration;


    @Override
    protected ArrayList getLayoutIds() {
        ArrayList layoutIds=new ArrayList();
        layoutIds.add(R.layout.sport_item_transition_exercise_start);
        return layoutIds;
    }


    @Override
    public void beforeStart() {

    }

    @Override
    protected Object getLayoutData() {
        // Null layout data: the start layout gets nothing from the domain object.
        return null;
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
    protected void countDown() {
        if (domain.duration==0){
            sendCompletedMsg();
        }else {
            duration=domain.duration/1000;
            timer=new CountDownTimer(1000,0,domain.duration){
                @Override
                protected void onStart() {

                }

                @Override
                protected void onProgress(long interval) {
                    AbstractContext context= ExerciseContext.getInstance();
                    // Returns quietly when the exercise context singleton is not available.
                    if (context==null) return;
                    String stageId=context.getCurrentStageId();
                    String viewId=context.getCurrentViewId();
                    // Only intervals below 4000 post. For example, 3500 posts "3" and 2999 posts
                    // "2", while anything under 1000 truncates to 0.
                    if (interval<4000){
                        int realTime=(int)(interval/1000);
                        // Zero or below posts the fixed label instead of a number.
                        if (realTime<=0){
                            EventBus.getDefault().post(new LayoutInvalidateEvent(stageId,viewId).setData("开始").setType("layout_start"));
                        }else {
                            EventBus.getDefault().post(new LayoutInvalidateEvent(stageId,viewId).setData(""+realTime).setType("layout_start"));
                        }
                    }
                }

                @Override
                protected void onStop() {
                    TransitionStartView.this.sendCompletedMsg();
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
        if (timer!=null){
            timer.pause();
        }
    }

    @Override
    protected void resumeTransition() {
        if (timer!=null){
            timer.resume();
        }
    }

    @Override
    public void afterCompleted() {
        // Cancels but keeps the field, leaving the release to destroy.
        if (timer !=null){
            timer.cancel();
        }

    }

    @Override
    public void skip() {
    }
}
