/*
 * Stateless byte helpers: several hex and text renderings for log lines, a decoder for
 * zero-terminated device strings, and a splitter that cuts a payload into packets.
 */
package com.pridevan.plugin.ble.utils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Byte helpers for packets and logs.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static int toUnsignedInt(byte value) {
        // Masking with 0xFF undoes sign extension, so (byte) 0xFF gives 255 rather than -1.
        return value & 0xFF;
    }

    /**
     * Hex digits without separator, for example {0x0A, 0xFF} gives "0AFF"; null gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        // Delegates to the hex helper of app.device.util; toHexString is a plain alias of this
        // method.
        return app.device.util.ByteUtils.toHexBytes(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /**
     * Hex bytes in brackets, separated by commas, for example "[0A,FF]".
     */
    public static String formatBytes(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // The mask keeps negative bytes to two digits, so -1 prints as FF instead of FFFFFFFF.
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.append(']').toString();
    }

    /**
     * Hex bytes separated by spaces, for example "0A FF".
     */
    public static String dumpBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The bytes as UTF-8 text, cut at the first zero byte, as device information strings are
     * padded with zeros.
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int end = 0;
        // end stops at the first zero or at the length, so a buffer without a zero is decoded
        // whole; for example, {0x41, 0x42, 0x00, 0x43} gives "AB".
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        // trim also drops spaces and control characters at either end of the decoded text.
        return new String(bytes, 0, end, Charset.forName("UTF-8")).trim();
    }

    /**
     * Printable ASCII as is, every other byte as '.', for log lines.
     */
    public static String bytesToText(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // Bytes are signed, so values 0x80 and above are negative, fail the first test and
            // print as '.'.
            sb.append(b >= 0x20 && b < 0x7F ? (char) b : '.');
        }
        return sb.toString();
    }

    /**
     * Splits into chunks of at most size bytes, in order; the last chunk holds the rest. Null or
     * empty input gives an empty list.
     */
    public static ArrayList<byte[]> splitBytes(byte[] bytes, int size) {
        ArrayList<byte[]> list = new ArrayList<>();
        // A size of zero or less would never advance the loop, so it yields an empty list.
        if (bytes == null || size <= 0) {
            return list;
        }
        // For 45 bytes and size 20, start takes 0, 20 and 40, giving chunks of 20, 20 and 5 bytes.
        for (int start = 0; start < bytes.length; start += size) {
            list.add(Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + size)));
        }
        return list;
    }
}
