/*
 * convert gives a number rounded to one decimal, and convertToText gives a label with its unit.
 * Both take the codes UnitConverter produces and treat any other code as kg.
 */
package util;

import java.util.Locale;

/**
 * Converts a weight in kg into a scale unit (1 kg, 2 lb, 4 jin, 8 st).
 */
public class WeightConverter {
    private static final double LB_PER_KG = 2.2046226;

    public static double convert(double kg, int scaleUnit) {
        switch (scaleUnit) {
            case 2:
                // Example: 70 kg is 154.323582 lb; round multiplies by 10, rounds to 1543 and
                // divides back to 154.3. In st it is 154.323582 / 14 = 11.02, which becomes 11.0.
                return round(kg * LB_PER_KG);
            case 4:
                return round(kg * 2);
            case 8:
                return round(kg * LB_PER_KG / 14);
            default:
                return round(kg);
        }
    }

    /**
     * For example 70 kg in st becomes "11 st 0.3 lb".
     */
    public static String convertToText(double kg, int scaleUnit) {
        switch (scaleUnit) {
            case 2:
                return String.format(Locale.US, "%.1f lb", kg * LB_PER_KG);
            case 4:
                return String.format(Locale.US, "%.1f jin", kg * 2);
            case 8:
                double lb = kg * LB_PER_KG;
                // The whole stones are the integer part of lb / 14, and the remainder stays in
                // pounds with one decimal.
                int st = (int) (lb / 14);
                return String.format(Locale.US, "%d st %.1f lb", st, lb - st * 14);
            default:
                return String.format(Locale.US, "%.1f kg", kg);
        }
    }

    private static double round(double value) {
        // Math.round rounds half up, so 0.25 becomes 0.3, because 2.5 rounds to 3.
        return Math.round(value * 10) / 10.0;
    }
}
