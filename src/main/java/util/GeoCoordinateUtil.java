/*
 * isValidCoordinate guards normalize, which throws on null or non-numeric input.
 */
package util;

import java.util.Locale;

/**
 * Checks and formats the longitude and latitude sent to bow scales.
 */
public class GeoCoordinateUtil {
    public static boolean isValidCoordinate(String value) {
        try {
            // Surrounding spaces are trimmed. Null or a non-number lands in the catch and gives
            // false. The same bound of -180 to 180, ends included, applies to every value.
            double coordinate = Double.parseDouble(value.trim());
            return coordinate >= -180 && coordinate <= 180;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Six decimals, for example "120.5" becomes "120.500000".
     */
    public static String normalize(String value) {
        return String.format(Locale.US, "%.6f", Double.parseDouble(value.trim()));
    }
}
