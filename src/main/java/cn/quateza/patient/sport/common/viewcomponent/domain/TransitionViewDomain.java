/*
 * View model for a transition screen. transformHook copies the type, duration, texts, button label
 * and video id from a TransitionDomain and converts the audio lists. getType returns
 * transitionType, so the view type comes from the data and is not fixed by the class.
 */
package cn.quateza.patient.sport.common.viewcomponent.domain;

import cn.quateza.patient.sport.common.interf.ITransition;
import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.TransitionDomain;

import java.util.List;

public class TransitionViewDomain extends BaseViewDomain implements ITransition {
	private static final long serialVersionUID = 1L;

 	public String transitionType;
	public int duration;
	public String title;
	public String subTitle;
	public String tips;
	public String btnText;
	public String videoId;

	/**开始之前的音频信息*/
	public List<AudioTypeDomain> preAudios;
	/**开始之中的音频信息*/
	public List<AudioTypeDomain> audios;

	@Override
	public String getTransitionType() {
		return transitionType;
	}

	@Override
	public boolean transformHook(BaseDomain domain) {
		// A null domain returns false. A domain of another type throws IllegalArgumentException.
		if(domain == null){
			return false;
		}
		if(!(domain instanceof TransitionDomain)){
			throw new IllegalArgumentException("转换出错,对象类型不是TransitionDomain");
		}
		TransitionDomain _domain = (TransitionDomain) domain;
		this.duration = _domain.duration;
		this.transitionType = _domain.transitionType;
		this.title = _domain.title;
		this.subTitle = _domain.subTitle;
		this.tips = _domain.tips;
		this.btnText = _domain.btnText;

		this.videoId = _domain.videoId;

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
	public String getType(){
		return getTransitionType();
	}
}
