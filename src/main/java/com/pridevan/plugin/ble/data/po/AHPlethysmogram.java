/*
 * Turns a pulse-wave payload into an array of samples, one per byte.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.util.Arrays;

/**
 * Pulse wave from a 0x80 packet: each data byte is one sample, 0 to 255.
 */
public class AHPlethysmogram extends IDeviceData {
    private int[] waves;

    public AHPlethysmogram(byte[] data) {
        srcData = data;
        // The command is fixed by the class and is not read from data.
        cmd = 0x80;
        // A null payload gives an empty wave instead of an exception.
        waves = new int[data == null ? 0 : data.length];
        for (int i = 0; i < waves.length; i++) {
            waves[i] = toUnsignedInt(data[i]);
        }
    }

    @Override
    public String toString() {
        return "AHPlethysmogram{waves=" + Arrays.toString(waves) + '}';
    }
}
