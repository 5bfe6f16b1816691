/*
 * Route path strings for ARouter navigation, grouped by their first segment (Start, Assess,
 * Exercise, Main, Device, Profile, Sport, Indecator, Medication, Notice, Common). By default
 * ARouter takes the route group from that first segment. FragmentNavigationCallback matches
 * ROUTE_COMMON_JSWEB_PATH as a substring, so callers can add a query string to that path, such as
 * url and title, to pass values into extras.
 */
package com.torsavel.commonlib.common;

/**
 * Lookup is by exact string, so each value must equal the path declared on its target class,
 * including letter case and spelling. Otherwise navigation finds no destination.
 */
public interface RoutePath {
    /**
     * 欢迎页
     */
    String ROUTE_START_COVID_DISCLAIMER_PATH = "/Start/CovidDisclamier";
    /**
     * 1:(LoginActivity) 登录页面
     */
    String ROUTE_START_LOGIN_PATH = "/Start/Login";

    /**
     * 2:(VerifyCodeActivity) 校验码界面
     * 点击获取验证码
     * 输入新设备-获取验证码
     */
    String ROUTE_START_VERIFYCODE_PATH = "/Start/VerifyCode";

    /**
     * 3: (AreaCodeActivity) 区号选择界面
     */
    String ROUTE_START_AREA_CODE_PATH = "/Start/AreaCode";
    /**
     * 4:(DoctorDetailsActivity) 医生详情
     */
    String ROUTE_START_DOCTOR_DETAILS_PATH = "/Start/DoctorDetails";
    /**
     * 5: (ActivateServiceActivity) 激活服务界面
     */
    String ROUTE_START_ACTIVATE_SERVICE_PATH = "/Start/ActivateService";

    /**
     * 服务码激活
     */
    String ROUTE_ACTIVATE_CODE_DETAIL_PATH = "/Start/ActivateDetail";
    /**
     * Sits in the Start group alongside the activation detail route above it.
     */
    String ROUTE_ACTIVATE_CODE_GET_WAY_PATH = "/Start/ActivateCodeWay";

    /**
     * 6: (AssessUserDataActivity) 完善个人信息
     */
    String ROUTE_ASSESS_USER_DATA_PATH = "/Assess/PerfectUserInfo";
    /**
     * 7: (DisclaimerActivity) 免责声明
     */
    String ROUTE_ASSESS_DISCLAIMER_PATH = "/Assess/Disclaimer";
    /**
     * 8: (UseMethodActivity) 使用说明
     */
    String ROUTE_USE_METHOD_PATH = "/Exercise/UseMethod";
    /**
     * 9: (ExerciseErrorActivity) 帮助页面
     */
    String ROUTE_MAIN_MEASURE_FAILED_PATH = "/Main/MeasureFailed";

    /**
     * 10 : (AssessReaminActivity) 动作评估注意事项
     */
    String ROUTE_ASSESS_REMIND_PATH = "/Assess/BeginAssess";

    /**
     * 11:(VideoListActivity) 动作评估VIP充值
     */
    String ROUTE_ASSESS_VIDEO_LIST_PATH = "/Assess/VideoList";

    /**
     * 12:(AssessPrepareActivity) 准备阶段
     */
    String ROUTE_ASSESS_PREPARE_PATH = "/Assess/Prepare";
    /**
     * 13:(MotionPlayActivity) 动作播放界面
     */
    String ROUTE_ASSESS_MOTION_PLAY_PATH = "/Assess/MotionPlay";

    /**
     * 14 :(AssessQuestionnaireActivity) 答题
     */
    String ROUTE_ASSESS_QUESTIONNAIRE_PATH = "/Assess/Questionnaire";

    /**
     * 15:(AssessConsentActivity) 测试结果
     */
    String ROUTE_ASSESS_CONSENT_PATH = "/Assess/Consent";
    /**
     * 16: (ProgressActivity) Assess 评估中间页
     */
    String ROUTE_RECIPEL_PROGRESS_PATH = "/Assess/Progress";

    /**
     * 激活码说明
     */
    String ROUTE_NOTICE_RECIPELEDETAIL_PATH = "/Notice/PrescriptionDetail";
    /**
     * 跳转到测量检测异常页面
     */
    String ROUTE_NOTICE_EVALUATEDETAIL_PATH = "/Notice/EvaluateDetail";
    /**
     * 测量记录页面
     */
    String ROUTE_MAIN_RECORD_INDEX_DETAILS_PATH = "/Main/RecordIndexDetails";

