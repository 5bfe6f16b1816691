/*
 * Turns received oximeter packets into the beans and arrays the app uses by reading fixed byte
 * positions per packet type. Two helpers do the reading: value7 drops bit 7, and value14 joins two
 * 7-bit groups. Only values looks at the type byte. No method checks the length or the checksum,
 * so a short packet throws ArrayIndexOutOfBoundsException, and the caller can compare the last
 * byte with checksum beforehand. For a compressed packet, unpackCompressedData puts back the bit 7
 * that value7 would otherwise drop.
 */
package com.valberia.spo2.code.tools;

import com.valberia.spo2.code.bean.DayStepsData;
import com.valberia.spo2.code.bean.EcgData;
import com.valberia.spo2.code.bean.RealtimeWaveData;
import com.valberia.spo2.code.bean.SpO2PointData;
import com.valberia.spo2.code.bean.Spo2ResultData;

import java.util.Locale;

/**
 * Reads the oximeter's packets, as the devices' receive threads collect them (byte 0 is the
 * packet type). Data bytes carry 7 bits; larger numbers come in 7-bit groups, low group first.
 * <pre>
 *  0xEB 00  live wave: 2 wave, 3 bar (low 4 bits), 4 bit 0 pulse beat, bit 1 probe off,
 *           bit 2 searching
 *  0xEB 01  live values: 2 state (0 normal), 3 SpO2, 4 pulse rate (5 bit 0 its bit 7),
 *           6 perfusion index (6-7 in the current protocol)
 *  0xD0     record info, 0xE5 ECG info: time at 2-7 (year from 2000, month, day, hour,
 *           minute, second)
 *  0xE1     SpO2 point: 1 packet number (bit 6 the last), 2-7 time, 8 SpO2, 9 pulse rate
 *           (10 bit 0 its bit 7)
 *  0xE2     day steps: 2-4 date, 5-7 steps, 8-10 calories
 *  0xD2, 0xD3, 0xD7, 0xED  series values, 0xE4 and 0xE6 pairs of bytes per value
 * </pre>
 */
public class PacketParser {
    /**
     * Values a series packet holds at most.
     */
    public static final int PIECE_VALUES = 27;
    public static final int COMPACT_VALUES = 21;

    private static int value7(byte b) {
        return b & 0x7F;
    }

    /**
     * Joins two 7-bit groups, low first, into a number from 0 to 16383; bytes 44 and 2 give 44 | 2
     * << 7 = 300.
     */
    private static int value14(byte low, byte high) {
        return value7(low) | (value7(high) << 7);
    }

    /**
     * Reads six fields from offset on: the year plus 2000, then month to second, zero-padded.
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    private static String time(byte[] data, int offset) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", value7(data[offset]) + 2000, value7(data[offset + 1]),
                value7(data[offset + 2]), value7(data[offset + 3]), value7(data[offset + 4]), value7(data[offset + 5]));
    }

    public static RealtimeWaveData parseRealtimeWave(byte[] data) {
        // The bar is the low 4 bits of byte 3, so 0 to 15. Each flag is a single bit of byte 4,
        // passed as 0 or 1.
        return new RealtimeWaveData(value7(data[2]), data[3] & 0x0F, data[4] & 0x01, (data[4] >> 1) & 0x01, (data[4] >> 2) & 0x01);
    }

    public static Spo2ResultData parseSpo2Result(byte[] data) {
        // The pulse rate has 8 bits: bit 0 of byte 5 becomes its bit 7, so bytes 5 and 1 give 5 |
        // 128 = 133. State, SpO2 and perfusion index stay at 7 bits.
        int pulseRate = value7(data[4]) | ((data[5] & 0x01) << 7);
        return new Spo2ResultData(value7(data[2]), value7(data[3]), pulseRate, value7(data[6]));
    }

    /**
     * The live values of devices before protocol version 11, the same as parseSpo2Result.
     */
    public static Spo2ResultData parseRealtimeSpo2Legacy(byte[] data) {
        return parseSpo2Result(data);
    }

    /**
     * The live values of protocol version 11 on, whose perfusion index has 14 bits.
     */
    public static Spo2ResultData parseRealtimeSpo2(byte[] data) {
        int pulseRate = value7(data[4]) | ((data[5] & 0x01) << 7);
        // Reads bytes 6 and 7 together for the perfusion index, so the packet needs at least 8
        // bytes.
        return new Spo2ResultData(value7(data[2]), value7(data[3]), pulseRate, value14(data[6], data[7]));
    }

    public static String parseStartTime(byte[] data) {
        return time(data, 2);
    }

    /**
     * Start of a piece (0xEC), at bytes 4-9.
     */
    public static String parsePieceStartTime(byte[] data) {
        return time(data, 4);
    }

    public static SpO2PointData parseSpO2Point(byte[] data) {
        SpO2PointData point = new SpO2PointData();
        point.setDate(time(data, 2));
        point.setSpo2Data(value7(data[8]));
        // The packet number at byte 1 is not read. The 8-bit pulse rate is rebuilt as in
        // parseSpo2Result.
        point.setPrData(value7(data[9]) | ((data[10] & 0x01) << 7));
        return point;
    }

