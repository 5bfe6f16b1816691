/*
 * String keys shared by the view components. They name layout regions, a context entry, audio play
 * types, operation names and heart-rate values. BaseViewDomain.transformAudios compares the
 * AUDIO_* values and STRETCHING against AudioTypeDomain.audioPlayType with String.equals, so the
 * text must match exactly, including case.
 */
package cn.quateza.patient.sport.common.viewcomponent;

public class ViewConstants {

    //关于AR区域：视频播放
    public static final String LAYOUT_AR_VIDEO = "layout_ar_video";
    //关于AR区域：AR运动画面
    public static final String LAYOUT_AR_ACTION = "layout_ar_action";
    //关于AR区域：AR 运动中心的准备提示
    public static final String LAYOUT_AR_PREPARE = "layout_ar_prepare";
    //整个布局（包含动作、视频、目标心率view等的控件组件内容的布局）
    public static final String LAYOUT_WITHCOMPONENTSONVIDEOVIEW = "layout_withcomponentsonvideoview";
    //关于进度条：表示多个ROUND的view
    public static final String LAYOUT_ROUND_PROGRESS = "layout_round_progress";
    //关于进度条：表示次数或计时的view
    public static final String LAYOUT_COUNT_TIME_VIEW_PROGRESS_SPORT = "layout_count_time_view_progress_sport";
    //关于开始按钮：GO按钮或者“进入下一轮”的按钮
    public static final String LAYOUT_START_BUTTON = "layout_start_button";
    //关于暂停：暂停view
    public static final String LAYOUT_PAUSE_OPERATION = "layout_pause_operation";
    //关于暂停+doit按钮：暂停中心的view
    public static final String LAYOUT_PAUSE_OPERATION_AND_DOIT = "layout_pause_operation_and_doit";
    //关于完成按钮display：完成按钮
    public static final String LAYOUT_COMPLETED_BUTTON = "layout_completed_button";
    //关于加载动画
    public static final String LAYOUT_LOAD_ROUND = "layout_load_round";
    //关于显示或隐藏向左箭头
    public static final String LAYOUT_SHOW_OR_HIDE_PRE = "layout_show_or_hide_pre";
    //关于显示或隐藏向右箭头
    public static final String LAYOUT_SHOW_OR_HIDE_NEXT = "layout_show_or_hide_next";
    //关于显示前链评估
    public static final String LAYOUT_SHOW_ASSESSMENT_POST = "layout_show_assessment_post";
    //display其他地方：Round_prepare
    public static final String LAYOUT_ROUND_PREPARE = "layout_round_prepare";

    //不同分辨率不同大小尺寸布局
    public static final String LAYOUT_START = "layout_start";

    /**
     * Key for the dialog layout, listed with the other LAYOUT_* region names.
     */
    public static final String LAYOUT_SHOW_DIALOG = "layout_show_dialog";

    /**
     * Key for the view that is currently shown in the context.
     */
    public static final String CONTEXT_CURRENT_VIEW = "context_current_view";

    /**
     * Audio play types. In transformAudios, REPEAT, INORDER, TIME and COUNT resolve their audio
     * entries, and INORDER also forces each entry's propertyValue to -1.
     */
    public static final String AUDIO_REPEAT = "REPEAT";
    public static final String AUDIO_INORDER = "INORDER";
    public static final String AUDIO_TIME = "TIME";
    public static final String AUDIO_COUNT = "COUNT";
    /**
     * For STRETCHING, transformAudios keeps the group but leaves its detail list empty.
     */
    public static final String STRETCHING = "STRETCHING";

    /**
     * Operation names. Unlike the layout keys, they are camelCase or lower case.
     */
    public static final String OPERATION_START = "start";
    public static final String OPERATION_FINISH = "finish";
    public static final String OPERATION_RESUME = "resume";
    public static final String OPERATION_COMPLETED = "completed";
    public static final String OPERATION_GOTOROUND = "gotoRound";
    /**
     * Marks the end of the whole process rather than of a single operation.
     */
    public static final String PROCESS_COMPLETE = "processComplete";

    //心率
    public static final String ONVIDEOVIEW_HEARTRATE="heartRate";

    //目标心率的当前百分比心率
    public static final String ONVIDEOVIEW_HEARTRATEPROGRESS="heartRateProgress";

    //目标心率
    public static final String ONVIDEOVIEW_TARGETHEARTRATE="targetHeartRate";
}
