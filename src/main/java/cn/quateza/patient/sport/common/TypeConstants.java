/*
 * Groups the string and int codes compared against type fields: operation types, questionnaire
 * input and style types, assessment upload kinds, user types, and resource media and activity
 * types.
 */
package cn.quateza.patient.sport.common;

public interface TypeConstants {
    String OPERATE_TYPE_TRANSITION = "transition";//过渡
    String OPERATE_TYPE_QUESTIONNAIRE = "questionnaire"; //问卷
    String OPERATE_TYPE_VIDEO = "video"; //视频
    String OPERATE_TYPE_6MWT_TRANSITION = "6mwt_transition";//6mwt过渡
    String OPERATE_TYPE_6MWT_VIDEO = "6mwt_video"; //6mwt视频
    String OPERATE_TYPE_6MWT_AUDIO = "6mwt_audio"; //6mwt音频


    /***************问卷的六种类型***************/
    String QUESTIONNAIRE_TYPE_CHECKBOX = "checkbox"; //多选框
    String QUESTIONNAIRE_TYPE_RADIO = "radio"; //单选
    String QUESTIONNAIRE_TYPE_INPUT = "input"; //输入框
    String QUESTIONNAIRE_STYLE_ARRAY_SLIDE = "slideWithTitle";//带标题的滑动选择
    String QUESTIONNAIRE_STYLE_SLIDE = "slide";//纯滑动选择
    String QUESTIONNAIRE_STYLE_AUTOWHEEL = "autoIncrementWheel";//自动增长的滚轮和增减

    String ASSESS_UPLOAD_TYPE_HEARTRATE = "heartRate"; //测量时上传心率
    /**
     * This has the same value as OPERATE_TYPE_QUESTIONNAIRE, so only the context in which the
     * string is checked tells the two apart.
     */
    String ASSESS_UPLOAD_TYPE_QUESTIONNAIRE = "questionnaire"; //测量时提交问卷


    String NORMAL_USERTYPE = "1";//用户类型常规
    String COVID190_USERTYPE = "2"; //用户类型新冠

    /**
     * Media kinds and activity kinds both use the codes 1 to 3, so an int alone does not show
     * which group it belongs to.
     */
    int RESOURCES_TYPE_IMAGE = 1;//资源的图片类型
    int RESOURCES_TYPE_AUDIO = 2;//音频类型
    int RESOURCES_TYPE_VIDEO = 3;//视频类型

    int RESOURCES_ACT_TYPE_COMMON = 1; //运动类型常规
    int RESOURCES_ACT_TYPE_FITNESS = 2;//运动类型健身
    int RESOURCES_ACT_TYPE_GUIDE = 3; //其他运动指导，监测运动中

}
