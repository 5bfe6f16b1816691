/*
 * Monday-based day arithmetic on the current date, formatted with SimpleDateFormat in the device's
 * default locale.
 */
package com.torsavel.android.utilslibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Weeks start on Monday: a week number is the day's index in its week, Monday 0 to Sunday 6.
 */
public class DateUtils {

    public static String getToday(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getCurrentWeekMonday(String pattern) {
        return getNextWeekMonday(pattern, 0);
    }

    /**
     * The Monday of the week that lies the given number of weeks after the current one.
     */
    public static String getNextWeekMonday(String pattern, int weeks) {
        Calendar calendar = Calendar.getInstance();
        // Steps back to this week's Monday, then forward by whole weeks: on a Wednesday (index 2)
        // with weeks 1, it adds -2 + 7 = 5 days, which is the next Monday.
        calendar.add(Calendar.DAY_OF_MONTH, -dayIndex(calendar) + weeks * 7);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    public static int getCurrentWeekNumber() throws ParseException {
        return dayIndex(Calendar.getInstance());
    }

    public static int getWeekNumber(String date, SimpleDateFormat format) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date));
        return dayIndex(calendar);
    }

    private static int dayIndex(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; adding 5 mod 7 maps Monday 2 to 0,
        // Saturday 7 to 5 and Sunday 1 to 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
