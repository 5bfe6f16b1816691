/*
 * Holds the app's request addresses as string constants, grouped by screen. Server API paths start
 * with a slash and are relative to a host that is not set here. Web page routes live under
 * "/patient-web/site/#/" and use a hash fragment for client-side routing. A few complete external
 * addresses point to agreements, game pages, guide videos and public sites. There are no methods:
 * callers read a constant and, for those ending in "=", "/" or "?", append a value before use.
 */
package com.torsavel.commonlib.common;

/**
 * Every field in an interface is implicitly public, static and final. Each constant is therefore a
 * compile-time string that other classes reach through the interface name, and editing one changes
 * every caller's request at the next build.
 */
public interface UrlPath {
    //启动页
    String URL_START_ROUTE_PATH = "/api/patient/sys/route";
    String URL_START_FEATURES_PATH = "/api/features";
    String URL_START_ENTRYPOINT_PATH = "/api/entrance/entrypoint/family";
    String URL_START_ASSESS_PATH = "/api/patient/evaluation/action/startEvaluation";
    String URL_START_DEVICE_TOKEN_PATH = "/api/patient/sys/device/token";
    /**
     * Server paths use two prefix orders, "/api/patient/..." and "/patient/api/...". A new path
     * must copy the exact prefix its endpoint uses rather than follow the neighbouring constants.
     */
    String URL_START_ROUTE_V1_PATH = "/patient/api/sys/route/v1";
    /**
     * A trailing slash marks a path that expects an identifier appended as the last segment;
     * appending "42" yields "/patient/api/service/activation/42". The service check path below
     * works the same way.
     */
    String URL_START_ACTIVATE_SERVICE_PATH = "/patient/api/service/activation/";
    String URL_START_SERVICE_DETAILS_PATH = "/patient/api/service/check/";
    String URL_START_DOCTOR_DETAILS_PATH = "/patient/api/user/associateDoctor";

    /**
     * This path sits outside the labelled groups and uses the "/patient/api" prefix.
     */
    String URL_EXPIRED_CHECKPATH_PATH = "/patient/api/user/expired/check";

    //通用的路径
    String URL_COMMON_UPDATE_TOKEN_PATH = "/api/patient/login/token/refresh";
    String URL_COMMON_CHECKED_UPDATE_PATH = "/api/patient/sys/app/update/checked";
    String URL_COMMON_GET_STAGE_PATH = "/patient/api/sys/stage";
    //购买路径
    String URL_BUY_COUNTRY_PATH = "/api/patient/buy/country";
    String URL_BUY_INTENTION_PATH = "/api/patient/buy/add/intention";
    //登录的路径
    String URL_START_ONE_LOGIN_PATH = "/api/patient/login/onelogin";
    String URL_START_AREA_CODE_LIST_PATH = "/api/patient/login/regionCode/list";
    String URL_START_LOGIN_EMAIL_PATH = "/api/patient/login/email";
    String URL_START_LOGIN_PHOTO_PATH = "/api/patient/login/mobile";
    String URL_START_GET_PHOTO_VERIFY_PATH = "/api/patient/login/verify/mobile";
    String URL_START_GET_EMAIL_VERIFY_PATH = "/api/patient/login/verify/email";
    String URL_START_CORRELATION_DOCTOR_PATH = "/api/patient/user/associateDoctor";

    /**
     * The agreement addresses end with "?lang=", so a language value must be concatenated onto the
     * end; appending "en" gives "...patient-privacy.html?lang=en".
     */
    String URL_USER_PRIVACY_POLICY_PATH = "https://download.vendor-global.example/agreement/shukang/patient-privacy.html?lang=";
    String URL_PRIVATE_INFO_LIST_PATH = "https://download.vendor-global.example/agreement/shukang/patient-personal.html?lang=";
    String URL_SHARE_INFO_LIST_PATH = "https://download.vendor-global.example/agreement/shukang/patient-shareInfo.html?lang=";
    String URL_USER_REGIST_PROCESS_PATH = "https://download.vendor-global.example/agreement/shukang/patient-userService.html?lang=";
    String URL_APP_DISCLAIMER = "https://download.vendor-global.example/agreement/shukang/patient-disclaimer.html?lang=";
    /**
     * Unlike the five agreement addresses above, the sports disclaimer is served from a different
     * download host, but it takes its language value the same way.
     */
    String URL_APP_SPORT_DISCLAIMER = "https://download.vendor-cn.example/agreement/shukang/sports-disclaimer.html?lang=";
    /**
     * This game page is a bare address with no query. The next one already carries fixed query
     * parameters, so any extra parameter added to it must be joined with "&" rather than "?".
     */
    String URL_AR_PATH = "https://game-h5.vendor-cn.example/dev/h5web/gametest/index.html";
    String URL_BFM_PATH = "https://game-h5.vendor-cn.example/dev/h5web/game_bfm/index.html?model=1&env=zh_CN&from=ANDROID_R_PLUS";


