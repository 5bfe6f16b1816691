/*
 * Callbacks for playback end, progress and errors, each tagged with a view id.
 */
package cn.quateza.patient.sport.common.audio.interf;

public interface OnAudioPlayListener {
    void onFinish(String viewId);

    void onProgress(int duratim, int timePlayed,String viewId);

    boolean onError(String viewId, String errorMsg);
}
