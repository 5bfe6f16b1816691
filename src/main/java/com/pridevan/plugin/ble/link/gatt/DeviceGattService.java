/*
 * Built from the services discovered on a gatt, it records every service UUID and sorts
 * characteristics into those that can notify or indicate and those that can be read. The primary
 * service is the first one whose UUID matches a key in GattHandlerRegistry.handlerClasses. Failing
 * that, it is the first service outside the generic list. Registry lookups are cached per UUID in
 * a static map shared by all instances, and invalidateServiceCache clears one UUID from that map.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The services a device offers once discovered: their UUIDs, the primary one a handler is chosen
 * by, and the characteristics that can notify and that can be read.
 */
public class DeviceGattService {
    // Whether a handler is registered for a service UUID, cached until the registration changes
    private static final Map<UUID, Boolean> serviceCache = new ConcurrentHashMap<>();
    // Generic access, generic attribute and device information are never the primary service
    private static final String[] GENERIC_SERVICES = {"1800", "1801", "180a"};

    /**
     * Every discovered service UUID in discovery order, generic ones included; the getter returns
     * this same list.
     */
    private final List<UUID> serviceUuids = new ArrayList<>();
    /**
     * Characteristics with notify or indicate set, in service order.
     */
    private final Queue<BluetoothGattCharacteristic> notifyCharacteristics = new ConcurrentLinkedQueue<>();
    private final Queue<BluetoothGattCharacteristic> readCharacteristics = new ConcurrentLinkedQueue<>();
    /**
     * Stays null when there are no services, or when all of them are generic and none is
     * registered.
     */
    private UUID primaryServiceUuid;

    public DeviceGattService(List<BluetoothGattService> services) {
        UUID firstOwnService = null;
        if (services != null) {
            for (BluetoothGattService service : services) {
                UUID uuid = service.getUuid();
                serviceUuids.add(uuid);
                // The first registered service wins, and later matches do not replace it.
                if (primaryServiceUuid == null && isRegistered(uuid)) {
                    primaryServiceUuid = uuid;
                }
                // Fallback candidate: the first service outside the generic list.
                if (firstOwnService == null && !isGeneric(uuid)) {
                    firstOwnService = uuid;
                }
                // A characteristic that can both notify and be read is added to both queues.
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY
                            | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                        notifyCharacteristics.add(characteristic);
                    }
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                        readCharacteristics.add(characteristic);
                    }
                }
            }
        }
        // A registry match takes precedence over discovery order; for services [1800, A, B] with
        // only B registered the result is B, and with none registered it is A.
        if (primaryServiceUuid == null) {
            primaryServiceUuid = firstOwnService;
        }
    }

    /**
     * Call this when a registration for the UUID changes, so the next lookup rescans the registry.
     */
    static void invalidateServiceCache(UUID uuid) {
        if (uuid != null) {
            serviceCache.remove(uuid);
        }
    }

    private static boolean isRegistered(UUID uuid) {
        // A cached false is kept as well, so a UUID registered later stays unmatched until it is
        // invalidated.
        Boolean registered = serviceCache.get(uuid);
        if (registered == null) {
            registered = false;
            // Matches registry keys that end with the full UUID string in upper case.
            String suffix = uuid.toString().toUpperCase(Locale.US);
            for (String key : GattHandlerRegistry.handlerClasses.keySet()) {
                if (key.endsWith(suffix)) {
                    registered = true;
                    break;
                }
            }
            serviceCache.put(uuid, registered);
        }
        return registered;
    }

    private static boolean isGeneric(UUID uuid) {
        // UUID.toString is lower case, so the test matches the 16-bit base form; for example,
        // 00001800-0000-1000-8000-00805f9b34fb is generic.
        String str = uuid.toString();
        for (String generic : GENERIC_SERVICES) {
            if (str.startsWith("0000" + generic + "-")) {
                return true;
            }
        }
        return false;
    }

    public List<UUID> getServiceUuids() {
        return serviceUuids;
    }

    public UUID getPrimaryServiceUuid() {
        return primaryServiceUuid;
    }

    public Queue<BluetoothGattCharacteristic> getNotifyCharacteristics() {
        return notifyCharacteristics;
    }

    public Queue<BluetoothGattCharacteristic> getReadCharacteristics() {
        return readCharacteristics;
    }

    public boolean isNotifySupported() {
        return !notifyCharacteristics.isEmpty();
    }

    public boolean isReadSupported() {
        return !readCharacteristics.isEmpty();
    }
}
