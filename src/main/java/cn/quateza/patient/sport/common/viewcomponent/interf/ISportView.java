package cn.quateza.patient.sport.common.viewcomponent.interf;

/**
 * Lifecycle of one exercise view: beforeLoad and loadView run inside doLoadView, then start, pause
 * or resume, and completed, which calls afterCompleted; destroy releases resources.
 */
public interface ISportView {


    //该接口为视图的生命周期


    //加载视图之前，通知布局刷新
    void beforeLoad();

    //真正开始加载视图的过程，比如视频开始加载，或者动作，
    //重复计数等视图
    void doLoadView();

    //加载view，当之前准备工作都做好之后，会开始加载view，比如视频开始缓冲
    void loadView();

    //视图开始前准备，比如语音播放之前等
    void beforeStart();

    //开始视图的操作，比如视频开始播放，或者动作，重复计数等
    void start();

    //暂停操作，该暂停用户的暂停或者切换到后台的暂停
    void pause();

    //恢复操作
    void resume();

    //视图结束之前准备，
    // 比如视频结束之前，语音播放之前等
    void afterCompleted();

    //视图真正结束，当所有准备工作都完成之后再真正完成
    void completed();

    //内部跳过
    void skip();

    //销毁资源
    void destroy();

}
