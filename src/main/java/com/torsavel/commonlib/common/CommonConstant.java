/*
 * Shared constants: time units for millisecond and minute arithmetic, key strings, a flavor name,
 * language tags, gender codes and value-type codes, all implicitly public static final as
 * interface fields.
 */
package com.torsavel.commonlib.common;

/**
 * 通用的常量
 */

public interface CommonConstant {
    //时间基数
    int TIME_BASE_VALUE = 1000;
    //一分钟的秒数
    int SECONDS_IN_MINUTE = 60;

    String KEY_AREA_REGION = "key_area_region";

    //Google play
    String PRODUCT_FLAVORS_GOOGLE = "google";

    String KEY_PARAMS_ROUTE_PATH = "KeyParamsRoutePath";
    String KEY_PARAMS_BOOLEAN = "KeyParamsBoolean";

    //一键登录的appID
    String ONE_LOGIN_APPID = "YOUR_ONE_LOGIN_APP_ID";
    //登录方式是否为邮箱
    String EXTRA_IS_EMAIL = "loginModeIsEmail";


    //男
    int GENDER_MALE = 1;

    //女
    int GENDER_WOMAN = 2;

    /**
     * Name of the HTTP language header; the constants below are language tags to pair with it, in
     * both bare and region forms.
     */
    String LOCAL_LANGUAGE = "Accept-Language";
    String LANGUAGE_EN = "en";
    String LANGUAGE_EN_US = "en-US";
    String LANGUAGE_ZH = "zh";
    String LANGUAGE_ZH_CN = "zh-CN";
    String LANGUAGE_ES = "es";
    String LANGUAGE_ES_US = "es-US";


    //数据类型
    //字符串
    int VALUE_TYPE_STRING = -1;
    //整型
    int VALUE_TYPE_INT = 0;
    //浮点型1位小数
    int VALUE_TYPE_DOUBLE_1 = 1;
    //浮点型2位小数
    int VALUE_TYPE_DOUBLE_2 = 2;


}
