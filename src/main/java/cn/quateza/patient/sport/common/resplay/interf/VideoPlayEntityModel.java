package cn.quateza.patient.sport.common.resplay.interf;

/**
 * 描述: 视频播放实体类的基础类
 */

public interface VideoPlayEntityModel {

    /**
     * 获取播放时间
     * @return
     */
    int getPlayTime();

    /**
     * 计时器类型
     *
     * @return
     */
    int getTimerType();

    /**
     * 视频播放完成后是否停留在最后一帧
     * @return true:是 false:否
     */
    boolean isStayLastFrame();

    /**
     * 获取数据类型
     * @return
     */
    String getDataType();
}