    /**
     * This route already ends in a fixed "?env=local" query, so any further parameter needs "&".
     */
    String URL_WELFARE_STATEMENT_PATH = "/patient-web/site/#/publicWelfareStatement?env=local";
    //帮助页面
    String URL_HELP_FEEDBACK_PATH = "/patient-web/site/#/helpFeedback";
    //登出提示页面
    String URL_LOGOUT_TIPS_PATH = "/patient-web/site/#/logout";
    //主页（探索页面）的路径
    String URL_MAIN_GROUP_CONFIRM_PATH = "/api/patient/health/group/confirm";
    String URL_MAIN_TASK_NUMBER_PATH = "/api/patient/task/count";
    String URL_MAIN_SYSTEM_NOTICE_PATH = "/api/patient/notice/list";
    String URL_MAIN_NOTICE_READ_PATH = "/api/patient/notice/read";
    String URL_MAIN_NOTICE_READ_ALL_PATH = "/api/patient/notice/readAll";
    String URL_MAIN_DIALY_VITALS_PATH = "/api/patient/health/indicator/batchsave";
    String URL_MAIN_RECORD_INDEX_LIST_PATH = "/api/patient/health/indicator/list";
    /**
     * Shares the base of the indicator list path above but ends in "?categories=", so the caller
     * appends the category value directly; appending "1" gives
     * "/api/patient/health/indicator/list?categories=1".
     */
    String URL_MAIN_INDEX_BY_CATEGORY_PATH = "/api/patient/health/indicator/list?categories=";
    String URL_MAIN_RECORD_INDEX_PATH = "/api/patient/health/indicator/save";
    String URL_HEALTH_INDEX_DELETE_PATH = "/api/patient/health/indicator/delete/values";
    String URL_MAIN_RECORD_INDEX_DETAILS_PATH = "/api/patient/health/indicator/detail";
    String URL_MAIN_SPORT_PATH = "/api/patient/health/home";
    //康复首页的路径
    String URL_HEALTHY_DOCTOR_TASK_PATH = "/api/patient/task/list";
    String URL_MEDICATION_TASK_LIST_PATH = "/api/patient/task/medication/entry/list";
    /**
     * The trailing slash means the task id is appended as a path segment, as with the follow-up
     * task path below.
     */
    String URL_MEDICATION_TASK_DETAIL_PATH = "/api/patient/task/medication/detail/";
    String URL_MEDICATION_TASK_RECORD_PATH = "/api/patient/task/medication/punch";
    String URL_HEALTHY_FOLLOWUP_TASK_PATH = "/api/patient/task/followup/";
    //运动记录的路径
    String URL_SPORT_RECORD_INDEX_PATH = "/api/patient/exercise/indicators/commit";


