/*
 * Turns a serial-number reply into a hex string of every byte after the command.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.util.Arrays;

/**
 * Serial number of the monitor (0xD6): the bytes after the command, as hex digits.
 */
public class AHBpmDeviceSn extends IDeviceData {
    private String sn;

    public AHBpmDeviceSn(byte[] value) {
        srcData = value;
        cmd = toUnsignedInt(value[0]);
        // A one-byte frame gives an empty range and so an empty serial. An empty array has already
        // thrown at value[0].
        sn = ByteUtils.bytesToHex(Arrays.copyOfRange(value, 1, value.length));
    }

    @Override
    public String toString() {
        return "AHBpmDeviceSn{sn='" + sn + '\'' + '}';
    }
}
