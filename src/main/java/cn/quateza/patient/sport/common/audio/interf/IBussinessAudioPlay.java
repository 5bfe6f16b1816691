/*
 * Declares start, pause, resume and destroy for a playback module, with no finish step.
 */
package cn.quateza.patient.sport.common.audio.interf;

/**
 * 业务音频还放模块
 */

public interface IBussinessAudioPlay {

    void start();

    void pause();

    void resume();

    void destroy();

}
