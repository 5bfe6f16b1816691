/*
 * Formats a float to at most two decimals. Going through String.valueOf keeps 0.1f as 0.1 rather
 * than its binary expansion, and toPlainString gives "10" for 10.0f instead of "1E+1". NaN or an
 * infinite value throws NumberFormatException from BigDecimal.
 */
package com.dravanex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {
    /**
     * Two decimals, half up, as text; for example 0.1f gives "0.1" and 0.005f gives "0.01".
     */
    public static String format(float value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
