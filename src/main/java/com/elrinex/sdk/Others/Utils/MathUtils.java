package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.model.bp.BpResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Byte order helpers for the device frames and files. A true flag means little-endian, the order
 * the devices send.
 */
public class MathUtils {

    public static short bytes2short(byte[] bytes, int offset, boolean littleEndian) {
        if (littleEndian) {
            return (short) ((bytes[offset] & 0xff) | ((bytes[offset + 1] & 0xff) << 8));
        }
        return (short) (((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff));
    }

    public static int bytes2int(byte[] bytes, int offset, boolean littleEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = bytes[offset + (littleEndian ? 3 - i : i)] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    public static float bytes2float(byte[] bytes, int offset, boolean littleEndian) {
        return Float.intBitsToFloat(bytes2int(bytes, offset, littleEndian));
    }

    public static void short2bytes(short value, byte[] bytes, int offset, boolean littleEndian) {
        if (littleEndian) {
            bytes[offset] = (byte) value;
            bytes[offset + 1] = (byte) (value >> 8);
        } else {
            bytes[offset] = (byte) (value >> 8);
            bytes[offset + 1] = (byte) value;
        }
    }

    public static void int2bytes(int value, byte[] bytes, int offset, boolean littleEndian) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + (littleEndian ? i : 3 - i)] = (byte) (value >> (8 * i));
        }
    }

    public static byte[] int2bytes(int value, boolean littleEndian) {
        byte[] bytes = new byte[4];
        int2bytes(value, bytes, 0, littleEndian);
        return bytes;
    }

    public static void float2bytes(float value, byte[] bytes, int offset, boolean littleEndian) {
        int2bytes(Float.floatToIntBits(value), bytes, offset, littleEndian);
    }

    /**
     * Reads an IEEE 11073 16-bit SFLOAT (little-endian): a signed 4-bit exponent over a signed
     * 12-bit mantissa, so 0xF03E reads as 62 * 10^-1 = 6.2.
     */
    public static float byteToSFloat(byte[] bytes, int offset) {
        int raw = (bytes[offset] & 0xff) | ((bytes[offset + 1] & 0xff) << 8);
        int mantissa = raw & 0x0fff;
        int exponent = (raw >> 12) & 0x0f;
        if (mantissa == 0x07ff || mantissa == 0x0800 || mantissa == 0x07fe || mantissa == 0x0802) {
            return Float.NaN;
        }
        if (mantissa >= 0x0800) {
            mantissa = mantissa - 0x1000;
        }
        if (exponent >= 0x08) {
            exponent = exponent - 0x10;
        }
        return (float) (mantissa * Math.pow(10, exponent));
    }

    /**
     * Rounds to two decimal places, e.g. 0.4567 gives 0.46.
     */
    public static double getDeciValue(float value) {
        return Math.round(value * 100.0) / 100.0;
    }

    public static String getStrTimeByLong(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Hex text of length bytes from offset, two upper-case digits per byte.
     */
    public static String getStringToHex(byte[] bytes, int offset, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = offset; i < offset + length && i < bytes.length; i++) {
            builder.append(String.format("%02X", bytes[i] & 0xff));
        }
        return builder.toString();
    }

    /**
     * Newest measurement first.
     */
    public static void sortBpDatas(ArrayList<BpResult> results) {
        Collections.sort(results, new Comparator<BpResult>() {
            @Override
            public int compare(BpResult o1, BpResult o2) {
                return Long.compare(o2.getMeasureTime(), o1.getMeasureTime());
            }
        });
    }

    /**
     * Bytes of a hex text, two digits each, e.g. "0A1B" gives {0x0A, 0x1B}.
     */
    public static byte[] getHexBuffer(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
