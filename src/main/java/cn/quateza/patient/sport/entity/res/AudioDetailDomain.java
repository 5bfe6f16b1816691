/*
 * Serializable setting for one audio clip: its id, a broadcast type compared against the
 * AUDIO_TYPE constants, whether it plays, and an integer property value.
 */
package cn.quateza.patient.sport.entity.res;

import java.io.Serializable;

public class AudioDetailDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 严格播报
     */
    public static final long AUDIO_TYPE_ONE = 1L;
    /**
     * 刚好完成播报
     */
    public static final long AUDIO_TYPE_GO = 2L;

    public String audioId;
    /**
     * 严格播报，刚好完成，大于完成
     */
    public int type;
    public boolean isPlay;
    public int propertyValue;

}
