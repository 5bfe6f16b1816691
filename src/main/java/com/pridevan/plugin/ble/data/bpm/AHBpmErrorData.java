/*
 * Carries a failed measurement as its own data object. It is tagged with the measurement-result
 * command, so it is reported under the same code as a good reading.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * A failed measurement: the error code the monitor sent in place of the systolic value.
 */
public class AHBpmErrorData extends IDeviceData {
    private int errorCode;

    public AHBpmErrorData(int errorCode) {
        this.errorCode = errorCode;
        this.cmd = AHBpmCmd.MeasurementResults.getValue();
    }

    @Override
    public String toString() {
        return "AHBpmErrorData{errorCode=" + errorCode + '}';
    }
}
