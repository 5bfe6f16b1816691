/*
 * Preparation info shown before an assessment starts: a title, a short brief, whether heart rate
 * is needed, and a guide video with its idle image. Every field is private and read through
 * getters only.
 */
package cn.quateza.patient.sport.entity.assess;

import cn.quateza.patient.sport.entity.BaseDomain;

import java.io.Serializable;

public class AssessPrepareEntity implements Serializable {
    /**
     * assessmentsBrief : 准备工作简介。
     * needHeartRate : true
     * title 现在只用到 标题、简版图文、视频
     */
    private String title;
    private String assessmentsBrief;
    private boolean needHeartRate;
    private GuideVideo guideVideo;

    public String getAssessmentsBrief() {
        return assessmentsBrief;
    }

    public boolean isNeedHeartRate() {
        return needHeartRate;
    }

    public String getTitle() {
        return title;
    }

    public GuideVideo getGuideVideo() {
        return guideVideo;
    }

    /**
     * Static nested type for the guide video's url and its idle image url; it extends BaseDomain,
     * while the outer class only implements Serializable.
     */
    public  static class GuideVideo extends BaseDomain {
        /**
         * imageUrl : idle图。
         */

        private String imageUrl;
        private String videoUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
