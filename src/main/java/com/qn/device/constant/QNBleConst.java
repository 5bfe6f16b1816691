/*
 * Shared BLE constants; the UUID is the standard client characteristic configuration descriptor.
 */
package com.qn.device.constant;

import java.util.UUID;

public class QNBleConst {
    /**
     * Descriptor that turns notifications of a characteristic on.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