    public static DayStepsData parseDaySteps(byte[] data) {
        DayStepsData day = new DayStepsData();
        day.setYear(value7(data[2]) + 2000);
        day.setMonth(value7(data[3]));
        day.setDay(value7(data[4]));
        // Steps and calories are 21-bit numbers in three 7-bit groups, low first: bytes 16, 1, 1
        // give 16 + 128 + 16384 = 16528.
        day.setStepCount(value14(data[5], data[6]) | (value7(data[7]) << 14));
        day.setCalorie(value14(data[8], data[9]) | (value7(data[10]) << 14));
        return day;
    }

    /**
     * Six step counts of a five-minute packet (0xE4), two bytes each from byte 3.
     */
    public static short[] parseFiveMinValues(byte[] data) {
        short[] values = new short[6];
        for (int i = 0; i < values.length; i++) {
            // Reads bytes 3 to 14. A 14-bit value is at most 16383, so the cast to short keeps it
            // unchanged.
            values[i] = (short) value14(data[3 + i * 2], data[4 + i * 2]);
        }
        return values;
    }

    /**
     * ECG info (0xE5): the start time and, at 8-10, the number of RR values.
     */
    public static EcgData parseEcgInfo(byte[] data) {
        return new EcgData(time(data, 2), value14(data[8], data[9]) | (value7(data[10]) << 14));
    }

    /**
     * Six RR values of an ECG packet (0xE6), two bytes each from byte 3.
     */
    public static int[] parseEcgValues(byte[] data) {
        int[] values = new int[6];
        for (int i = 0; i < values.length; i++) {
            values[i] = value14(data[3 + i * 2], data[4 + i * 2]);
        }
        return values;
    }

    /**
     * The values of a series packet: from byte 3 of a record packet (0xD2, 0xD3, 0xD7, 20 bytes)
     * or from byte 7 of a piece packet (0xED, 24 bytes), up to the checksum. The array always
     * has PIECE_VALUES places; those the packet does not fill stay 0.
     */
    public static short[] parsePieceValues(byte[] data) {
        return values(data, PIECE_VALUES);
    }

    /**
     * The values of a compact piece packet (0xED); COMPACT_VALUES places.
     */
    public static short[] parseCompactPieceValues(byte[] data) {
        return values(data, COMPACT_VALUES);
    }

    private static short[] values(byte[] data, int places) {
        // Only the type byte decides the layout, and any type other than 0xED is read as a record
        // packet. Both layouts cover 16 bytes (7 to 22, or 3 to 18), fewer than either array
        // length, so at most the first 16 places are filled and the rest stay 0.
        boolean piece = data[0] == (byte) 0xED;
        int start = piece ? 7 : 3;
        int end = piece ? 23 : 19;
        short[] values = new short[places];
        for (int i = start; i < end && i - start < places; i++) {
            values[i - start] = (short) value7(data[i]);
        }
        return values;
    }

    /**
     * Low 7 bits of the sum of all bytes of the packet but the last, which is its checksum.
     */
    public static byte checksum(byte[] packet) {
        // Bytes are summed as signed values. A byte with bit 7 set counts 256 less, which is a
        // multiple of 128, so the low 7 bits equal those of the unsigned sum.
        int sum = 0;
        for (int i = 0; i < packet.length - 1; i++) {
            sum += packet[i];
        }
        return (byte) (sum & 0x7F);
    }

    /**
     * Gives the data bytes of a packet their bit 7 back: from byte 1, each byte of high bits
     * carries bit 7 of the seven bytes after it. The result has a place for every byte.
     */
    public static byte[] unpackCompressedData(byte[] data) {
        // From byte 1 the data come in groups of eight: a high-bits byte, then up to seven data
        // bytes, so groups start at 1, 9, 17 and so on. Bit i-1 of the high-bits byte becomes bit
        // 7 of the i-th data byte; with high 0x05, the first and third bytes of the group get bit
        // 7. The high-bits bytes are dropped, so a 17-byte packet fills result places 1 to 14, and
        // the later places, at least up to 28, stay 0.
        byte[] result = new byte[Math.max(data.length, 29)];
        result[0] = data[0];
        int out = 1;
        for (int group = 1; group < data.length; group += 8) {
            int high = data[group];
            for (int i = 1; i <= 7 && group + i < data.length; i++) {
                result[out++] = (byte) ((data[group + i] & 0x7F) | (((high >> (i - 1)) & 0x01) << 7));
            }
        }
        return result;
    }

    /**
     * The nine bytes the oximeter sends to be checked (0xFE 09), from byte 2.
     */
    public static byte[] parseVerifyData(byte[] data) {
        byte[] verify = new byte[9];
        // Throws IndexOutOfBoundsException when the packet is shorter than 11 bytes.
        System.arraycopy(data, 2, verify, 0, verify.length);
        return verify;
    }
}
