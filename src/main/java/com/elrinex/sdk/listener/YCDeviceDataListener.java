package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.glu.GluResult;

/**
 * The glucose meter sends finished readings only, so each reading is its data and its result.
 */
public interface YCDeviceDataListener extends DfthDeviceDataListener<GluResult, GluResult> {
}
