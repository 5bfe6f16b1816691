/*
 * Runs a repeating progress tick and reports it to subclass callbacks on the main thread. start()
 * sets progress to minus one period, posts a start message and schedules a java.util.Timer task;
 * each run of that task adds one period to progress on the Timer's worker thread and posts a
 * progress message. The main-looper Handler turns message codes into onStart, onProgress, onStop
 * or onCancel. The running, paused and stopped flags gate each call: pause/resume drop and rebuild
 * the Timer but keep progress, while stop and cancel set the stopped flag, which blocks start
 * until restart clears it.
 */
package cn.quateza.patient.sport.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.quateza.patient.sport.utils.timer.ITimer;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimerProgress implements ITimer {

    private static final long DEFAULT_TIME_PERIOD = 100L;
    private static final long DEFAULT_TIME_DELAY = 0L;
    /**
     * 间隔时间
     * */
    private long period = DEFAULT_TIME_PERIOD;
    /**
     * 延迟时间
     * */
    private long delay = DEFAULT_TIME_DELAY;

    private long progress;
    //用于开启timertask
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Built on the main looper so every abstract callback runs on the UI thread; onProgress reads
     * the progress field when the message is handled, not when the tick fired.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    onStart();
                    break;
                case 1002:
                    onProgress(progress);
                    break;
                case 1003:
                    onStop();
                    break;
                case 1004:
                    onCancel();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isRunning;
    private boolean isStoped;
    private boolean isPause;

    public TimerProgress() {
    }

    public TimerProgress(long period) {
        this.period = period;
    }

    public TimerProgress(long period, long delay) {
        this.period = period;
        this.delay = delay;
    }

    public void start(){
        if (isRunning || isStoped) {
            return;
        }
        isRunning = true;

        // Starting one period below zero makes the first tick report 0; with the default 100 ms
        // period the callbacks then see 0, 100, 200 and so on.
        progress = -period;
        handler.sendEmptyMessage( 1001);         //开始了

        startTimer();
    }

    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                progress+=period;
                handler.sendEmptyMessage(1002);   //进度消息
            }
        };
        // First run comes after delay ms, then one run every period ms, on the Timer's own
        // background thread.
        timer.schedule(timerTask, delay, period);
    }


    public void pause() {
        if (!isRunning || isPause||isStoped) return ;
        isRunning = false;
        isPause = true;

        // A cancelled java.util.Timer cannot schedule again, so the reference is dropped and
        // resume() builds a fresh one through startTimer().
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void resume() {
        if (isRunning || !isPause||isStoped) return;
        isRunning = true;
        isPause = false;
        // progress is not reset here, so ticking continues from the paused value, with the next
        // tick arriving after delay ms again.
        startTimer();
    }

    public void stop() {
        if (!isRunning || isStoped) return;
        // Only a running timer can be stopped, so a paused timer ignores stop(); the stop message
        // is queued before progress and flags are reset.
        handler.sendEmptyMessage(1003);

        progress = -period;
        isRunning = false;
        isStoped = true;
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void cancel() {
        // Unlike stop(), there is no state check: cancel() works from any state and always posts
        // the cancel message, even if nothing was running.
        progress = -period;
        isRunning = false;
        isStoped = true;
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        if (timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }

        handler.sendEmptyMessage(1004);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public long getCurrentProgress() {
        return progress;
    }

    @Override
    public void restart() {
        // onCancel is posted before onStart, so subclasses see a cancel followed by a fresh start
        // with progress back at 0.
        cancel();

        // cancel() marks the timer as stopped; clear that so start() can run again
        isStoped = false;
        isPause = false;
        start();
    }

    @Override
    public void destroy() {
        cancel();
        // Leaves the stopped flag set, so start() and resume() return early until restart() is
        // called.
        isStoped = true;
    }

    protected abstract void onStart();

    protected abstract void onProgress(long progress);

    protected abstract void onStop();

    protected abstract void onCancel();
}
