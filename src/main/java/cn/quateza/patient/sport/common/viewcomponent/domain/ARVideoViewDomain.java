/*
 * View model for an AR video. transformHook copies the AR model URL, model id, play type, value,
 * video id and group id from an ARVideoDomain. It converts the pre-start and in-progress audio
 * groups through transformAudios. getType reports "ARVIDEO".
 */
package cn.quateza.patient.sport.common.viewcomponent.domain;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.data.ARVideoDomain;

import java.io.Serializable;
import java.util.List;

public class ARVideoViewDomain extends BaseViewDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**ar模型的播放url*/
	private String arURL;
	/**ar模型的播放id*/
	private int arModelId;
	/**该值表示循环次数 num或time*/
	private String playType;
	/**
	 * Read together with playType, as either a count or a time.
	 */
	private int value;
	/** ar视频对应的videoId */
	private String videoId;
	/** 绑定多个动作的唯一标识 */
	public String groupId;
	/**开始之前的音频信息*/
	public List<AudioTypeDomain> preAudios;
	/**开始之中的音频信息*/
	public List<AudioTypeDomain> audios;

	public String getArURL() {
		return arURL;
	}

	public int getArModelId() {
		return arModelId;
	}

	public int getValue() {
		return value;
	}

	public String getPlayType() {
		return playType;
	}

	public String getVideoId() {
		return videoId;
	}

	@Override
	public boolean transformHook(BaseDomain domain) {
		// A null domain returns false. A non-ARVideoDomain throws, and the message names
		// VideoDomain.
		if(domain == null){
			return false;
		}
		if(!(domain instanceof ARVideoDomain)){
			throw new IllegalArgumentException("转换出错,对象类型不是VideoDomain");
		}
		ARVideoDomain _domain = (ARVideoDomain) domain;
		this.videoId = _domain.videoId;
		this.arURL = _domain.arURL;
		this.playType = _domain.playType;
		this.arModelId = _domain.arModelId;
		this.value = _domain.value;
		this.groupId = _domain.groupId;

		/**开始之前的音频处理*/
		if(_domain.preAudios != null && _domain.preAudios.size() > 0 ){
			this.preAudios = transformAudios(_domain.preAudios);
		}

		/**开始过程中的音频处理*/
		if(_domain.audios != null && _domain.audios.size() > 0 ){
			this.audios = transformAudios(_domain.audios);
		}

		return true;
	}

	@Override
	public String getType() {
		return "ARVIDEO";
	}

}
