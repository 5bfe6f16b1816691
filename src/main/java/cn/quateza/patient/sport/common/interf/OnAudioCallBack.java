/*
 * Callbacks reporting audio playback start, progress and completion by id.
 */
package cn.quateza.patient.sport.common.interf;

public interface OnAudioCallBack {

    /**
     * 开始播放
     */
    void startPlay();

    /**
     * 播放进度
     */
    void onProgress(int progress);

    /**
     * 播放完成
     */
    void finish(int id);
}