    /**
     * 公共照片预览界面
     */
    String COMMON_PHOTO_BROWSER = "/Common/PhotoBrowser";

    /**
     * 智能设备配对首页(DeviceTypeActivity)
     */
    String ROUTE_DEVICE_TYPE_PATH = "/Device/Type";
    /**
     * 手腕佩戴(WearHeartDeviceActivity)
     */
    String ROUTE_WEAR_HEART_DEVICE_PATH = "/Device/WearHeartDevice";
    /**
     * 智能手环配对(DeviceConnectActivity)
     */
    String ROUTE_DEVICE_CONNECT_PATH = "/Device/HeartRateDevice";
    /**
     * 智能手环配对帮助
     */
    String ROUTE_DEVICE_CONNECT_HELP_PATH = "/Device/ConnectHelp";
    /**
     * 佩戴血氧手环
     */
    String ROUTE_WEAR_ARMBAND_PATH = "/Device/WearArmband";

    /**
     * 测量设备列表,点击运动跳转
     */
    String ROUTE_MAIN_MEASURE_DEVICE_LIST_PATH = "/Main/MeasureDeviceList";

    /**
     * 养身教程教学界面
     */
    String ROUTE_EXERCISE_TVGUIDE_PATH = "/Exercise/TVGuide";

    /**
     * 运动前提醒
     */
    String ROUTE_EXERCISE_PREPARE_PATH = "/Exercise/Prepare";

    /**
     * 运动前配对
     */
    String ROUTE_EXERCISE_CONNECT_PATH = "/Exercise/ConnectDevice";

    /**
     * 点击开始运动前关注重点指标
     */
    String ROUTE_EXERCISE_MAIN_POINT_PATH = "/Exercise/MainPoint";

    /**
     * 运动Brog提升
     */
    String ROUTE_EXERCISE_BROG_PATH = "/Exercise/Bongrog";

    /**
     * 点击开始运动
     */
    String ROUTE_EXERCISE_PATH = "/Exercise/Exercise";

    /**
     * 运动后进度
     */
    String ROUTE_AFTER_EXERCISE_EDUCATION_PATH = "/Exercise/AfterEducation";
    /**
     * 运动反馈问题
     */
    String ROUTE_EXERCISE_FEEDBACK_QUESTION_PATH = "/Exercise/FeedbackQuestion";

    /**
     * jsWeb
     */
    String ROUTE_COMMON_JSWEB_PATH = "/Common/Web";

    /**
     * 健康数据
     */
    String ROUTE_MAIN_HOME_PATH = "/Main/Home";

    /**
     * 消息列表
     */
    String ROUTE_MAIN_MESSAGE_PATH = "/Main/Message";

    /**
     * 问卷、评估列表
     */
    String ROUTE_MAIN_FOLLOWUP_TASK_PATH = "/Main/FollowupTask";
    /**
     * 用药提醒任务
     */
    String ROUTE_MAIN_MEDICATION_TASK_PATH = "/Medication/Task";

    /**
     * 用药任务详情
     */
    String ROUTE_MAIN_MEDICATION_DETAIL_PATH = "/Medication/TaskDetail";

    /**
     * 个人中心
     */
    String ROUTE_PROFILE_INDEX_PATH = "/Profile/Index";

    /**
     * 我的科室
     */
    String ROUTE_PROFILE_MYDOCTOR_PATH = "/Profile/MyDoctor";

    /**
     * 我的康复服务
     */
    String ROUTE_PROFILE_MYSERVICE_PATH = "/Profile/MyService";

    /**
     * 我的资料选项
     */
    String ROUTE_PROFILE_MATERIAL_LIST_PATH = "/Profile/MaterialList";

    /**
     * 我的资料
     */
    String ROUTE_PROFILE_MATERIAL_DETAIL_PATH = "/Profile/MaterialDetail";

    /**
     * 我的化验单
     */
    String ROUTE_PROFILE_LABORATORY_PATH = "/Profile/Laboratory";

    /**
     * 求医问药（关于我们）
     */
    String ROUTE_PROFILE_ABOUTUS_PATH = "/Profile/Aboutus";

    /**
     * 通用设置
     */
    String ROUTE_PROFILE_SETTING_PATH = "/Profile/Setting";
    /**
     * 更新资料
     */
    String ROUTE_PROFILE_UPDATE_INFO_PATH = "/Profile/Update";
    /**
     * 修改姓名
     */
    String ROUTE_PROFILE_CHANGE_NAME_PATH = "/Profile/Changename";

