/*
 * Holds the GATT UUIDs the plugin uses, each built by uuid16 from its 16-bit short form. It also
 * holds the lookup tables between service UUID strings, device types, type codes and protocols.
 * The tables are concurrent maps, so they can be filled and read from different threads without a
 * lock. unmarshalServiceUuid and marshalServiceUuid hold the same pairing, read in opposite
 * directions.
 */
package com.pridevan.plugin.ble.device.base;

import com.pridevan.plugin.ble.data.BTDeviceType;
import com.pridevan.plugin.ble.data.BTProtocolType;
import com.pridevan.plugin.ble.link.log.BleLogger;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UUIDs of the AOJ devices and of the standard device information service, and the service
 * tables that ProtocolRegistry fills.
 */
public class AojUuids extends BleLogger {
    // AOJ data service: notifications from the device, commands to it
    public static final UUID SERVICE_UUID_AOJ = uuid16("FFE0");
    public static final UUID CHARACTERISTIC_UUID_WRITE_AOJ = uuid16("FFE1");
    public static final UUID CHARACTERISTIC_UUID_ANCS_TEXT_READ = uuid16("FFE3");

    // Device information service
    public static final UUID DEVICEINFO_SERVICE_UUID = uuid16("180A");
    /**
     * These characteristics live under DEVICEINFO_SERVICE_UUID, not the AOJ service.
     */
    public static final UUID DEVICEINFO_SERVICE_MODEL_CHARACTERISTIC_UUID = uuid16("2A24");
    public static final UUID DEVICEINFO_SERVICE_SERIAL_NUMBER_CHARACTERISTIC_UUID = uuid16("2A25");
    public static final UUID DEVICEINFO_SERVICE_FIRMWARE_REVISION_CHARACTERISTIC_UUID = uuid16("2A26");
    public static final UUID DEVICEINFO_SERVICE_HARDWARE_REVISION_CHARACTERISTIC_UUID = uuid16("2A27");
    public static final UUID DEVICEINFO_SERVICE_SOFTWARE_REVISION_CHARACTERISTIC_UUID = uuid16("2A28");
    public static final UUID DEVICEINFO_SERVICE_MANUFACTURER_CHARACTERISTIC_UUID = uuid16("2A29");

    // Service UUID string -> device type
    protected final Map<String, BTDeviceType> deviceServiceMap = new ConcurrentHashMap<>();
    // Service UUID string -> protocol
    protected final Map<String, BTProtocolType> protocolServiceMap = new ConcurrentHashMap<>();
    // Service UUID string -> device type code
    protected final Map<String, String> unmarshalServiceUuid = new ConcurrentHashMap<>();
    // Device type code -> service UUID strings
    protected final Map<String, List<String>> marshalServiceUuid = new ConcurrentHashMap<>();

    /**
     * A 16-bit UUID on the Bluetooth base UUID.
     */
    public static UUID uuid16(String shortUuid) {
        // Example: "180A" gives 0000180a-0000-1000-8000-00805f9b34fb, because UUID.toString prints
        // lower case. That is why BTScanController compares service strings ignoring case. A short
        // form that doesn't make a valid UUID string makes fromString throw
        // IllegalArgumentException.
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
