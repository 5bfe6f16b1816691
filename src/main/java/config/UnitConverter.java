/*
 * The result codes are single bits, matching the scaleUnit values WeightConverter takes (1, 2, 4,
 * 8).
 */
package config;

/**
 * Turns the SDK's weight unit (0 kg, 1 lb, 2 jin, 3 st) into the scale's unit code (1 kg, 2 lb,
 * 4 jin, 8 st). Unknown units fall back to kg.
 */
public class UnitConverter {
    public static int toScaleUnit(int unit) {
        switch (unit) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
            default:
                return 1;
        }
    }
}
