/*
 * Two stateless text helpers: decimal formatting that does not depend on the locale, and a
 * whole-number check backed by a precompiled pattern.
 */
package com.torsavel.android.utilslibrary;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Compiled once and shared, since a Pattern can be matched from many threads.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?[0-9]+$");

    /**
     * Formats a number with a DecimalFormat pattern such as "0.0", rounding half up; the decimal
     * separator is always a point.
     */
    public static String doubleString(double value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * Whether the text is a whole number (digits with an optional minus sign).
     */
    public static boolean mateNumber(String text) {
        // Null and empty text return false before matching. For example "-12" matches, but "+12",
        // "1.0" and "-" do not.
        return !TextUtils.isEmpty(text) && NUMBER.matcher(text).matches();
    }
}
