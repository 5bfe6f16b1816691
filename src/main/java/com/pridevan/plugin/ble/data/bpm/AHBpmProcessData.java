/*
 * Decodes a cuff-pressure frame that arrives while a measurement is running.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Cuff pressure while measuring (0xCB): the command, then the pressure in mmHg (two bytes,
 * big-endian).
 */
public class AHBpmProcessData extends IDeviceData {
    private int pressure;

    public AHBpmProcessData(byte[] value) {
        srcData = value;
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        cmd = toUnsignedInt(byteBuffer.get());
        // Example: bytes 0x01 0x2C give 300. A frame shorter than three bytes throws
        // BufferUnderflowException.
        pressure = toUnsignedInt(byteBuffer.getShort());
    }

    @Override
    public String toString() {
        return "AHBpmProcessData{pressure=" + pressure + '}';
    }
}
