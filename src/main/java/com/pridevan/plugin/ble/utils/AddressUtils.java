/*
 * Pure string helpers. format strips colons and upper-cases, formatAddress rebuilds the colon form
 * on top of it, and formatUuid shortens standard Bluetooth UUIDs. The null-safe formatters return
 * the text "null", so their output can go straight into log lines.
 */
package com.pridevan.plugin.ble.utils;

import android.bluetooth.BluetoothGatt;

import com.pridevan.plugin.ble.link.gatt.CharacteristicState;

import java.util.Locale;
import java.util.UUID;

/**
 * Formats addresses, UUIDs and GATT objects for keys and logs.
 */
public final class AddressUtils {
    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    private AddressUtils() {
    }

    /**
     * The address upper-cased without colons, the form used as broadcast ID, for example
     * "aa:bb:cc:dd:ee:ff" gives "AABBCCDDEEFF".
     */
    public static String format(String address) {
        if (address == null) {
            return null;
        }
        return address.replace(":", "").toUpperCase(Locale.US);
    }

    /**
     * The address in upper-case colon form, from either the colon or the plain form; null when the
     * input is not 12 hex digits.
     */
    public static String formatAddress(String address) {
        String plain = format(address);
        // The check runs on the plain form, so both "aa:bb:cc:dd:ee:ff" and "AABBCCDDEEFF" pass,
        // while 11 digits or a 'G' give null.
        if (plain == null || !plain.matches("[0-9A-F]{12}")) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Copies two digits at a time and puts a colon before every pair except the first, giving
        // five colons.
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(plain, i, i + 2);
        }
        return sb.toString();
    }

    /**
     * A Bluetooth base UUID is shown by its 16-bit part, for example "2A23"; any other UUID in
     * full.
     */
    public static String formatUuid(UUID uuid) {
        if (uuid == null) {
            return "null";
        }
        String str = uuid.toString();
        // For 00002a23-0000-1000-8000-00805f9b34fb, characters 4 to 8 are "2a23", which is
        // returned as "2A23".
        if (str.startsWith("0000") && str.endsWith(BASE_UUID_SUFFIX)) {
            return str.substring(4, 8).toUpperCase(Locale.US);
        }
        return str.toUpperCase(Locale.US);
    }

    public static String formatGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return "null";
        }
        // The identity hash tells two gatt objects apart in logs without relying on their
        // toString.
        return "gatt@" + Integer.toHexString(System.identityHashCode(gatt));
    }

    public static String formatAction(CharacteristicState action) {
        return action == null ? "null" : action.name() + "(" + action.getValue() + ")";
    }
}
