/*
 * Plays an exercise video for a set time. Once playback starts, a progress timer tracks elapsed
 * time and posts the remaining value each whole second. It sends completion when the elapsed time
 * passes the domain value. The instance registers with the event bus on construction, so a
 * manual-skip timer event can cancel the running timer. Pause, resume, completion and destroy all
 * use the single timer field, which stays null until the first playback.
 */
package cn.quateza.patient.sport.common.viewcomponent.view;

import cn.quateza.patient.sport.common.sport.AbstractContext;
import cn.quateza.patient.sport.common.sport.exercise.ExerciseContext;
import cn.quateza.patient.sport.event.LayoutInvalidateEvent;
import cn.quateza.patient.sport.event.VideoTimerEvent;
import cn.quateza.patient.sport.timer.TimerProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeVideoItemView extends AbstractVideoItemView {
    private TimerProgress timer;
    private boolean isRegistered;

    public TimeVideoItemView(){
        super();
        // The flag is always false on a fresh instance, so every construction registers.
        if (!isRegistered){
            EventBus.getDefault().register(this);
            isRegistered=true;
        }

    }
    @Override
    protected int videoLoop() {
        // Keeping the last frame plays the clip once. Otherwise the loop count is
        // Integer.MAX_VALUE, so the clip repeats for the whole timed span.
        if (domain.getStayLastFrame()){
            return 1;
        }else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    protected boolean isStayLastFrame() {
        return domain.getStayLastFrame();
    }

    @Override
    protected void whenPlayVideo() {
        // The timer is built once and reused, so a replay calls start on the same instance.
        // Because afterCompleted nulls it, the next play builds a fresh one.
        if (timer ==null){
            timer=new TimerProgress(100) {
                private long elapse;
                @Override
                protected void onStart() {
                }

                @Override
                protected void onProgress(long interval) {
                    if (TimeVideoItemView.this.domain ==null) return;
                    elapse=interval;
                    // Posts only on whole seconds. With a value of 30000 and an interval of 5000
                    // the data is "25000"; an interval of 5100 posts nothing.
                    if (interval % 1000==0){
                        String realTime=""+(TimeVideoItemView.this.domain.getValue()-elapse);

                        AbstractContext context= ExerciseContext.getInstance();
                        String stageId=context.getCurrentStageId();
                        String viewId=context.getCurrentViewId();
                        EventBus.getDefault().post(new LayoutInvalidateEvent(stageId,viewId).setData(realTime).setType("layout_count_time_view_progress_sport"));
                    }
                    // Stopping rather than cancelling leads to onStop and so to the completion
                    // message.
                    if (TimeVideoItemView.this.domain !=null&&elapse>TimeVideoItemView.this.domain.getValue()){
                       TimeVideoItemView.this.timer.stop();
                    }
                }

                @Override
                protected void onStop() {
                    TimeVideoItemView.this.sendCompletedMsg();
                }

                @Override
                protected void onCancel() {
                }
            };
        }

        timer.start();
    }

    @Override
    protected void pauseVideo() {
        if (timer !=null){
            timer.pause();
        }
    }

    @Override
    protected void resumeVideo() {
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
    public void beforeLoad() {
        super.beforeLoad();
    }

    @Override
    public void afterCompleted() {
        super.afterCompleted();
        if (timer !=null){
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void beforeStart() {

    }

    /**
     * POSTING runs this handler on the thread that posted the event. Only manual skips cancel the
     * timer.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void videoTimerEvent(VideoTimerEvent event){
        if (event!=null&&event.isManualSkip&&timer !=null){
            timer.cancel();
        }

    }


}
