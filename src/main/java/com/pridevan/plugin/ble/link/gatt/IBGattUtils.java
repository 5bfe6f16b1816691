/*
 * Matches a UUID string against a queue of characteristics in either long or short form, and
 * returns the first match in queue order.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pridevan.plugin.ble.utils.AddressUtils;

import java.util.Queue;

/**
 * Lookups among a device's characteristics.
 */
final class IBGattUtils {

    /**
     * The class holds static helpers only and is never instantiated.
     */
    private IBGattUtils() {
    }

    /**
     * The characteristic with the given UUID, written in full or as its 16-bit part such as
     * "2A23"; null when the queue has none.
     */
    static BluetoothGattCharacteristic getCharacteristic(String uuidStr, Queue<BluetoothGattCharacteristic> characteristics) {
        if (uuidStr == null || characteristics == null) {
            return null;
        }
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            // Both comparisons ignore case, so "2a23" and the full lower-case form both match. A
            // short form matches only when formatUuid shortens the UUID, which happens only for
            // base UUIDs.
            if (uuidStr.equalsIgnoreCase(characteristic.getUuid().toString())
                    || uuidStr.equalsIgnoreCase(AddressUtils.formatUuid(characteristic.getUuid()))) {
                return characteristic;
            }
        }
        return null;
    }
}
