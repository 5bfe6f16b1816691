/*
 * Contract for moving between segments: a check, a preparatory step given a segment id, and the
 * switch itself, which returns the target segment.
 */
package cn.quateza.patient.sport.common.sport.operation.interf;

import cn.quateza.patient.sport.entity.data.SegmentDomain;

public interface ISwitch {

    /**
     * 是否可以进行切换
     * @return 是否可切
     */
    boolean canSwitch();

    void beforeExcute(String segmentId);

    SegmentDomain switchTo();
}
