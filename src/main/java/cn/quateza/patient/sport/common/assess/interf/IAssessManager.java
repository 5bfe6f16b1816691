/*
 * Control contract begun with one assessment item, then driven by next, pause, resume, repeat,
 * complete and end.
 */
package cn.quateza.patient.sport.common.assess.interf;

import cn.quateza.patient.sport.entity.assess.AssessItemEntity;

public interface IAssessManager {
    void start(AssessItemEntity item);

    void next();

    void resume();

    void repeat();

    void complete();

    void pause();

    void end();
}