    /**
     * 绑定微信
     */
    String ROUTE_PROFILE_BIND_WX_PATH = "/Profile/BindWx";
    /**
     * 更换手机号
     */
    String ROUTE_PROFILE_UPDATE_MOBILE_PATH = "/Profile/UpdateMobile";
    /**
     * 词汇表
     */
    String ROUTE_PROFILE_GLOSSARY_PATH = "/Profile/Glossary";
    /**
     * 动作视频分析
     */
    String ROUTE_EXERCISE_ACTION_VIDEO_DETAIL_PATH = "/Sport/VideoAnalysis";

    /**
     * 预览动作视频分析页面
     */
    String ROUTE_EXERCISE_ACTION_VIDEO_ANALYSIS_PATH = "/Assess/CoursePreview";

    /**
     * 单次运动报告
     */
    String ROUTE_SPORT_SINGLE_REPORT_PATH = "/Sport/Result";

    /**
     * 分享生成预览界面
     */
    String ROUTE_SPORT_SHARE_PREVIEW_PATH ="/Sport/SharePreview";

    /**
     * 运动指标添加
     * 测量全流程
     */
    //指引页
    String ROUTE_INDECATOR_PREPARE_PATH ="/Indecator/Prepare";
    /**
     * Scale, blood pressure and SpO2 routes in the Indecator group, spelled as written; a change
     * must be matched on the target class.
     */
    String ROUTE_INDECATOR_SCALE ="/Indecator/Scale";
    String ROUTE_INDECATOR_BP  ="/Indecator/Bp";
    /**
     * Distinct from ROUTE_MAIN_SPO2_PREPARE_PATH and ROUTE_MAIN_SPO2_MEASURE_PATH, which live in
     * the Main group.
     */
    String ROUTE_INDECATOR_SPO2 = "/Indecator/SpO2";

    /**
     * 用药指引
     */
    String ROUTE_START_CORRELATION_DOCTOR_PATH = "/Start/CorrelationDoctor";
    /**
     * 公卫任务列表
     */
    String ROUTE_START_WELFARE_SERVICE_PATH = "/Start/PublicWelfare";


    /**
     * 播放视频
     */
    String ROUTE_SPORT_PLAY_VIDEO_PATH = "/Assess/PlayVideo";
    /**
     * 选购产品
     */
    String ROUTE_EXERCISE_BUY_INFO_PATH = "/Assess/Buyinfo";
    /**
     * 动作评估,顶部有无氧动作按钮
     */
    String ROUTE_EXERCISE_DYSPNEA_PATH = "/Exercise/Dyspnea";
    /**
     * 测量指标列表
     */
    String ROUTE_MAIN_RECORD_INDEX_LIST_PATH ="/Main/RecordIndexList";
    /**
     * 童趣横屏
     */
    String ROUTE_ASSESS_MANUALLYRECORD_PATH ="/Assess/ManuallyRecord";

    /**
     * Its last segment starts with a lowercase letter, unlike its neighbours, and must stay that
     * way to match the target.
     */
    String ROUTE_ASSESS_WALK_RESULT_PATH ="/Assess/walkResult";
    /**
     * 测量检测异常跳转至运动指标
     */
    String ROUTE_NOTICE_INDEXDETAIL_PATH ="/Main/RecordIndicatorDetails";
    /**
     * 缺少测量设备
     */
    String ROUTE_MAIN_BG_DEVICE_NOT_FOUND_PATH = "/Main/BGDevice2NotFound";
    /**
     * 血糖测量
     */
    String ROUTE_MAIN_BG_PREPARE_PATH = "/Main/BGPrepare";
    /**
     * Paired with ROUTE_MAIN_BG_PREPARE_PATH in the same Main group.
     */
    String ROUTE_MAIN_BG_MEASURE_PATH = "/Main/BGMeasure";
    /**
     * 血压测量
     */
    String ROUTE_MAIN_BP_MEASURE_PATH = "/Main/BPMeasure";
    /**
     * A different route from ROUTE_INDECATOR_BP, which sits in the Indecator group.
     */
    String ROUTE_MAIN_BP_PREPARE_PATH = "/Main/BPPrepare";

    /**
     * 日常体征
     */
    String ROUTE_MAIN_DIALY_VITALS_PATH ="/Main/DialyVitals";

    /**
     * Test SpO2
     * 血氧测量
     */
    String ROUTE_MAIN_SPO2_PREPARE_PATH = "/Main/SpO2Prepare";
    /**
     * Paired with ROUTE_MAIN_SPO2_PREPARE_PATH in the Main group.
     */
    String ROUTE_MAIN_SPO2_MEASURE_PATH = "/Main/SpO2Measure";

}
