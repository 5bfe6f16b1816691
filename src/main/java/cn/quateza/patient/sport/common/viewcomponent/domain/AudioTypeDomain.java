package cn.quateza.patient.sport.common.viewcomponent.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One audio group: the play type string, matched against the ViewConstants AUDIO_* values, and its
 * resolved AudioViewDomain entries.
 */
public class AudioTypeDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	/**播放类型,要进行判断,如 REPEAT，TIME，COUNT，INORDER */
	public String audioPlayType;
	/**音频的集合*/
	public List<AudioViewDomain> audioDetail ;
}
