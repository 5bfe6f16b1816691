/*
 * Keeps a server-synced clock by storing a base value in the default SharedPreferences and adding
 * SystemClock.elapsedRealtime when it is read. It also works out full years of age from a birth
 * time in millis. saveServiceTime must run before getCurrentTime can use the server base. Until
 * then, or after cleanServiceTime, the device clock is used.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间戳
 */
public class TimestampUtils {

    /**
     * The key holds server time minus elapsedRealtime at save time, not the server time itself.
     */
    public static final String SP_SERVICE_TIME = "sp_service_time";

    /**
     * 获取当前时间戳
     *
     * @param ct
     * @return
     */
    public static long getCurrentTime(Context ct) {
        final long serverTime = getSharedPreference(ct)
                .getLong(SP_SERVICE_TIME, 0);
        // Worked example: server time 1,000,000 saved at elapsed 200 stores 999,800; a read at
        // elapsed 5,200 returns 1,005,000. A stored 0 (cleared) or a negative value falls back to
        // the device clock.
        if (serverTime > 0) {
            return serverTime + SystemClock.elapsedRealtime();
        } else {
            return Calendar.getInstance().getTimeInMillis();
        }
    }

    private static SharedPreferences getSharedPreference(final Context ct) {
        return PreferenceManager.getDefaultSharedPreferences(ct.getApplicationContext());
    }

    /**
     * 保存服务器时间作为系统时钟
     * @param ct
     * @param serverTime 服务器时间
     */
    public static void saveServiceTime(final Context ct, long serverTime) {
        // elapsedRealtime counts from boot and is not changed when the user edits the wall clock,
        // so the derived time moves with real elapsed time.
        getSharedPreference(ct)
                .edit()
                .putLong(SP_SERVICE_TIME,
                        serverTime - SystemClock.elapsedRealtime())
                .apply();
    }

    /**
     * 清除作为系统时钟的服务器时间
     * @param ct
     */
    public static void cleanServiceTime(final Context ct) {
        // Writing 0 instead of removing the key makes the > 0 test in getCurrentTime fall back to
        // the device clock.
        getSharedPreference(ct)
                .edit()
                .putLong(SP_SERVICE_TIME, 0)
                .apply();
    }

    //--------------------------------------计算年龄----------------------------------------------

    /**
     * 通过时间戳计算年龄
     * @param birthday //13位时间戳
     * @return
     */
    public static int calculateAge(Context ct, long birthday) {
        long nowTime = TimestampUtils.getCurrentTime(ct);   //当前时间戳
        // Both dates are formatted in the device's default zone before their year, month and day
        // are compared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");   //格式化
        String oldTime = format.format(birthday).trim();   //出生日期
        int age = 0;    //要计算的年龄
        int yearOld = Integer.parseInt(oldTime.split("-")[0]);  //出生日的年
        int monthOld = Integer.parseInt(oldTime.split("-")[1]);  //出生日的月
        int dayOld = Integer.parseInt(oldTime.split("-")[2]);  //出生日的日
        String nowTimeForString = format.format(nowTime).trim();    //现在时间
        int yearNow = Integer.parseInt(nowTimeForString.split("-")[0]);  //当前时间的年
        int monthNow = Integer.parseInt(nowTimeForString.split("-")[1]);  //当前时间的月
        int dayNow = Integer.parseInt(nowTimeForString.split("-")[2]);  //当前时间的日
        // A birth year equal to or after the current year gives 0. Example: a year difference of
        // 24 with birth month 6 day 15 and today month 6 day 14 gives 23.
        if ((yearNow - yearOld)>0) {//出生年份早于当前年份
            if (monthNow < monthOld || (monthNow == monthOld && dayNow < dayOld)) { //今年生日还没到
                age = yearNow - yearOld - 1;
            }else {
                age = yearNow - yearOld;
            }
        }
        return age; //满几周岁
    }
}
