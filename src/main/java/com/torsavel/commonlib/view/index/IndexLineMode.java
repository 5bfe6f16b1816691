/*
 * Lets the index line chart read any record class through these three getters without knowing its
 * concrete type.
 */
package com.torsavel.commonlib.view.index;

import java.util.List;

/**
 * 指标折线图上的一次记录：时间、各项的值和各项的状态（颜色）
 */
public interface IndexLineMode {

    long getRecordTime();

    List<Float> getValues();

    List<IndexValueStatus> getValueStatus();
}