    //评估相关的路径
    String URL_ASSESS_REMIND_PATH = "/api/patient/evaluation/action/firstEvaluation";
    String URL_ASSESS_REMIND_MONOIDAL_PATH = "/api/patient/evaluation/action/singleEvaluation";
    String URL_ASSESS_PERFECT_DATA_PATH = "/api/patient/user/update";
    String URL_ASSESS_DISCLAIMER_SUBMINT_PATH = "/api/patient/evaluation/action/disclaimer/signing-information";
    String URL_ASSESS_INFORMED_SUBMINT_PATH = "/api/patient/evaluation/action/informed-consent/signing-information";
    String URL_ASSESS_INIDCATOR_SUBMIT_PATH = "/api/patient/evaluation/action/walk/indicators/commit";
    String URL_INDICTORS_SUBMIT_PATH = "/api/patient/exercise/safety/indicators/commit";
    String URL_ASSESS_WALK_RESULT_SUBMIT_PATH = "/api/patient/evaluation/action/walk/commit";
    String URL_ASSESS_1MSTST_INIDCATOR_SUBMIT_PATH = "/api/patient/evaluation/action/sts/indicators/commit";
    String URL_ASSESS_1MSTST_RPE_SUBMIT_PATH = "/api/patient/evaluation/action/sts/borg/commit";
    String URL_ASSESS_1MSTST_RESULT_SUBMIT_PATH = "/api/patient/evaluation/action/sts/data/commit";
    String URL_1MSTST_SUBMIT_PATH = "/api/patient/evaluation/action/sts/commit";
    String URL_ASSESS_DATA_SUBMIT_PATH = "/api/patient/evaluation/action/data/commit";
    String URL_CONTRACT_SIGNED_PATH = "/api/patient/evaluation/action/contract/signed";
    String URL_ASSESS_DISCLAIMER_PATH = "/api/patient/evaluation/questionnaire/disclaimer";
    String URL_ASSESS_DISCLAIMER_FEEDBACK_PATH = "/api/patient/evaluation/questionnaire/disclaimer/feedback";
    String URL_ASSESS_START_PATH = "/api/patient/process/start";
    String URL_ASSESS_RESET_PATH = "/api/patient/evaluation/action/reset";
    String URL_ASSESS_6MWT_RPE_SUBMIT_PATH = "/api/patient/evaluation/action/borg/commit";
    String URL_ASSESS_6MWT_RESULT_SUBMIT_PATH = "/api/patient/evaluation/action/walk/data/commit";

    String URL_SIGN_CONTRACT_PATH = "/api/patient/evaluation/action/contract/sign";
    String URL_USER_UNBIND_WX_PATH = "/api/patient/wechat/bind/remove";
    String URL_USER_BIND_WX_PATH = "/api/patient/wechat/bind";
    String URL_WX_BIND_STATUS_PATH = "/api/patient/wechat/bind/status";

    //以下是评估中的链接
    String URL_ASSESSMENT_CONSENT_PATH = "/patient-web/site//#/informConsent";
    String URL_ASSESSMENT_QUESTIONNAIRE_PATH = "/patient-web/site/#/questionnaire";
    /**
     * Ends with "patientId=", so a patient identifier must be appended. Hash-route pages carry
     * their parameters after the "#" fragment, which browsers do not send to the server, so the
     * page script reads them itself.
     */
    String URL_ASSESS_HISTORY_PATH = "/patient-web/site/#/assementHistory?patientId=" ;
    String URL_ASSESSMENT_QUESTIONNAIRE_DOCTOR_PATH = "/patient-web/site/#/questionnaireByDoctor?taskId=";
    String URL_ASSESSMENT_PROGRESS_QUESTIONNAIRE_PATH = "/patient-web/site/#/getQuestionnaire?id=";

