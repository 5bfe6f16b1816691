/*
 * Builds a temperature record in one of two layouts, picked by the constructor used. The
 * one-argument form always reads temperature and mode. It takes the measuring time from the packet
 * only when six more bytes follow, and otherwise uses the current time. The UTC form reads a
 * four-byte second count. historyMarker tells a stored record from a live reading.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

/**
 * A temperature reading. The payload starts with the temperature in 0.01 °C (two bytes,
 * big-endian) and the mode. A stored record from a sync also carries its measuring time (year
 * since 2000, month, day, hour, minute, second); a record of the new sync format carries the
 * temperature and the time in UTC seconds (four bytes). Stored records are history records.
 */
public class AHTempData extends IDeviceData {
    private float temperature;
    private AHTempMode mode;
    private long measureTime;
    private boolean historyMarker;

    public AHTempData(byte[] value) {
        srcData = value;
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        // Example: 0x0E 0x6B = 3691, which gives 36.91 degrees.
        temperature = toUnsignedInt(byteBuffer.getShort()) / 100f;
        mode = byteBuffer.hasRemaining() ? AHTempMode.getMode(toUnsignedInt(byteBuffer.get())) : AHTempMode.Unknown;
        measureTime = System.currentTimeMillis();
        // Fewer than six bytes left means a live reading, which keeps the current time and stays
        // unmarked.
        if (byteBuffer.remaining() >= 6) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // clear() zeroes the milliseconds, so the time comes only from the packet. Java
            // evaluates arguments left to right, so the six reads follow packet order. The month
            // has 1 taken off because Calendar counts months from 0.
            calendar.set(2000 + toUnsignedInt(byteBuffer.get()), toUnsignedInt(byteBuffer.get()) - 1,
                    toUnsignedInt(byteBuffer.get()), toUnsignedInt(byteBuffer.get()),
                    toUnsignedInt(byteBuffer.get()), toUnsignedInt(byteBuffer.get()));
            measureTime = calendar.getTimeInMillis();
            historyMarker = true;
        }
    }

    public AHTempData(AHTempCmd cmd, byte[] value) {
        srcData = value;
        this.cmd = cmd.getValue();
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        temperature = toUnsignedInt(byteBuffer.getShort()) / 100f;
        mode = AHTempMode.Unknown;
        // Seconds times 1000 gives milliseconds, the same unit as the other constructor. Fewer
        // than six bytes throws BufferUnderflowException.
        measureTime = (byteBuffer.getInt() & 0xFFFFFFFFL) * 1000;
        historyMarker = true;
    }

    public boolean isHistoryMarker() {
        return historyMarker;
    }

    @Override
    public String toString() {
        return "AHTempData{" +
                "temperature=" + temperature +
                ", mode=" + mode +
                ", measureTime=" + measureTime +
                ", historyMarker=" + historyMarker +
                '}';
    }
}
