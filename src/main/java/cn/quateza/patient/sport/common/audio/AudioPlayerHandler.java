/*
 * Gate in front of the shared PriorityAudioPlayer instance: play forwards an audio only if it
 * passes the type rules and returns the player's result, while reset and interrupt pass straight
 * through. A type on the must-play list plays even if it is also on the don't-play list, and
 * isPlayMp3 decides every type that neither list names.
 */
package cn.quateza.patient.sport.common.audio;

import cn.quateza.patient.sport.entity.res.ResAudioDomain;

import com.torsavel.actionplay.audio.PriorityAudioPlayer;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.LogUtils;

import java.util.List;

/**
 * 用于做音频的处理 将音频都通过该类实现操作
 */
public class AudioPlayerHandler {
    /**
     * Defaults to false, so unlisted types stay silent until setPlayMp3(true).
     */
    private boolean isPlayMp3 = false;
    private List<String> mDontAudioTypes;
    private List<String> mMustAudioTypes;


    /**
     * @param mDontAudioTypes 不播放的音频类型列表
     * @param mMustAudioTypes 必须播放的音频类型列表
     */
    public AudioPlayerHandler(List<String> mDontAudioTypes, List<String> mMustAudioTypes) {
        this.mDontAudioTypes = mDontAudioTypes;
        this.mMustAudioTypes = mMustAudioTypes;
    }

    public void setPlayMp3(boolean playMp3) {
        isPlayMp3 = playMp3;
    }

    public void reset() {
        PriorityAudioPlayer.getInstance().reset();
    }
    public void interrupt() {
        PriorityAudioPlayer.getInstance().interrupt();
    }
    public boolean play(ResAudioDomain token) {
        LogUtils.d("检查是否能播放");
        if (checkAudioCanPlay(token)) {
            LogUtils.d("开始播放");
            return PriorityAudioPlayer.getInstance().play(token);
        }
        // A rejected audio returns false without reaching the player.
        return false;
    }

    /**
     * Null is rejected; the type lists decide next, and the isPlayMp3 flag decides when neither
     * list matches.
     */
    private boolean checkAudioCanPlay(ResAudioDomain token) {
        if (null == token) {
            return false;
        }
        Boolean typeResult = checkAudio(token);
        if (typeResult != null) {
            return typeResult;
        }
        LogUtils.d("isPlayMp3 -- >" + isPlayMp3);
        if (isPlayMp3) {
            return true;
        }
        return false;
    }

    /**
     * Tri-state: true on a must-play match, false on a don't-play match, null when neither list
     * matches. Types compare ignoring case, so "Voice" matches "voice".
     */
    private Boolean checkAudio(ResAudioDomain token) {
        //必须播放的声音
        if (ListUtils.isNotEmpty(mMustAudioTypes)) {
            for (String type : mMustAudioTypes) {
                if (token.audioType.equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }

        //不能播放的声音
        if (ListUtils.isNotEmpty(mDontAudioTypes)) {
            for (String type : mDontAudioTypes) {

                if (token.audioType.equalsIgnoreCase(type)) {
                    return false;
                }
            }
        }
        return null;
    }
}
