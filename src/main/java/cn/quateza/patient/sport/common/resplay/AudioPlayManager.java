/*
 * Wraps the shared PriorityAudioPlayer singleton. reset, reset1MSTST, stop and interrupt pass
 * straight through to it. play forwards a resource only after a local check. That check needs a
 * non-null resource and the isPlayMp3 flag, so nothing plays until setPlayMp3(true) has been
 * called.
 */
package cn.quateza.patient.sport.common.resplay;

import com.torsavel.actionplay.audio.PriorityAudioPlayer;
import com.torsavel.actionplay.entity.AudioResModel;
import com.torsavel.android.utilslibrary.LogUtils;

public class AudioPlayManager {

    /**
     * False by default; while false, every play call returns false without reaching the player.
     */
    private boolean isPlayMp3 = false;

    public void setPlayMp3(boolean isPlayMp3) {
        this.isPlayMp3 = isPlayMp3;
    }

    /**
     * 语音回到原始状态
     */
    public void reset() {
        PriorityAudioPlayer.getInstance().reset();
    }

    /**
     * 语音回到原始状态
     */
    public void reset1MSTST() {
        PriorityAudioPlayer.getInstance().reset1MSTST();
    }

    /**
     * 当前暂停播放
     */
    public void stop() {
        PriorityAudioPlayer.getInstance().stop();
    }

    /**
     * 当前执行结束播放
     */
    public void interrupt() {
        PriorityAudioPlayer.getInstance().interrupt();
    }

    public boolean play(AudioResModel mAudioResModel) {
        LogUtils.d("AudioPlayManager","检查是否能播放");

        // The player is not consulted when the check fails, so false can mean either a rejected
        // resource or a refused play.
        if (checkAudioCanPlay(mAudioResModel)) {
            LogUtils.d("AudioPlayManager","开始播放");
            return PriorityAudioPlayer.getInstance().play(mAudioResModel);
        }

        return false;
    }

    /**
     * 播放之前的检查
     *
     *
     * @return
     */
    private boolean checkAudioCanPlay(AudioResModel mAudioResModel) {
        if(mAudioResModel==null){
            return false;
        }

        if(isPlayMp3){
            return true;
        }

        return false;
    }
}
