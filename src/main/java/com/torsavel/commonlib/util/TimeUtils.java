/*
 * Converts epoch-millisecond times by adding or subtracting the offset of the device time zone,
 * and formats millis in the UTC zone. getLocalTime and localTimeToUTC wrap the private
 * Calendar-shifting helpers and return plain millis.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.text.TextUtils;

import com.torsavel.commonlib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class TimeUtils {

    public static final String TIME_ZONE_UTC = "UTC";

    public static boolean isUTC(){
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        // Matches only the exact id "UTC"; a zone with an id such as "GMT" returns false.
        return null != tz && !TextUtils.isEmpty(tz.getID()) && tz.getID().equals(TIME_ZONE_UTC);
    }

    public static Calendar convertToUTC(Calendar localCalendar) {
        TimeZone tz = localCalendar.getTimeZone();
        long unixTime = localCalendar.getTimeInMillis();
        // Epoch millis carry no zone, so this moves the instant itself by the zone's offset at
        // that instant; at UTC+8 the offset is 28,800,000 ms and is subtracted. Setting the UTC
        // zone afterwards only changes how fields are read.
        long unixUTCTime = unixTime - tz.getOffset(unixTime);
        Calendar utcCalendar = Calendar.getInstance();
        utcCalendar.setTimeInMillis(unixUTCTime);
        utcCalendar.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_UTC));
        return utcCalendar;
    }

    private static Calendar convertToLocal(Calendar utcCalendar) {
        // In getLocalTime the calendar comes from Calendar.getInstance, so the offset added here
        // is the device's default zone.
        TimeZone tz = utcCalendar.getTimeZone();
        long unixUTCTime = utcCalendar.getTimeInMillis();
        long unixTime = unixUTCTime + tz.getOffset(unixUTCTime);
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(unixTime);
        return localCalendar;
    }

    /**
     * 把UTC时间戳转换成本地时间
     * @param utcTimeMills 形如：1515726574000
     * @return
     */
    public static long getLocalTime(long utcTimeMills) {
        // At UTC+8, an input of 0 returns 28,800,000. A round trip through localTimeToUTC gives
        // back the input unless the offset differs at the two instants, as around a
        // daylight-saving switch.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(utcTimeMills);
        Calendar localCalendar = TimeUtils.convertToLocal(calendar);
        return localCalendar.getTimeInMillis();
    }

    /**
     * 把本地时间转换成UTC时间戳
     * @param localTime
     * @return
     */
    public static long localTimeToUTC(long localTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(localTime);
        // Subtracts the device zone offset from the shifted local millis.
        return TimeUtils.convertToUTC(calendar).getTimeInMillis();
    }

    /**
     * 把UTC时间戳按UTC时区格式化为时间字符串
     *
     * @param millis 时间戳
     * @return
     */
    public static String getLocalTimeStr(Context mContext, long millis) {
        // Always formats in UTC, whatever the device zone, with the pattern from the
        // common_date_pattern resource; a new formatter is built on each call.
        TimeZone ref = TimeZone.getTimeZone(TIME_ZONE_UTC);
        SimpleDateFormat sdf = new SimpleDateFormat(mContext.getString(R.string.common_date_pattern));
        sdf.setTimeZone(ref);
        String time = sdf.format(millis);
        if (!TextUtils.isEmpty(time)) {
            return time;
        }
        return "";
    }

}
