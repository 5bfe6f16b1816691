/*
 * Describes one view in an assessment's playback: which media it shows (viewType, sourceId), how
 * long or until what it plays (playType, playValue), how it syncs with its parent, and the
 * operations and child views nested under it. Views form a tree through subAssessmentViews, and
 * each node reports its play time, data type, timer type and last-frame behaviour through the
 * VideoPlayEntityModel interface.
 */
package cn.quateza.patient.sport.entity.assess;

import cn.quateza.patient.sport.common.resplay.interf.VideoPlayEntityModel;

import java.util.List;

public class AssessOperateEntity implements VideoPlayEntityModel {
    public int selfIndexInArray;//此处为自身对应的数组List的index 如果多个地方包含自身（如项目3与项目5）此处对应的是项目3的下标 而不是5的下标 此处按照列表的index来。
    /**
     * Optional text and indicator readings for this view; public, with no getter.
     */
    public ViewDetail viewDetail;
    public boolean isShowRepeat = false;//是否开始重复动作了 动作介绍最后一遍 是循环播放
    /**
     * viewType : video
     * sourceId : 2
     * playType : time
     * playValue : 5000
     * startWithParent : -1
     * isPlay : false
     * viewOperations : []
     * subAssessmentViews : []
     */

    private String viewType;//video=视频，image=图片，music=音乐
    private long sourceId;//多媒体资源的id
    private String playType;//none = 永久显示、time = 按时间 event事件（如按握力表 证明得到了数据） 目前只有none
    private int playValue;//播放类型的值time 秒 event 事件类型
    private int startWithParent;//与父级view同步的index -1则不同步（使用场景如edce按压）
    private boolean isPlay;//最开始是否需要播放
    private List<ViewOperationsBean> viewOperations;
    private List<AssessOperateEntity> subAssessmentViews;

    private String assessmentSpecification;//非文档返回
    private int timerType;//0==public static final BEGIN_WITH_LAST_VIEW = 0; 从0时间开始 1与上一层同步  2暂时不同步
    private boolean stayLastFrame;

    //是否全局插播
    private boolean globalIntervention=false;

    public long getSourceId() {
        return sourceId;
    }

    public String getViewType() {
        return viewType;
    }

    public String getPlayType() {
        return playType;
    }

    public int getPlayValue() {
        return playValue;
    }

    /**
     * Stays false unless the field is set otherwise.
     */
    public boolean isGlobalIntervention() {
        return globalIntervention;
    }

    public int getStartWithParent() {
        return startWithParent;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * The only setter, so whether the view plays at start is the one play setting callers can
     * change after the object is built.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public List<ViewOperationsBean> getViewOperations() {
        return viewOperations;
    }

    public List<AssessOperateEntity> getSubAssessmentViews() {
        return subAssessmentViews;
    }

    /**
     * Returns playValue unchanged, so its meaning depends on playType.
     */
    @Override
    public int getPlayTime() {
        return playValue;
    }

    /**
     * Reports assessmentSpecification as the data type, not viewType.
     */
    @Override
    public String getDataType() {
        return assessmentSpecification;
    }

    @Override
    public int getTimerType() {
        return timerType;
    }

    @Override
    public boolean isStayLastFrame() {
        return stayLastFrame;
    }

    /**
     * A user action attached to a view, made of a title, an operation and an operationType, with
     * getters only.
     */
    public static class ViewOperationsBean {
        /**
         * title : 按住按钮
         * operation : replay
         * operationType : all
         * 按住按钮 操作对象为最近一级父view播放
         */

        private String title;
        private String operation;
        private String operationType;


        public String getTitle() {
            return title;
        }


        public String getOperation() {
            return operation;
        }


        public String getOperationType() {
            return operationType;
        }

    }

    /**
     * Public display name, declared apart from the private fields and with no getter.
     */
    public String viewName;

}
