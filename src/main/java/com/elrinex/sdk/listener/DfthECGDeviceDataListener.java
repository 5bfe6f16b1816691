/*
 * Extends the generic listener for ECG devices, whose live data is EcgDataTransmitted and whose
 * result is ECGResult, with events in a recording's life.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.WarnParameter;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public interface DfthECGDeviceDataListener extends DfthDeviceDataListener<EcgDataTransmitted, ECGResult> {
    /**
     * The recording has ended and its result is being worked out.
     */
    void startProcessECGResult();

    /**
     * A long recording was closed and a new one started in its place.
     */
    void divideECGData();

    /**
     * Delivers one WarnParameter snapshot of signal, lead and battery state.
     */
    void warnParameter(WarnParameter warnParameter);
}
