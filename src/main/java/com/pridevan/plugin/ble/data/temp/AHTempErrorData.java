/*
 * Holds the error code of a failed thermometer measurement.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * A failed measurement: the first payload byte is the thermometer's error code.
 */
public class AHTempErrorData extends IDeviceData {
    private int errorCode;

    public AHTempErrorData(byte[] value) {
        srcData = value;
        // An empty payload throws ArrayIndexOutOfBoundsException. Bytes after the first are
        // ignored.
        errorCode = toUnsignedInt(value[0]);
    }

    @Override
    public String toString() {
        return "AHTempErrorData{errorCode=" + errorCode + '}';
    }
}
