/*
 * Lifecycle calls for a timer: start, pause, resume, stop, cancel, restart, destroy, and progress
 * queries.
 */
package cn.quateza.patient.sport.utils.timer;

/**
 * 计时器接口
 */
public interface ITimer {
    void start();

    void pause();

    void resume();

    void stop();

    void cancel();

    boolean isRunning();

    long getCurrentProgress();

    void restart();

    void destroy();
}
