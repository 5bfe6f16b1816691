/*
 * View model for a plain video. transformHook looks up the ResVideoDomain for the domain's videoId
 * in MediaResDBDAO. It copies the play settings and converts the audio lists only when that lookup
 * succeeds. getType returns the playType string. The cover and name getters fall back to an empty
 * string while no video is resolved.
 */
package cn.quateza.patient.sport.common.viewcomponent.domain;

import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.data.VideoDomain;
import cn.quateza.patient.sport.entity.res.ResVideoDomain;
import cn.quateza.patient.sport.utils.sql.MediaResDBDAO;

import com.torsavel.android.commonlibrary.base.BaseApplication;

import java.util.List;

public class VideoViewDomain extends BaseViewDomain {
	private static final long serialVersionUID = 1L;
	/**该值表示循环次数 num或time*/
	private String playType;
	/** 该值表示次数 */
	private long value;
	/** 是否是强制横放 */
	private boolean mustHorizontal;

	private boolean stayLastFrame;

	private ResVideoDomain video;
	/**开始之前的音频信息*/
	public List<AudioTypeDomain> preAudios;
	/**开始之中的音频信息*/
	public List<AudioTypeDomain> audios;

	public long getValue() {
		return value;
	}

	public String getVideoType() {
		return playType;
	}

	/**
	 * Returns the mustHorizontal flag; true means the video is to be shown horizontally.
	 */
	public boolean getOrientation() {
		return mustHorizontal;
	}

	public boolean getStayLastFrame(){
		return stayLastFrame;
	}

	/**
	 * Gives "" rather than null before a successful transform. The video's own coverUrl is
	 * returned as it is.
	 */
	public String getVideoCover(){
		if(video == null){
			return "";
		}else {
			return video.coverUrl;
		}
	}

	public String getName(){
		if(video == null){
			return "";
		}else{
			return video.name;
		}
	}

	public ResVideoDomain getVideo() {
		return video;
	}

	@Override
	public String getType() {
		return getVideoType();
	}

	@Override
	public boolean transformHook(BaseDomain domain) {
		// A null domain returns false. A non-VideoDomain throws IllegalArgumentException.
		if(domain == null){
			return false;
		}
		if(!(domain instanceof VideoDomain)){
			throw new IllegalArgumentException("转换出错,对象类型不是VideoDomain");
		}
		VideoDomain _domain = (VideoDomain) domain;
		this.video = MediaResDBDAO.getInstance(BaseApplication.getAppContext()).getVideoRes(_domain.videoId);
		// Returns false before any other field is copied, so a missing video leaves playType,
		// value, the flags and the audio lists at their previous values.
		if(video == null){ return false; }
		this.playType = _domain.playType;
		this.value = _domain.value;
		this.stayLastFrame = _domain.stayLastFrame;
		this.mustHorizontal = _domain.mustHorizontal;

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
}
