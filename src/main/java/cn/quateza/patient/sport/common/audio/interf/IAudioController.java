package cn.quateza.patient.sport.common.audio.interf;

/**
 * 播放控制
 */

public interface IAudioController {
    //开始
    void start();

    //暂停
    void pause();

    //恢复
    void resume();

    //结束
    void finish();

    //销毁
    void destroy();
}
