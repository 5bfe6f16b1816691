/*
 * Adds the blood pressure meter's failure and sleep reports to the generic device listener.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.bp.BpResult;

/**
 * Live data is the cuff pressure in mmHg.
 */
public interface DfthBpDeviceDataListener extends DfthDeviceDataListener<Short, BpResult> {
    /**
     * BpException.createException can map this text to a numeric code.
     */
    void onMeasureException(String message);

    /**
     * The meter went to sleep.
     */
    void onBpSleep();
}
