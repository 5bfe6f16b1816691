/*
 * Gathers shared string constants that other classes read as needed: preference keys, folder and
 * file names, environment stage labels, font paths and per-service identifiers.
 */
package com.torsavel.commonlib.base;

public interface BaseConfig {
    //内置项目代码
    String PROJECT_CODE = "FamilyDoctor";
    //包标识
    String PACKAGE_FLAG = "renbedex";

    //sign密钥
    String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * Handed to InitSDK during application start-up, together with an asset config path.
     */
    String YOLANDA_APPID = "YOUR_YOLANDA_APPID";

    //项目数据保存
    String USER_ID = "userId";
    String USER_PHONE_AREA = "phoneArea";
    String USER_AREA_REGION="areaRegion";
    /**
     * On every header build, CommonApplication reads this key from SPUtils and sends the stored
     * value as the Authorization header, or an empty string if nothing is stored.
     */
    String USER_ACCESS_TOKEN = "userAuthorizationToken";
    String USER_REFRESH_TOKEN = "userRefreshToken";

    //下载路径
    String DOWNLOAD_RESOURCES = "Resources";
    String DOWNLOAD_PDF = "PDF";
    String PHOTO_IMAGE = "Images";
    //下载文件存放文件夹
    String DOWNLOAD_APK = "DownloadAPK";
    //是否安装完成
    String APK_INSTALLED = "ApkInstalled";

    //点击Push跳转标识
    String NEXT_OPERATION_FLAG = "next_operation_flag";
    //首次运动
    String FIRST_SPORT = "FirstSport";

    //BUGLY
    String BUGLY_APPID_RELEASE = "YOUR_BUGLY_APPID";

    //本地日志保存
    String LOG_LOCAL_DIR = "/RPlusLog/";
    /**
     * Prefix for local crash log file names, paired with LOG_FILE_EXTENSION_TXT as the suffix.
     */
    String LOG_LOCAL_FILE = "crashLog-";
    String LOG_FILE_EXTENSION_TXT = ".txt";

    /**
     * 系统阶段字段
     */
    String SYS_STAGE_FLAG = "sys_stage_flag";
    /**
     * The five stage labels here are the values meant for the SYS_STAGE_FLAG key.
     */
    String SYS_STAGE_FAT = "FAT";
    String SYS_STAGE_UAT = "UAT";
    String SYS_STAGE_DEV = "DEV";
    String SYS_STAGE_PRO = "PRO";
    String SYS_STAGE_FPRO = "FPRO";
    String FONT_BEBAS = "font/BEBAS.TTF";
    String FONT_BOLD = "font/BOLD.TTF";



    //WECHAT APPID
    String WECHAT_APPID= "YOUR_WECHAT_APPID";
    String WECHAT_APPSECRET= "YOUR_WECHAT_APPSECRET";

    /**
     * 首页服务配置项环境
     */
    String START_THIS_ENV = "startThisEnv";
    //启动页分数
    String START_APP_SCORE = "startAppScore";
    //启动页配置功能
    String START_APP_FEATURES = "startAppFeatures";

    /**
     * 同意隐私
     */
    String AGREE_PRIVACY_FLAG = "agreePrivacyFlag";
    String PRIVACY_CONTENT = "privacyContent";
    /**
     * 同意定位
     */
    String AGREE_LOCATION_FLAG = "agreeLocationFlag";

    /**
     * TalkingData AppId
     */
    //线上环境
    String TALKINGDATA_APPID_FPRO = "YOUR_TALKINGDATA_APPID";
}
