/*
 * Decodes a mode report. An unlisted code becomes Unknown, and an empty payload throws at
 * value[0].
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * The thermometer's measuring mode, from the first payload byte.
 */
public class AHTempModeData extends IDeviceData {
    private AHTempMode mode;

    public AHTempModeData(byte[] value) {
        srcData = value;
        mode = AHTempMode.getMode(toUnsignedInt(value[0]));
    }

    @Override
    public String toString() {
        return "AHTempModeData{mode=" + mode + '}';
    }
}