    //康复计划的路径
    String URL_EXERCISE_DATA_START_PATH = "/api/patient/exercise/start/sport";
    String URL_EXERCISE_DATE_SUBMIT_PATH = "/api/patient/exercise/data/commit";
    String URL_EXERCISE_FEEDBACK_QUESTION_SUBMIT_PATH = "/api/patient/exercise/questionnaire/commit";
    String URL_EXERCISE_BROG_SCORE_SUBMIT_PATH = "/api/patient/exercise/borg/commit";
    String URL_EXERCISE_DYSPNEA_SCORE_SUBMIT_PATH = "/api/patient/exercise/dyspnea/commit";
    /**
     * Uses its own "/global-console" prefix rather than a patient prefix, and the trailing slash
     * expects a segment to be appended.
     */
    String URL_UPLOAD_STEPS_PATH = "/global-console/api/steps/";
    /**
     * The path names a websocket endpoint. It is relative like the other API paths, so the scheme
     * and host are joined elsewhere.
     */
    String URL_ECG_WEBSOCKET_PATH = "/api/patient/practice/websocket/endpoint/ecg";
    String URL_EXERCISE_DATA_PATH = "/api/patient/exercise/start";
    String URL_EXERCISE_SINGLE_DETAIL_PATH = "/api/patient/exercise/sport/detail";
    String URL_EXERCISE_RECIPEL_PROGRESS_PATH = "/api/patient/process/intogroup/progress";
    //康复计划链接
    String URL_LIVE_PATH = "/patient-web/site/#/liveClass";
    /**
     * Ends in a bare "?", so the caller supplies the whole query string; "id=7" yields
     * "/patient-web/site/#/singleReport?id=7". The feedback and prescription routes below already
     * include "id=".
     */
    String URL_SPORT_SINGLEREPORT_PATH = "/patient-web/site/#/singleReport?";
    String URL_SPORT_FEEDBACK_PATH = "/patient-web/site/#/finishTraining?id=";
    String URL_SPORT_CALENDAR_PATH = "/patient-web/site/#/calendar";
    String URL_SPORT_RECIPEL_PATH = "/patient-web/site/#/exercisePrescription?id=";
    String URL_EXERCISE_RULE_PATH = "/patient-web/site/#/ExerciseRule";

    String URL_BLANK_PATH = "/patient-web/site/#/blankPage";

    //个人中心的路径
    String URL_PROFILE_MY_DOCTOR_PATH = "/api/patient/user/doctor/list";
    String URL_PROFILE_MATERIAL_LIST_PATH = "/api/patient/user/education/list";
    String URL_PROFILE_MAIN_PATH = "/api/patient/user/profile";
    String URL_PROFILE_PHOTO_UPLOAD_PATH = "/api/patient/user/photo/upload";
    /**
     * The base service path; the confirm and time paths extend it by one or two segments.
     */
    String URL_PROFILE_MY_SERVICE_PATH = "/patient/api/service";
    String URL_PROFILE_SERVICE_CONFIRM_PATH = "/patient/api/service/remind/confirm";
    String URL_PROFILE_SERVICE_HISTROY_PATH = "/patient/api/service/time";
    String URL_SET_USER_TYPE_SERVICE_PATH = "/patient/api/user/type";

    //个人中心的H5
    String URL_PROFILE_MATERIAL_DETAIL_PATH = "/patient-web/site/#/patientEducationDetail?id=";
    String URL_HEALTH_REPORT_PATH = "/patient-web/site/#/healthReport?id=";
    String URL_HEALTH_DOCUMENT_PATH = "/patient-web/site/#/healthFile";
    String URL_QUESTIONNAIRE_INTRODUCE_PATH = "/patient-web/site/#/introduction";

    //公共链接
    String URL_RECOVERYPLUS_WEBSIT = "https://www.vendor-home.example/";
    String URL_ICP_WEBSIT = "https://beian.miit.gov.cn";


    String URL_LAB_PROCESS_PATH = "/patient-web/site/#/labAgreement";


    /**
     * Each guide video exists as an English file and a "_ZH" file, both stored under the same
     * "/video/en/" folder. The language choice therefore lies in the file name, not the folder.
     * The cover image has only one version.
     */
    String URL_HEARTRATE_DIVICE_COVER = "https://download.vendor-cn.example/app/patient/video/en/hearratebelt.png";
    String URL_HEARTRATE_DIVICE_VIDEO = "https://download.vendor-cn.example/app/patient/video/en/heartratebeltguide_2024_en.mp4";
    String URL_HEARTRATE_DIVICE_VIDEO_ZH = "https://download.vendor-cn.example/app/patient/video/en/heartratebeltguide_2024_zh.mp4";

    /**
     * Same layout as the heart-rate set: one cover image plus an English and a "_ZH" video.
     */
    String URL_ARMBAND_DIVICE_COVER = "https://download.vendor-cn.example/app/patient/video/en/armband.png";
    String URL_ARMBAND_DIVICE_VIDEO = "https://download.vendor-cn.example/app/patient/video/en/armbandguide_2024_en.mp4";
    String URL_ARMBAND_DIVICE_VIDEO_ZH = "https://download.vendor-cn.example/app/patient/video/en/armbandguide_2024_zh.mp4";

}
