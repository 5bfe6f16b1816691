/*
 * Turns durations and timestamps into display text. Millisecond or second counts are split into
 * zero-padded minute/second or hour/minute/second parts, joined with unit suffixes the caller
 * passes in. Epoch values are formatted, or text parsed back, through SimpleDateFormat using the
 * pattern constants or any other pattern. String entry points check their input with
 * StringUtils.mateNumber, return an empty string if it fails, and otherwise hand off to the long
 * overloads; the second-based ones multiply by 1000 first. All methods are static and share no
 * state.
 */
package com.torsavel.android.utilslibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 操作说明:
 * 1.时间戳转化日期格式
 * 2.将时间转成 00:11:12等等时间格式
 */

public class TimeUtils {

    /**
     * 年月日时分秒 24小时制
     */
    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 年月日时分 24小时制
     */
    public static final String FORMAT_YYYYMMDDHHMM = "yyyy-MM-dd HH:mm";
    /**
     * 年月日
     */
    public final static String FORMAT_YYYYMMDD = "yyyy-MM-dd";

    /***
     * 根据毫秒数得到分钟
     */
    public static String formatMinute(long millseconds, String unit) {
        // Minutes are truncated, not rounded, and have no upper cap: 125000 ms is 2.08 minutes, so
        // the result is "02" followed by the unit.
        int minutes = (int) (millseconds / 1000.0f / 60.0f);
        String minStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        return minStr + unit;
    }

    /**
     * @param millseconds 毫秒
     * @param minUnit     分钟后连接字段
     * @param secUnit     秒后连接字段
     * @return 分秒字符串
     */
    public static String format(long millseconds, String minUnit, String secUnit) {
        float time = millseconds / 1000.0f;
        int minutes = (int) (time / 60.0f);
        String minStr = "";
        // Seconds come from the float remainder, then are truncated. For 125500 ms, time is 125.5,
        // so minutes is 2 and seconds is 5, giving "02"+minUnit+"05"+secUnit. Minutes past 99
        // simply print with more digits.
        int seconds = (int) (time % 60);
        String secStr = "";
        String all_tus = "";
        if (minutes < 10) {
            minStr = "0" + minutes;
        } else {
            minStr = "" + minutes;
        }
        if (seconds < 10) {
            secStr = "0" + seconds;
        } else {
            secStr = "" + seconds;
        }
        all_tus = minStr + minUnit + secStr + secUnit;
        return all_tus;

    }

    /***
     * 根据毫秒数得到时分秒
     *
     * @param ms 毫秒
     * @return 时分秒字符串
     */
    public static String millsecondToHms(long ms, String unitH, String unitM, String unitS) {
        float time = ms / 1000f;
        int hours = (int) (time / 3600);
        // For 3725000 ms, time is 3725: hours is 1, the remainder 125 gives 2 minutes, and 125 %
        // 60 gives 5 seconds, so the result is "01"+unitH+"02"+unitM+"05"+unitS.
        int minutes = (int) ((time % 3600) / 60);
        int seconds = (int) (time % 3600 % 60);
        String hStr = "";
        String mStr = "";
        String sStr = "";
        if (hours < 10) {
            hStr = "0" + hours;
        } else {
            hStr = "" + hours;
        }

        if (minutes < 10) {
            mStr = "0" + minutes;
        } else {
            mStr = "" + minutes;
        }
        if (seconds < 10) {
            sStr = "0" + seconds;
        } else {
            sStr = "" + seconds;
        }

        return hStr + unitH + mStr + unitM + sStr + unitS;
    }

    /***
     * 得到毫秒数中的时分秒之一
     *
     * @param ms   毫秒
     * @param type 0 时, 1 分, 2 秒
     * @return 对应数值, 为0时返回空字符串
     */
    public static String getTimeNum(long ms, int type) {
        String txt = "";
        if (type == 0) {
            float time = ms / 1000f;
            int hours = (int) (time / 3600);
            // A zero part yields an empty string rather than "0", and nonzero parts are not
            // padded. A type other than 0, 1 or 2 matches no branch and also returns the empty
            // string.
            if (hours > 0) {
                txt = String.valueOf(hours);
            }

        }
        if (type == 1) {
            float time = ms / 1000f;
            int minutes = (int) ((time % 3600) / 60);
            if (minutes > 0) {
                txt = String.valueOf(minutes);
            }
        }
        if (type == 2) {
            float time = ms / 1000f;
            int seconds = (int) (time % 3600 % 60);
            if (seconds > 0) {
                txt = String.valueOf(seconds);
            }
        }

        return txt;
    }

    /***
     * @param: dateString :是秒数
     * @function:格式化秒单位的时间
     */
    public static String formatOfS(String dateString, String formatStr) {
        if (StringUtils.mateNumber(dateString)) {
            // Two arguments select the date-formatting overload, not the minute/second
            // format(long, String, String).
            return formatOfS(Long.parseLong(dateString), formatStr);
        } else {
            return "";
        }
    }

    /*****
     * @param: dateLong:是秒数
     * @function:格式化秒单位的时间
     */
    public static String formatOfS(long dateLong, String formatStr) {
        return format(dateLong * 1000, formatStr);
    }

    /**
     * 根据毫秒字符串按指定格式得到日期
     */
    public static String format(String dateStr, String formatStr) {
        if (StringUtils.mateNumber(dateStr)) {
            return format(Long.parseLong(dateStr), formatStr);
        } else {
            return "";
        }
    }

    /***
     * @param: dateLong   :长整型
     * @param: formatStr:转换格式
     * @function:根据毫秒得到日期
     **/

    public static String format(long dateLong, String formatStr) {
        // A new formatter is built on every call, using the default locale and time zone, so the
        // same epoch value can print differently on different devices.
        return (new SimpleDateFormat(formatStr)).format(new Date(dateLong));
    }


    /***
     * @param:dateStr 日期字符串
     * @function:将时间字符串转成long 格式, 解析失败返回0
     * @return long
     */


    public static long parse(String dateStr, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        try {
            Date date = sdf.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
        }
        // A parse failure returns 0, which is the same value as the epoch instant itself, so
        // callers cannot tell the two apart.
        return 0;
    }

    /***
     * @param:second :总秒数
     * @function:根据秒得到相对应的 03'00" 或 03"等等
     */
    public static String secondTransform(long second) {

        int minutes = (int) (second / 60);
        int seconds = (int) (second % 60);
        String minStr = "";
        String secStr = "";

        if (minutes < 10) {
            minStr = "0" + minutes;
        } else {
            minStr = "" + minutes;
        }

        if (seconds < 10) {
            secStr = "0" + seconds;
        } else {
            secStr = "" + seconds;
        }

        // When there are no whole minutes, the minute part is dropped: 45 gives 45" and 185 gives
        // 03'05".
        if (minutes == 0) {
            minStr = secStr + "\"";
        } else {
            minStr = minStr + "'" + secStr + "\"";
        }
        return minStr;

    }

    /***
     * @param: _second :总秒数
     * @function:根据秒得到 3'03" 等等
     */
    public static String formToMSS(long _second) {

        int minutes = (int) (_second / 60);
        int seconds = (int) (_second % 60);
        String minStr = "";
        String secStr = "";

        // Unlike secondTransform, minutes are never padded or dropped, so 185 gives 3'05" and 45
        // gives 0'45".
        minStr = "" + minutes;

        if (seconds < 10) {
            secStr = "0" + seconds;
        } else {
            secStr = "" + seconds;
        }

        minStr = minStr + "'" + secStr + "\"";
        return minStr;

    }


}
