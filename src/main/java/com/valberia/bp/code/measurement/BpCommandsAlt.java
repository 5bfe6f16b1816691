/*
 * Builds the command frames for the blood-pressure device. Every method allocates a new array,
 * records it in the static lastCommand and returns it. Fixed two-byte frames pair an opcode with
 * that opcode masked to 7 bits, which is exactly what checksum produces for a two-byte frame.
 * requestCommand and timeCommand fill their data bytes first and end with a 7-bit checksum over
 * everything before the final slot.
 */
package com.valberia.bp.code.measurement;

import android.util.Log;

import java.util.Calendar;

public class BpCommandsAlt {

    /**
     * 计算校验码
     */
    private static byte checksum(byte[] frmdata) {
        // Sums the low 7 bits of all bytes before the last, wrapping modulo 256 through the byte
        // type; callers then mask the result to 7 bits.
        byte checksum = 0;
        for (int i = 0; i < frmdata.length - 1; i++) {
            checksum += (frmdata[i] & 0x7F);
        }

        return checksum;
    }

    /**
     * Written by every builder. groupCommand with an unrecognised group returns whatever it
     * already holds, which is null before any build.
     */
    static byte[] lastCommand;

    // 指令：0x80
    public static byte[] initCommand() {
        // 0x00 is 0x80 masked to 7 bits, the checksum of a two-byte frame.
        lastCommand = new byte[]{(byte) 0x80, 0x00};
        return lastCommand;
    }

    public static byte[] groupCommand(int group) {
        // There is no default case, so groups other than 0, 1 and 2 leave lastCommand unchanged.
        switch (group) {
            case 2:
                lastCommand = new byte[]{(byte) 0x95, 0x15};
                break;
            case 1:
                lastCommand = new byte[]{(byte) 0x94, 0x14};
                break;
            case 0:
                lastCommand = new byte[]{(byte) 0x90, 0x10};
                break;
        }
        return lastCommand;
    }

    /**
     * 指令：0x81
     */
    public static byte[] endCommand() {
        lastCommand = new byte[]{(byte) 0x81, 0x01};
        return lastCommand;
    }

    /**
     * 指令：0x91，后接参数及校验码
     */
    public static byte[] requestCommand(int index) {
        lastCommand = new byte[3];
        lastCommand[0] = (byte) 0x91;
        lastCommand[1] = (byte) index;
        // For index 1: (0x91 & 0x7F) + 1 = 0x12. The cast keeps only the low 8 bits of index.
        lastCommand[2] = (byte) (checksum(lastCommand) & 0x7F);

        return lastCommand;
    }

    /**
     * 指令：0x82
     */
    public static byte[] ackCommand() {
        lastCommand = new byte[]{(byte) 0x82, 0x02};
        return lastCommand;
    }

    /**
     * 指令：0x83
     * 时间同步命令，发送当前时间
     */
    public static byte[] timeCommand() {

        lastCommand = new byte[10];
        Calendar c = Calendar.getInstance();
        lastCommand[0] = (byte) 0x83;
        int year = c.get(Calendar.YEAR);
        // Example: 2024 is stored as 24; only 7 bits are kept, so the offset must stay below 128.
        lastCommand[1] = (byte) ((year - 2000) & 0x7F);
        Log.e("year = ", lastCommand[1] + "");
        //月份从0开始
        int month = c.get(Calendar.MONTH) + 1;
        lastCommand[2] = (byte) (month & 0x0F); //取低四位
        Log.e("month = ", lastCommand[2] + "");
        int day = c.get(Calendar.DAY_OF_MONTH);
        lastCommand[3] = (byte) (day);
        Log.e("day = ", lastCommand[3] + "");
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0 to 23, and minutes and seconds stay below 60, so each fits in 7 bits
        // without masking.
        lastCommand[4] = (byte) (hour);
        Log.e("hour = ", lastCommand[4] + "");
        int minute = c.get(Calendar.MINUTE);
        lastCommand[5] = (byte) (minute);
        Log.e("min = ", lastCommand[5] + "");
        int second = c.get(Calendar.SECOND);
        lastCommand[6] = (byte) (second);
        Log.e("second = ", lastCommand[6] + "");

        int mill = c.get(Calendar.MILLISECOND);// 毫秒
        // Example: 999 ms (0x3E7) gives 0x67 here and 3 in byte 8.
        lastCommand[7] = (byte) (mill & 0x7F);
        Log.e("lowmills = ", lastCommand[7] + "");
        lastCommand[8] = (byte) ((mill >> 8) & 0x7F);
        Log.e("highmills = ", lastCommand[8] + "");
        //校验码
        lastCommand[9] = (byte) (checksum(lastCommand) & 0x7F);

        return lastCommand;
    }

    // 指令：0x84
    public static byte[] queryCommand() {

        lastCommand = new byte[]{(byte) 0x84, 0x04};
        return lastCommand;
    }

    /**
     * 指令：0x86
     */
    public static byte[] resetCommand() {
        lastCommand = new byte[]{(byte) 0x86, 0x06};
        return lastCommand;
    }
}
