/*
 * Holds the assessment transition screen for the domain duration and then reports completion. Of
 * the timer callbacks, only onStop does any work. The timer field is shared by pause, resume,
 * completion and destroy. Each of them checks it for null, since a zero duration never creates it.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.utils.timer.CountDownTimer;

import java.util.ArrayList;

public class TransitionAssessmentView extends AbstractTransitionItemView {
    private CountDownTimer timer;


    @Override
    protected ArrayList getLayoutIds() {
        ArrayList layoutIds=new ArrayList();
        layoutIds.add(R.layout.sport_item_transition_assessment);
        return layoutIds;
    }


    @Override
    public void beforeStart() {

    }

    @Override
    protected Object getLayoutData() {
        // The whole transition domain is the data for the assessment layout.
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
    protected void countDown() {
        // A zero duration sends completion at once, like the other transition views.
        if (domain.duration==0){
            sendCompletedMsg();
        }else {
            // The timer arguments come from the duration: 5000 gives (4900, 0, 5000).
            timer=new CountDownTimer(domain.duration-100,0,domain.duration){
                @Override
                protected void onStart() {
                }

                @Override
                protected void onProgress(long interval) {
                }

                @Override
                protected void onStop() {
                    // This is the only place on the timer path that sends completion.
                    TransitionAssessmentView.this.sendCompletedMsg();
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
    public void afterCompleted() {
        // Cancels without clearing the field, so destroy can still release it later.
        if (timer !=null){
            timer.cancel();
        }

    }

    @Override
    public void skip() {

    }

}
