/*
 * Holds the six-digit string codes that identify optional app features, one constant per feature.
 */
package com.torsavel.commonlib.base;

public class AppFeaturesCode {

    /**
       直播数据看
    */
    public static final String APP_FEATURE_CODE_LIVE = "100001";

    /***
       AR头像识别
     */
    public static final String APP_FEATURE_CODE_AR = "100002";

    /**
      智能化验室

     */
    public static final String APP_FEATURE_CODE_LABORATORY = "100004";

}
