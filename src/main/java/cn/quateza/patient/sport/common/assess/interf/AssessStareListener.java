/*
 * Callback contract for an assessment run, reporting playback time, the start and end of each
 * operation's video with its resource, and the combined assessment data on completion.
 */
package cn.quateza.patient.sport.common.assess.interf;

import cn.quateza.patient.sport.entity.assess.AssessOperateEntity;
import cn.quateza.patient.sport.entity.assess.AssessSubmitEntity;
import cn.quateza.patient.sport.entity.common.ResourcesEntity;

public interface AssessStareListener {

    void onPlayVideo(long currentTime);

    void onBeginVideo(AssessOperateEntity operate, ResourcesEntity data);

    void onEndVideo(AssessOperateEntity operate, ResourcesEntity data);

    void onComplete(AssessSubmitEntity.AssessmentDataBean totalData);

}
