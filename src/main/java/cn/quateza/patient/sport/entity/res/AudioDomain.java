/*
 * Serializable group of audio details that share one play type, either text-to-speech or the
 * original recording.
 */
package cn.quateza.patient.sport.entity.res;

import java.io.Serializable;
import java.util.List;

public class AudioDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public String audioPlayType;// TTS(文字转语音)／原始语音(使用文字对应的原始音频)

    public List<AudioDetailDomain> audioDetail;


}
