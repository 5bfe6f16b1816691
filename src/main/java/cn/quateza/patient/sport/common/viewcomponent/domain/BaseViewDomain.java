/*
 * Base for the view models built from BaseDomain data. It holds the view name, view id, assessment
 * specification and the positive-time display flag. transform delegates to each subclass's
 * transformHook. transformAudios turns AudioDomain lists into AudioTypeDomain groups with resolved
 * AudioViewDomain entries, so the subclasses share one audio path.
 */
package cn.quateza.patient.sport.common.viewcomponent.domain;

import android.util.Log;

import cn.quateza.patient.sport.common.viewcomponent.ViewConstants;
import cn.quateza.patient.sport.entity.BaseDomain;
import cn.quateza.patient.sport.entity.data.AssessmentSpecificationDomain;
import cn.quateza.patient.sport.entity.res.AudioDetailDomain;
import cn.quateza.patient.sport.entity.res.AudioDomain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    private String viewName;

    private String viewId;

    private AssessmentSpecificationDomain assessmentSpecification;
    /** 是否显示正计时 */
    private boolean displayPositiveTime;

    /**每个View所对应的名字*/
    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**view对应的ID*/
    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**每个评估规范所对应的对象*/
    public AssessmentSpecificationDomain getAssessmentSpecification() {
        return assessmentSpecification;
    }

    public void setAssessmentSpecification(AssessmentSpecificationDomain assessmentSpecification) {
        this.assessmentSpecification = assessmentSpecification;
    }

    /**获取是否显示正计时*/
    public boolean isDisplayPositiveTime() {
        return displayPositiveTime;
    }

    public void setDisplayPositiveTime(boolean displayPositiveTime) {
        this.displayPositiveTime = displayPositiveTime;
    }

    /**
     * Forwards to transformHook unchanged. In the subclasses shown, the return is false for null
     * input, false for a video that cannot be found, and true after a copy; a wrong domain type
     * throws.
     */
    public boolean transform(BaseDomain domain) {
        return transformHook(domain);
    }
    public abstract boolean transformHook(BaseDomain domain);

    /*获取 ViewType */
    public abstract String getType();

    /**
     * 对所需要使用的audio 进音频进行赋值
     *
     * @param _audios
     * @return
     */
    protected List<AudioTypeDomain> transformAudios(List<AudioDomain> _audios) {
        // Returns a new list with one group per input item, in input order, even when a group's
        // detail list ends up empty.
        List<AudioTypeDomain> audios = new ArrayList<>();
        for (AudioDomain _preAudio : _audios) {
            AudioTypeDomain audioType = new AudioTypeDomain();
            audioType.audioPlayType = _preAudio.audioPlayType;
            audioType.audioDetail = new ArrayList<>();
            // A switch on a String throws NullPointerException when audioPlayType is null. A type
            // not listed here matches no case and keeps an empty detail list.
            switch (_preAudio.audioPlayType) {
                case ViewConstants.AUDIO_COUNT:
                case ViewConstants.AUDIO_INORDER:
                case ViewConstants.AUDIO_REPEAT:
                case ViewConstants.AUDIO_TIME:
                    for (AudioDetailDomain ad : _preAudio.audioDetail) {
                        // An exception on one entry is logged and skipped, and the loop continues
                        // with the next entry.
                        try {
                            //当属性值为INORDER的时候，提前赋值，或者后期赋值
                            if (ViewConstants.AUDIO_INORDER.equals(_preAudio.audioPlayType)) {
                                // This writes back into the source AudioDetailDomain, so for
                                // INORDER every resulting index is -1. For example, entries with
                                // property values 2 and 5 both end up with -1.
                                ad.propertyValue = -1;
                            }
                            AudioViewDomain _tmp = new AudioViewDomain();
                            _tmp.transform(ad);
                            // Entries whose audio id is not in the database are dropped. Three
                            // input entries with one unknown id give a detail list of two.
                            if (_tmp.getAudio() != null) {
                                audioType.audioDetail.add(_tmp);
                            } else {
                                Log.d("VideoView_Transform", "Can not found audio object from database with this audioId: '" + ad.audioId + "'");
                            }
                        } catch (Exception e) {
                            Log.d("VideoView_Transform", "Audio's item is not 'AudioDetailDomain' type");
                        }
                    }
                    break;
                case ViewConstants.STRETCHING:
                    break;
            }

            audios.add(audioType);
        }
        return audios;
    }
}
