/*
 * Decodes a glucose measurement record into a GluResult and passes it to the listener; the layout
 * matches the Bluetooth Glucose Measurement characteristic. parse hands the buffer straight to
 * parseData, which reads from index 0 whatever the offset. parseData walks the optional fields in
 * flag order and uses readDateTime for the 7-byte base time.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.glu.GluResult;

import java.util.Calendar;

/**
 * 血糖解析器
 *
 */
public class GluCommandParser extends CommandParser<YCDeviceDataListener> {

    public GluCommandParser(CommandParser.ParserCommandEventListener commandEventListener) {
        super(commandEventListener);
    }

    @Override
    public synchronized int parse(byte [] buffer, int offset, int limit) {
        // Every buffer is decoded as one record with seq fixed at 0; parserCommand returns 0 for
        // any id.
        return parseData(buffer, offset, limit, (short)0);
    }

    @Override
    protected int parserCommand(short seq, int id, int length, byte [] buffer) {
        return 0;
    }

    @Override
    protected int parseData(byte[] buffer, int offset, int limit, short seq) {
        GluResult result = new GluResult();
        int index = 0;

        // Flags
        int flags = buffer[0] & 0xFF;
        // Bit 0x01 adds a 2-byte time offset, 0x02 a 3-byte concentration plus type/location, and
        // 0x08 a 2-byte sensor status. Fields appear in that order, so index must move past each
        // present field before the next is read.
        final boolean timeOffsetPresent = (flags & 0x01) > 0;
        final boolean typeAndLocationPresent = (flags & 0x02) > 0;
        final boolean sensorStatusAnnunciationPresent = (flags & 0x08) > 0;
        index = 1;
        // 测量序号
        short seqNumber = MathUtils.bytes2short(buffer, index, true);
        // Flags take byte 0, the sequence number bytes 1..2, and the base time bytes 3..9.
        result.setSeqNumber(seqNumber);
        index += 2;
        final Calendar calendar = readDateTime(buffer, index);
        final long startTime = calendar.getTimeInMillis();
        index += 7;

        if (timeOffsetPresent) {
            short timeOffset = MathUtils.bytes2short(buffer,index,true);
            index += 2;
        }
        // Both times are taken from the phone clock at decode time.
        result.setMeasureStartTime(System.currentTimeMillis());
        result.setMeasureEndTime(System.currentTimeMillis());

        if (typeAndLocationPresent) {
            // 血糖值
            float gluData = MathUtils.byteToSFloat(buffer, index);
            // The concentration is stored multiplied by 1000.
            result.setGluData(gluData * 1000);
            int typeLocation = buffer[index+2] & 0xff;
            // The low nibble is the type and the high nibble is the location, so 0x12 gives type
            // 2, location 1.
            int type = typeLocation & 0xf;
            int location = (typeLocation & 0xf0) >> 4;
            result.setType(type);
            result.setLocation(location);
            index += 3;
        }
        if (sensorStatusAnnunciationPresent) {
            // 传感器状态
            int sensorStatus = MathUtils.bytes2short(buffer, index, true) & 0xffff;
            // Masking to 0xffff keeps the status as an unsigned 16-bit value, so bytes read as
            // short -1 give 65535.
            result.setSensorStatus(sensorStatus);
        }
        if (mDeviceDataListener != null) {
            mDeviceDataListener.onDataChanged(result);
        }
        // Returns 0 whether or not any optional field was present.
        return 0;
    }

    /**
     * With fewer than 7 bytes from offset, returns the current time instead of reading past the
     * end.
     */
    private static Calendar readDateTime(final byte[] bytes, final int offset) {
        // Date Time step: +7
        if (bytes.length < offset + 7) {
            return Calendar.getInstance();
        }

        final Calendar calendar = Calendar.getInstance();
        final short year = MathUtils.bytes2short(bytes, offset, true);
        final int month = bytes[offset + 2] & 0xff;      // <0...12>
        final int day   = bytes[offset + 3] & 0xff;      // <1...31>

        // A zero year, month or day leaves that field cleared. Months are 1-based on the wire and
        // 0-based in Calendar, so 3 becomes Calendar.MARCH (2).
        if (year > 0)
            calendar.set(Calendar.YEAR, year);
        else
            calendar.clear(Calendar.YEAR);
        if (month > 0)
            calendar.set(Calendar.MONTH, month - 1);
        else
            calendar.clear(Calendar.MONTH);
        if (day > 0)
            calendar.set(Calendar.DAY_OF_MONTH, day);
        else
            calendar.clear(Calendar.DAY_OF_MONTH);

        calendar.set(Calendar.HOUR_OF_DAY, bytes[offset + 4] & 0xff);
        calendar.set(Calendar.MINUTE,      bytes[offset + 5] & 0xff);
        calendar.set(Calendar.SECOND,      bytes[offset + 6] & 0xff);
        // Milliseconds are zeroed so the value carries only what the record holds, down to the
        // second.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

}
