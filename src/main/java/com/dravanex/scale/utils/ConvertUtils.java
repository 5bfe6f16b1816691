/*
 * Stateless static helpers that turn scale bytes into unsigned numbers, hex or ASCII text, split
 * payloads into chunks and build command frames with a checksum. Every frame gets its last byte
 * from checkSum. The byte-array overload of cmdWithCntCheckSum hands its bytes on to the
 * int-varargs one.
 */
package com.dravanex.scale.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.device.util.ByteUtils;

/**
 * Byte helpers of the scale protocols. Two-byte values are big-endian (first byte high).
 */
public class ConvertUtils {
    public static int byte2Int(byte b) {
        // Masking with 0xFF reads the byte as unsigned: (byte) 0xE4 gives 228, not -28.
        return b & 0xFF;
    }

    public static int bytes2Int(byte high, byte low) {
        // Example: high 0x04 and low 0xE4 give 0x04E4, which is 1252.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static int twoByte2Int(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static int[] bytes2Ints(byte[] bytes) {
        int[] values = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            values[i] = bytes[i] & 0xFF;
        }
        return values;
    }

    /**
     * Bit index of the byte, 0 being the lowest.
     */
    public static int getBit(byte b, int index) {
        // Shifts, then keeps the lowest bit: for 0b00001010, index 1 gives 1 and index 2 gives 0.
        // For an index from 0 to 7, sign extension never reaches the kept bit.
        return (b >> index) & 0x01;
    }

    /**
     * Hex text without separators, for example {0x04, 0xE4} gives "04E4".
     */
    public static String bytes2HexString(byte... bytes) {
        return ByteUtils.toHexBytes(bytes);
    }

    public static byte[] strToAscii(String text) {
        // Characters outside US-ASCII become '?' bytes.
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    public static String asciiToStr(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * The value with the given number of decimals, rounded half up, as text.
     */
    public static String splitDecimal(double value, int decimals) {
        // String.valueOf keeps the short decimal form, so 2.675 rounds to 2.68 rather than
        // rounding the binary value just below it. NaN or infinity make BigDecimal throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Cuts the bytes into chunks: the first of firstSize bytes, the rest of size bytes each.
     */
    public static ArrayList<byte[]> splitArray(byte[] data, int firstSize, int size) {
        // Example: 10 bytes with firstSize 4 and size 3 give chunks of 4, 3 and 3; an empty array
        // gives an empty list. firstSize and size must be positive for offset to advance.
        ArrayList<byte[]> chunks = new ArrayList<>();
        int offset = 0;
        int chunk = firstSize;
        while (offset < data.length) {
            // The last chunk is shorter when the data runs out.
            int length = Math.min(chunk, data.length - offset);
            byte[] part = new byte[length];
            System.arraycopy(data, offset, part, 0, length);
            chunks.add(part);
            offset += length;
            // Every chunk after the first uses size.
            chunk = size;
        }
        return chunks;
    }

    /**
     * A command frame: command, total length, the values, then the low byte of the sum of all
     * bytes before it. For example (0x15, 0x01, 0x02) gives 15 05 01 02 1D.
     */
    public static byte[] cmdWithCntCheckSum(int cmd, int... values) {
        // Three bytes more than the values: command, length and checksum.
        byte[] frame = new byte[values.length + 3];
        frame[0] = (byte) cmd;
        // The length counts the whole frame, itself and the checksum included, and wraps in the
        // byte cast above 255.
        frame[1] = (byte) frame.length;
        for (int i = 0; i < values.length; i++) {
            // Each value keeps only its low eight bits.
            frame[i + 2] = (byte) values[i];
        }
        frame[frame.length - 1] = checkSum(frame, frame.length - 1);
        return frame;
    }

    public static byte[] cmdWithCntCheckSum(int cmd, int count, byte[] data) {
        // count becomes the first value, followed by each data byte read as unsigned. For cmd
        // 0x20, count 1 and data {0x0A}, the frame is 20 05 01 0A 30.
        int[] values = new int[data.length + 1];
        values[0] = count;
        for (int i = 0; i < data.length; i++) {
            values[i + 1] = data[i] & 0xFF;
        }
        return cmdWithCntCheckSum(cmd, values);
    }

    /**
     * Low byte of the sum of the first length bytes.
     */
    public static byte checkSum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        // The cast keeps the low byte of the sum: a sum of 0x1FE gives 0xFE.
        return (byte) sum;
    }
}
