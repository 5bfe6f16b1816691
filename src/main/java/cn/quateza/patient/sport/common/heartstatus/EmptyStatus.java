/*
 * Plain heart-rate state that only stores its status and reading; changeVideo and playAudio both
 * return null, so callers get no video switch or audio from it.
 */
package cn.quateza.patient.sport.common.heartstatus;

import android.content.Context;

import cn.quateza.patient.sport.common.enums.HeartRateStatus;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;

public class EmptyStatus extends AbsHeartRateStatus {

    /**
     * Status and reading are stored exactly as given; the status can later be replaced through
     * setStatus while the reading stays fixed.
     */
    public EmptyStatus(HeartRateStatus status,int hr){
        this.status = status;
        hrValue = hr;
    }

    @Override
    public int getHrValue() {
        return hrValue;
    }

    @Override
    public HeartRateStatus getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(HeartRateStatus status) {
        this.status = status;
    }

    @Override
    public RoundDomain changeVideo() {

        return null;
    }

    @Override
    public ResAudioDomain playAudio(Context context) {

        return null;
    }
}
