/*
 * Converts test times between epoch milliseconds, "yyyy-MM-dd HH:mm:ss" text in the device's
 * default time zone, and the six-byte forms the meters use. getTimeCmd builds plain binary bytes
 * for the SN commands, while getTime reads BCD bytes.
 */
package com.dortano.multicriteriasdk.utils;

import app.device.util.ByteUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Test times travel as "yyyy-MM-dd HH:mm:ss" text; the meters take them as hex bytes.
 */
public class TimerHelper {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getStartDate(int year, int month, int day, int hour, int minute, int second) {
        // Pads every field with zeros, so (2024, 3, 5, 9, 7, 30) gives "2024-03-05 09:07:30"; the
        // month is used as given, counting from 1.
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    public static String getNowSystemTimeToSecond() {
        return longToStamp(System.currentTimeMillis());
    }

    public static String longToStamp(long time) {
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe; the
        // default time zone applies.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(time));
    }

    /**
     * Returns 0 when the text is not a test time.
     */
    public static long stampToLong(String stamp) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(stamp).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The time payload of the SN commands: year - 2000, month, day, hour, minute and second, one
     * byte each, e.g. 2024-03-05 09:07:30 gives "18030509071E".
     */
    public static String getTimeCmd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar months count from 0, hence the + 1; each field is a plain binary byte, so
        // second 30 becomes 0x1E rather than BCD 0x30.
        byte[] bytes = new byte[]{
                (byte) (calendar.get(Calendar.YEAR) - 2000),
                (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)};
        return ByteUtils.toUpperHex(bytes);
    }

    /**
     * Reads six BCD bytes yyMMddHHmmss, the form in which the HbA1c meter sends and takes its
     * clock, e.g. 24 03 05 09 30 00 gives "2024-03-05 09:30:00".
     */
    public static String getTime(byte[] bcd) {
        // Each BCD byte's hex text is its two decimal digits, e.g. 0x24 gives "24"; fewer than six
        // bytes makes substring throw.
        String digits = ByteUtils.toUpperHex(bcd);
        return "20" + digits.substring(0, 2) + "-" + digits.substring(2, 4) + "-" + digits.substring(4, 6)
                + " " + digits.substring(6, 8) + ":" + digits.substring(8, 10) + ":" + digits.substring(10, 12);
    }
}
