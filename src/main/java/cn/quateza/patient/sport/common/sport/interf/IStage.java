package cn.quateza.patient.sport.common.sport.interf;

/**
 * 进入阶段，离开阶段，重新进入阶段，结束阶段操作
 */
public interface IStage {

    /**
     * 进入阶段的操作
     */
    void load();

    /**
     * 开始阶段的操作
     */
    void start();

    /**
     * 暂停阶段的操作
     */
    void pause();

    /**
     * 重新进入阶段的操作
     */
    void resume();

    /**
     * 结束阶段的操作
     */
    void completed();
}
