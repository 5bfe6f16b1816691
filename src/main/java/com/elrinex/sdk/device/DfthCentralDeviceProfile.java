/*
 * Defines the UUIDs of one primary GATT service and builds it for a device acting as the server.
 * READ_C can be read and sends notifications, and WRITE_C takes writes. All four UUIDs share the
 * Bluetooth base UUID and differ only in their 16-bit part.
 */
package com.elrinex.sdk.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

/**
 * The GATT service a central device offers to the configuration devices: they are notified on
 * READ_C and write to WRITE_C.
 */
public class DfthCentralDeviceProfile {
    public static final UUID DATA_SERVICE = UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb");
    public static final UUID READ_C = UUID.fromString("0000fe01-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_C = UUID.fromString("0000fe02-0000-1000-8000-00805f9b34fb");
    /**
     * The standard client configuration descriptor, which a client writes to switch notifications
     * on.
     */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Returns a new service object on each call; it only takes effect once the caller adds it to a
     * GATT server.
     */
    public static BluetoothGattService createService() {
        BluetoothGattService service = new BluetoothGattService(DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(READ_C,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        read.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        // Takes writes both with and without a response, so clients may use either.
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_C,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(read);
        service.addCharacteristic(write);
        return service;
    }
}
