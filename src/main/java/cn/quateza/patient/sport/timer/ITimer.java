package cn.quateza.patient.sport.timer;

/**
 * Lifecycle of a timer: start, pause, resume, stop, cancel and restart, plus a running flag and
 * teardown.
 */
public interface ITimer {

    /**
     * 开始
     * */
    void start();

    /**
     * 暂停
     * */
    void pause();

    /**
     * 恢复
     * */
    void resume();

    /**
     * 停止
     * */
    void stop();

    /**
     * 取消
     * */
    void cancel();

    /**
     * 逻辑运行情况
     * */
    boolean isRunning();

    /**
     * 重启 每次启动 进度都从0开始 不会暂停
     * */
    void restart();

    /**
     * Final teardown; after it the timer stays stopped.
     */
    void destroy();
}
