/*
 * Builds the byte frames sent to the blood-pressure device. Each public method allocates a new
 * array, stores it in the static lastCommand and returns it. Fixed two-byte frames pair an opcode
 * with its low 7 bits. requestCommand and timeCommand fill data bytes and then write a masked
 * checksum into the final slot.
 */
package com.valberia.bp.code.measurement;

import android.util.Log;

import java.util.Calendar;

public class BpCommands {
    /**
     * Overwritten by every builder call, so it normally holds the frame just returned.
     */
    static byte[] lastCommand;

    /**
     * Adds the low 7 bits of every byte except the last, wrapping through byte arithmetic, because
     * the last slot receives the result. For {0x91, 1, _} the sum is 17 + 1 = 18.
     */
    private static byte checksum(byte[] frame) {
        byte sum = 0;
        int i = 0;
        while (i < frame.length - 1) {
            int next = i + 1;
            sum = (byte) (sum + (frame[i] & 127));
            i = next;
        }
        return sum;
    }

    public static byte[] initCommand() {
        // -128 is 0x80, and the second byte is its low 7 bits. That equals what checksum yields
        // for a two-byte frame, and the same holds for every fixed frame here.
        byte[] command = {-128, 0};
        lastCommand = command;
        return command;
    }

    public static byte[] groupCommand(int i) {
        // Groups 0, 1 and 2 each get a fixed frame. Any other value leaves lastCommand untouched,
        // so the previous frame is returned, or null if nothing has been built yet.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    lastCommand = new byte[]{-107, 21};
                }
            } else {
                lastCommand = new byte[]{-108, 20};
            }
        } else {
            lastCommand = new byte[]{-112, 16};
        }
        return lastCommand;
    }

    public static byte[] endCommand() {
        byte[] command = {-127, 1};
        lastCommand = command;
        return command;
    }

    public static byte[] requestCommand(int i) {
        lastCommand = new byte[3];
        byte[] command = lastCommand;
        command[0] = -111;
        command[1] = (byte) i;
        // Example: requestCommand(127) sums 17 + 127 = 144, which wraps to byte -112; masking with
        // 127 gives 16.
        command[2] = (byte) (checksum(command) & 127);
        return lastCommand;
    }

    public static byte[] ackCommand() {
        byte[] command = {-126, 2};
        lastCommand = command;
        return command;
    }

    public static byte[] timeCommand() {
        lastCommand = new byte[10];
        Calendar instance = Calendar.getInstance();
        // -128 ^ 3 is -125, i.e. 0x83. Calendar field 1 is YEAR; subtracting 2000 and keeping 7
        // bits stores 2024 as 24.
        lastCommand[0] = Byte.MIN_VALUE ^ 3;
        int year = instance.get(1);
        lastCommand[1] = (byte) ((year - 2000) & 127);
        Log.e("year = ", "" + ((int) lastCommand[1]));
        // Calendar.MONTH counts from 0, hence the +1. Fields 5, 11, 12, 13 and 14 are day of
        // month, 24-hour hour, minute, second and millisecond.
        int month = instance.get(2) + 1;
        lastCommand[2] = (byte) (month & 15);
        Log.e("month = ", "" + ((int) lastCommand[2]));
        int day = instance.get(5);
        lastCommand[3] = (byte) day;
        Log.e("day = ", "" + ((int) lastCommand[3]));
        int hour = instance.get(11);
        lastCommand[4] = (byte) hour;
        Log.e("hour = ", "" + ((int) lastCommand[4]));
        int minute = instance.get(12);
        lastCommand[5] = (byte) minute;
        Log.e("min = ", "" + ((int) lastCommand[5]));
        int second = instance.get(13);
        lastCommand[6] = (byte) second;
        Log.e("second = ", "" + ((int) lastCommand[6]));
        int millis = instance.get(14);
        lastCommand[7] = (byte) (millis & 127);
        Log.e("lowmills = ", "" + ((int) lastCommand[7]));
        // Milliseconds are split into their low 7 bits and the 7 bits from bit 8 up: 999 (0x3E7)
        // gives 103 here and 3 in byte 8.
        lastCommand[8] = (byte) ((millis >> 8) & 127);
        Log.e("highmills = ", "" + ((int) lastCommand[8]));
        byte[] command = lastCommand;
        // The checksum covers bytes 0 to 8, so it is written only after they are all filled.
        command[9] = (byte) (checksum(command) & Byte.MAX_VALUE);
        return lastCommand;
    }

    public static byte[] queryCommand() {
        byte[] command = {-124, 4};
        lastCommand = command;
        return command;
    }

    public static byte[] resetCommand() {
        byte[] command = {-122, 6};
        lastCommand = command;
        return command;
    }
}
