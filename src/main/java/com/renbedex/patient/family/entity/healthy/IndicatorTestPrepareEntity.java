/*
 * Read-only data shown before an indicator test: preparation text, a title, whether heart rate is
 * needed, and a guide video with its image and video URLs.
 */
package com.renbedex.patient.family.entity.healthy;

import cn.quateza.patient.sport.entity.BaseDomain;

public class IndicatorTestPrepareEntity {

    /**
     * prepareBrief : 1.开机前请将血压仪放在肩膀高度，位于心脏的同一平面;
     * <br>2.开机前先放松一两分钟,并在测量过程中保持安静不要讲话;
     */
    private String prepareBrief;
    /**
     * Read through isNeedHeartRate(); it is false unless code outside this class sets it.
     */
    private boolean needHeartRate;
    private GuideVideo guideVideo;
    private String title;

    public String getPrepareBrief() {
        return prepareBrief;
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
     * Adds only two URL strings to what BaseDomain provides; each is null when it is absent.
     */
    public static class GuideVideo extends BaseDomain {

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
