/*
 * Decodes one blood pressure result notification by reading the buffer front to back, so each
 * field's offset follows from the fields before it. On an error frame only the command, flags and
 * error code are read, and diastolic, pulse rate and time stay at zero.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Measurement result (0xCC): the command, a flags byte (low five bits the user, bit 7 set for an
 * error, whose code then stands in the systolic field), systolic (two bytes), diastolic, pulse
 * rate, and the measuring time in UTC seconds (four bytes), all big-endian.
 */
public class AHBpmData extends IDeviceData {
    private int userNumber;
    private boolean error;
    private int systolic;
    private int diastolic;
    private int pulseRate;
    private long utc;

    public AHBpmData(byte[] value) {
        srcData = value;
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        cmd = toUnsignedInt(byteBuffer.get());
        int flags = toUnsignedInt(byteBuffer.get());
        userNumber = flags & 0x1f;
        // Example: flags 0x83 gives user 3 with error true; flags 0x05 gives user 5 with no error.
        error = (flags & 0x80) == 0x80;
        // Read in both cases, because an error frame carries its code in this slot.
        systolic = toUnsignedInt(byteBuffer.getShort());
        if (!error) {
            diastolic = toUnsignedInt(byteBuffer.get());
            pulseRate = toUnsignedInt(byteBuffer.get());
            // The mask keeps a time with the top bit set positive: bytes FF FF FF FF give
            // 4294967295, not -1. A frame too short for the fields it must hold throws
            // BufferUnderflowException.
            utc = byteBuffer.getInt() & 0xFFFFFFFFL;
        }
    }

    public boolean isError() {
        return error;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    public long getUtc() {
        return utc;
    }

    @Override
    public String toString() {
        return "AHBpmData{" +
                "userNumber=" + userNumber +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", pulseRate=" + pulseRate +
                ", utc=" + utc +
                '}';
    }
}
