package com.torsavel.commonlib.common;

/**
 * 与JS交互的地方
 */

public interface JSEventRel {
    /**
     * 获取请求头参数
     */
    String JS_GETHEADER = "js.getHeader";
    /**
     * 显示Toast
     */
    String JS_TOAST = "js.toast";
    /**
     * 开始evaluateJavascript
     */
    String JS_SHOWLOADING = "js.showLoading";
    /**
     *  结束evaluateJavascript
     */
    String JS_CLOSELOADING = "js.closeLoading";
    /**
     * 预览图片
     */
    String JS_PREVIEW_IMAGE = "js.previewImage";
    /**
     * 隐藏标题
     */
    String JS_HIDE_TITLE = "js.hideTitle";
    /**
     * 重新评估测试
     */
    String JS_RE_ASSESS = "js.reAssess";
    /**
     * 前往首页
     */
    String JS_GO_HOME = "js.goHome";
    /**
     * 退出登录
     */
    String JS_LOGOUT = "js.logout";
    /**
     * 修改标题文字
     */
    String JS_SETTITLE = "js.setTitle";
    /**
     * 刷新
     */
    String JS_REFRESH = "js.refresh";
    /**
     * 结束心率开节
     */
    String JS_FINISH_HEARTRATE = "js.finishHeartRate";
    /**
     * 获取实时心率值
     */
    String JS_GET_HEARTRATE = "js.getHeartRate";
    /**
     * 开始游戏
     */
    String JS_GAMESTART = "js.GameStart";
    /**
     * webview 显示alert弹框
     */
    String JS_ALERT = "js.alert";
    /**
     * 关闭音乐播放器界面
     */
    String JS_CLOSE_VIEW  = "js.closeView";
    /**
     * 开启哪个界面
     */
    String JS_OPENVIEW = "js.openView";
    /**
     * jsWeb 刷新 Token
     */
    String JS_REFRESH_TOKEN = "js.refreshToken";
    /**
     * 通过小程序开始游戏
     */
    String JS_PLAYGAME = "js.OnPlayGame";
    /**
     * 发送手部姿态，眼眸动作
     */
    String JS_SENDHANDPOSE = "js.OnSendHandPose";
    /**
     * 发送手部姿态动作进度
     */
    String JS_HANDPOSEPROGRESS ="js.OnSendHandPoseProgress";
    /**
     * 关闭 AR游戏界面
     */
    String JS_FINISHAR = "js.FinishAR";

    /**
     * 问卷结束
     */
    String JS_QUESTIONNAIRE_FINISHED ="js.questionnaireFinished";
}
