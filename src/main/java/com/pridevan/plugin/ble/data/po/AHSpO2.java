/*
 * Decodes an oximeter reading made of an SpO2 value and a pulse rate.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * Oximeter reading from a 0x81 packet: the bytes after the command hold SpO2 in percent, then the
 * pulse rate in beats per minute.
 */
public class AHSpO2 extends IDeviceData {
    private int value;
    private int pulseRate;

    public AHSpO2(byte[] data) {
        srcData = data;
        cmd = 0x81;
        // Null data, or data shorter than two bytes, leaves both readings at 0 without throwing. A
        // 0 here therefore can't be told apart from a missing reading. Bytes after the second are
        // ignored.
        if (data != null && data.length >= 2) {
            value = toUnsignedInt(data[0]);
            pulseRate = toUnsignedInt(data[1]);
        }
    }

    public int getValue() {
        return value;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    @Override
    public String toString() {
        return "AHSpO2{value=" + value + ", pulseRate=" + pulseRate + '}';
    }
}
