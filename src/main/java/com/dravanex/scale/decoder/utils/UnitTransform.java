/*
 * Static maps in both directions between the two unit codings. Any code outside a table, including
 * 0 and negative numbers, maps to kg.
 */
package com.dravanex.scale.decoder.utils;

/**
 * Weight units of broadcast scales (1 kg, 2 lb, 3 jin, 4 st) against the units of Bluetooth
 * scales (1 kg, 2 lb, 4 jin, 8 st). Unknown units become kg.
 */
public class UnitTransform {
    public static int broadcastToBle(int unit) {
        switch (unit) {
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 8;
            // For 1 to 4, bleToBroadcast(broadcastToBle(x)) gives back x; unknown codes do not
            // round-trip.
            default:
                return 1;
        }
    }

    public static int bleToBroadcast(int unit) {
        switch (unit) {
            case 2:
                return 2;
            case 4:
                return 3;
            case 8:
                return 4;
            default:
                return 1;
        }
    }
}
