/*
 * Mutable record that links a device type and protocol family to a GATT service UUID. Every field
 * is null until it is set.
 */
package com.pridevan.plugin.ble.data;

import java.util.UUID;

/**
 * Registration of a protocol: the service UUID a device type speaks it on.
 */
public class IDeviceProtocol {
    private BTDeviceType deviceType;
    private BTProtocolType protocol;
    /**
     * java.util.UUID of the service. This class applies no check or default to it.
     */
    private UUID service;

    public BTDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(BTDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public BTProtocolType getProtocol() {
        return protocol;
    }

    public void setProtocol(BTProtocolType protocol) {
        this.protocol = protocol;
    }

    public UUID getService() {
        return service;
    }

    public void setService(UUID service) {
        this.service = service;
    }
}
