/*
 * Contract for narrowing a list of segment domains down to the ones a caller will handle.
 */
package cn.quateza.patient.sport.common.viewcomponent.interf;

import cn.quateza.patient.sport.entity.data.SegmentDomain;

import java.util.List;

/**
 * 说明：过滤掉本期不做评估的测试类型
 * <p>
 */

public interface IViewDataFilter {

    List<SegmentDomain> checkDataValid(List<SegmentDomain> data);

}
