/*
 * Binds the generic device listener to oximeter samples and session results.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;

public interface DfthBoDeviceDataListener extends DfthDeviceDataListener<BoData, BoResult> {
}
