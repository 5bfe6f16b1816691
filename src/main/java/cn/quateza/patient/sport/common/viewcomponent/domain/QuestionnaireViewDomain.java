/*
 * View model for a questionnaire. transformHook copies the id, name and question items from a
 * QuestionnaireDomain and converts its two audio lists through transformAudios. getType reports
 * "QUESTIONNAIRE".
 */
package cn.quateza.patient.sport.common.viewcomponent.domain;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.QuestionDomain;
import cn.quateza.patient.sport.entity.QuestionnaireDomain;

import java.io.Serializable;
import java.util.List;

public class QuestionnaireViewDomain extends BaseViewDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public List<QuestionDomain> items;
	/**开始之前的音频信息*/
	public List<AudioTypeDomain> preAudios;
	/**开始之中的音频信息*/
	public List<AudioTypeDomain> audios;

	@Override
	public boolean transformHook(BaseDomain domain) {
		// A null domain returns false. Any other type throws IllegalArgumentException.
		if(domain == null){
			return false;
		}
		if(!(domain instanceof QuestionnaireDomain)){
			throw new IllegalArgumentException("转换出错,QuestionnaireDomain");
		}
		QuestionnaireDomain _domain = (QuestionnaireDomain) domain;
		this.id = _domain.id;
		this.name = _domain.name;
		// items is the source domain's list itself, not a copy.
		this.items = _domain.items;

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
		return "QUESTIONNAIRE";
	}
}
