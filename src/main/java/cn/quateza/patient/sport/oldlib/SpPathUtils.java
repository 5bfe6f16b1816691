/*
 * Collects string key names used across the app, most of them with an sp_ prefix, grouped by
 * feature: sharing, home guides, app updates, Bluetooth and heart rate. Only three are final; the
 * rest are public static fields that are not final, so any code can reassign them at runtime.
 */
package cn.quateza.patient.sport.oldlib;

/**
 * sp前缀
 */

public class SpPathUtils {
    public static final String SP_NORMAL_USER_CHECKED = "normal_user_checked";
    public static final String SP_USER_HEALTHY_TYPE = "user_healthy_type";//用户疾病类型

    public static String SP_SHARE = "sp_share";//分享

    public static String SP_HOME_DOMAIN = "sp_home_domain";//首页空间数据

    public static String SP_SUPPORT = "sp_support";

    public static String SP_UPDATE_APP = "sp_version_domain";//更新信息
    public static String SP_TIPS_SHOW = "sp_tips_show";//首页弹层

    public static String SP_CUSTOM_LOCATION = "sp_custom_location";
    public static String SP_PLAY_MP3 = "sp_play_mp3";//mp3播放
    //sp标识，心率，热量
    public static String SP_HEART_RATE = "sp_heart_rate";
    public static String SP_CALORIE = "sp_calorie";
    /**
     * Like the first two keys, this one lacks the sp_ prefix and is final with a literal
     * initializer, so it is a compile-time constant that is copied into each caller's compiled
     * code.
     */
    public static final String BROG_EXTRA_DATA = "brog_extra_data";

    public static String SP_UPDATADATABASE_USERID = "sp_updatadatabase_userid";
    public static String SP_BATTERY_SETTING = "sp_battery_setting";

    public static String SP_ISENTERED_GUIDE = "sp_isentered_guide";//是否进入的是引导页
    /**
     * 运动第一次进入引导提示
     */
    public static String SP_HOME_GUIDE = "sp_home_guide";
    public static String SP_HOME_NOTICE_TIPS_GUIDE = "sp_home_notice_tips_guide";//点击通知信息上的tips，第一次提示
    public static String SP_HOME_TIME_EXPLAINS = "sp_home_time_explains";
    public static String SP_HEALTH_GUIDE = "sp_health_guide";
    public static String SP_THIRD_PLATS = "sp_third_plats";

    public static String SP_LAST_PHONENUMBER = "sp_last_phonenumber";


    //蓝牙-上次连接的蓝牙名字
    public static String SP_BLE_DEVICE_NAME = "sp_ble_device_name";//保存上次使用的蓝牙名


    /**
     * Three heart-rate keys follow, and their distinct names keep the test, device-info and
     * course-cache values apart.
     */
    public static String SP_HEART_RATE_FOR_TEST = "sp_heart_rate_for_test";

    public static String SP_HEART_RATE_DEVICE_INFO_DATA = "sp_heart_rate_device_info_data";


    public static String SP_COURSE_EXERCISE_HEARTRATE_CACHE = "sp_course_exercise_heartrate_cache";//缓存课程中心率的大小


}
