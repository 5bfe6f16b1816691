/*
 * One audio entry resolved from the media database by its audio id, together with an index taken
 * from the entry's property value.
 */
package cn.quateza.patient.sport.common.viewcomponent.domain;

import android.text.TextUtils;

import cn.quateza.patient.sport.entity.res.AudioDetailDomain;
import cn.quateza.patient.sport.entity.res.ResAudioDomain;
import cn.quateza.patient.sport.event.resplay.PlayResEvent;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class AudioViewDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	private ResAudioDomain audio;
	
	/**
	 * Stays 0 if neither transform overload runs, for example when it is given null or an empty
	 * id.
	 */
	private int index;

	/** 音频对应的属性值，未设置时为 -1
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/** 获取AudioID对用的音频对象
	 * @return
	 */
	public ResAudioDomain getAudio() {
		return audio;
	}
	
	/**
	 * Looks up the audio in MediaResDBDAO and posts a PlayResEvent with the same id on the default
	 * EventBus, even when the lookup finds nothing. A null argument returns without touching any
	 * field.
	 */
	public void transform(AudioDetailDomain audioDetail){
		if(audioDetail == null){
			return ;
		}
		this.audio = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getAudioRes(audioDetail.audioId);
		EventBus.getDefault().post(new PlayResEvent(audioDetail.audioId));
		this.index = audioDetail.propertyValue;
	}

	/**
	 * Same lookup, but no PlayResEvent is posted and the index is always -1. A null or empty id
	 * leaves the fields unchanged.
	 */
	public void transform(String audioId){
		if(TextUtils.isEmpty(audioId)){
			return ;
		}
		this.audio = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getAudioRes(audioId);
		this.index = -1;
	}
}
