/*
 * Narrower callback set reporting playback time, the start of an operation's video with its
 * resource, and the item passed to onStartAssrssItem.
 */
package cn.quateza.patient.sport.common.assess.interf;

import cn.quateza.patient.sport.entity.assess.AssessItemEntity;
import cn.quateza.patient.sport.entity.assess.AssessOperateEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;

public interface AssessUpdateUiListener {
    void onPlayVideo(long currentTime);

    void onBeginVideo(AssessOperateEntity operate, ResourcesEntity data);

    void onStartAssrssItem(AssessItemEntity item);
}
