/*
 * Callbacks a video play manager uses to report back: a video beginning and ending, timing values
 * in milliseconds, and heart-rate samples when a session completes.
 */
package cn.quateza.patient.sport.common.resplay.interf;

import cn.quateza.patient.sport.entity.common.HeartRateDataEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;

import java.util.List;

/**
 * 描述: 回调用于自己的数据处理
 */

public interface OnVideoPlayStateListener<T extends VideoPlayEntityModel> {

    void onBeginVideo(T videoModel, ResourcesEntity entity);

    void onEndVideo(T videoModel, ResourcesEntity entity);

    /**
     * @param millis 毫秒
     */
    void onPlayVideo(long millis);

    void onPlayCompleted(List<HeartRateDataEntity> mHeartRateDataList);

}
