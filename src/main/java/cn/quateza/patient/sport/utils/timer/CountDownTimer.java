/*
 * Counts down from a fixed duration on a java.util.Timer thread, subtracting period from progress
 * on each tick. Start, progress, stop and cancel events are posted to a main-looper Handler, so
 * the subclass's abstract callbacks run on the main thread. The flags isRunning, isPause and
 * isStoped gate the public calls. A run can be paused, resumed and then stopped when progress
 * reaches zero. Once stopped or cancelled, start() is refused until restart() clears the flags.
 */
package cn.quateza.patient.sport.utils.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时调度器
 */

public abstract class CountDownTimer implements ITimer {

    /**
     * Tick interval in milliseconds, as java.util.Timer schedules in milliseconds; the initial
     * delay defaults to 0.
     */
    private static final long DEFAULT_TIME_PERIOD = 100;//100毫秒
    private static final long DEFAULT_TIME_DELAY = 0;//0秒钟
    private TimerTask timerTask;
    private Timer timer;
    private long period = DEFAULT_TIME_PERIOD;
    private long delay = DEFAULT_TIME_DELAY;
    private long duration;
    /**
     * Remaining time; written on the timer thread and read by getCurrentProgress and the handler.
     */
    private long progress;
    private boolean isRunning;
    private boolean isPause;
    private boolean isStoped;

    public CountDownTimer(long duration) {
        this.duration = duration;
    }

    public CountDownTimer(long period, long duration) {
        this.period = period;
        this.duration = duration;
    }

    public CountDownTimer(long period, long delay, long duration) {
        this.period = period;
        this.delay = delay;
        this.duration = duration;
    }

    protected abstract void onStart();

    protected abstract void onProgress(long progress);

    protected abstract void onStop();

    protected abstract void onCancel();

    @Override
    public void start() {
        // Refuses a second start while running and any start after stop or cancel.
        if (isRunning || isStoped) {
            Log.i("CountDownTimer", "CountDownTimer 已经启动或者已经完成");
            return;
        }
        handler.sendEmptyMessage(Message_Start);
        isRunning = true;
        // One period is added because each tick subtracts before it reports; e.g. duration 1000
        // and period 100 report 1000 down to 100 over ten ticks, and the eleventh tick reaches 0
        // and stops.
        progress = duration + period;
        startTimer();
    }

    private void startTimer() {
        // A fresh Timer and TimerTask are needed each time, because a cancelled java.util.Timer or
        // TimerTask cannot be scheduled again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                progress -= period;
                Log.d("MyCountDownTimer", "progress -- >" + progress);
                if (progress <= 0) {
                    // Runs on the timer thread and cancels the Timer from inside its own task.
                    stop();
                    return;
                }
                // The message carries no value; onProgress reads progress when the main thread
                // handles it, which may already be a later value.
                handler.sendEmptyMessage(Message_Progress);
            }
        };

        // schedule() is fixed-delay, so late ticks push back the ones after them.
        timer.schedule(timerTask, delay, period);

    }

    /**
     * Allowed only while running; progress is kept, so resume continues from the remaining time,
     * and no callback is posted.
     */
    @Override
    public void pause() {
        if (!isRunning || isPause || isStoped) {
            return;
        }

        isRunning = false;
        isPause = true;
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Allowed only when paused; the new Timer waits delay again before its first tick.
     */
    @Override
    public void resume() {
        if (isRunning || !isPause || isStoped) {
            return;
        }

        isRunning = true;
        isPause = false;

        startTimer();
    }

    /**
     * Does nothing unless running, so a paused timer is not stopped here; progress is reset to
     * duration + period (e.g. 1100) before onStop is posted.
     */
    @Override
    public void stop() {
        if (!isRunning || isStoped) {
            return;
        }
        progress = duration + period;
        isRunning = false;
        isStoped = true;

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.sendEmptyMessage(Message_Stop);
    }


    /**
     * No state check: it works from any state and posts onCancel every time.
     */
    @Override
    public void cancel() {
        progress = duration + period;
        isRunning = false;
        isStoped = true;

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        handler.sendEmptyMessage(Message_Cancel);

    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public long getCurrentProgress() {
        return progress;
    }

    /**
     * Cancels the current countdown, clears the stopped and paused state, and starts again.
     */
    @Override
    public void restart() {
        cancel();
        // cancel() has just set isStoped, so both flags must be cleared for start()'s guard to
        // pass; the caller sees onCancel followed by onStart.
        isStoped = false;
        isPause = false;
        start();
    }

    @Override
    public void destroy() {
        // Leaves isStoped set, so start() is refused afterwards and only restart() can run the
        // timer again.
        cancel();
        isStoped = true;
    }

    private static final int Message_Start = 1001;
    private static final int Message_Progress = 1002;
    private static final int Message_Stop = 1003;
    private static final int Message_Cancel = 1004;

    /**
     * Bound to the main looper, so the callbacks run on the main thread whichever thread posts the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Message_Start:
                    onStart();
                    break;
                case Message_Progress:
                    onProgress(progress);
                    break;
                case Message_Stop:
                    onStop();
                    break;
                case Message_Cancel:
                    onCancel();
            }
        }
    };


}
