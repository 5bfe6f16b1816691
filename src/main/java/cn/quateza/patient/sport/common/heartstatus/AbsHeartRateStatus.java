/*
 * Defines the common shape of a heart-rate state object: a status value plus the heart-rate
 * reading it was derived from, with hooks to obtain a video round and an audio resource for that
 * state.
 */
package cn.quateza.patient.sport.common.heartstatus;

import android.content.Context;

import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;

import com.torsavel.actionplay.audio.PriorityAudioPlayer;

public abstract class AbsHeartRateStatus {

    protected HeartRateStatus status;
    protected int hrValue;

    /**
     * Subclasses reach the shared priority audio player through this method rather than holding
     * their own reference.
     */
    protected PriorityAudioPlayer getAudioPlayer(){
        return PriorityAudioPlayer.getInstance();
    }

    public abstract HeartRateStatus getStatus();

    public abstract void setStatus(HeartRateStatus status);

    public abstract int getHrValue();


    public abstract RoundDomain changeVideo();

    public abstract ResAudioDomain playAudio(Context context);

}
