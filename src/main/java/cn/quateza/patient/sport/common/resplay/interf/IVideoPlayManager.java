/*
 * Lifecycle contract for playing a timed video entity: start with an entity and resource, then
 * pause, resume, end and clean up.
 */
package cn.quateza.patient.sport.common.resplay.interf;

import cn.quateza.patient.sport.entity.common.ResourcesEntity;

public interface IVideoPlayManager<T extends VideoPlayEntityModel> {

    void startPlay(T mTrainingEntity, ResourcesEntity mResourcesEntity);
    void pausePlay();
    void resumePlay();
    void endPlay();
    void cleanPlay();
}
