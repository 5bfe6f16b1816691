/*
 * Decodes an oximeter alarm packet into its alarm code.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * Alarm from a 0x82 packet: the first data byte is the alarm code the oximeter raised.
 */
public class AHSpO2Alarm extends IDeviceData {
    private int alarm;

    public AHSpO2Alarm(byte[] data) {
        srcData = data;
        cmd = 0x82;
        // Null or empty data leaves alarm at 0 without throwing. Bytes after the first are
        // ignored.
        if (data != null && data.length > 0) {
            alarm = toUnsignedInt(data[0]);
        }
    }

    @Override
    public String toString() {
        return "AHSpO2Alarm{alarm=" + alarm + '}';
    }
}
