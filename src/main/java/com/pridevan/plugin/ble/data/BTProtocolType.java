/*
 * BTDeviceInfo stores one of these by name as its protocolType string.
 */
package com.pridevan.plugin.ble.data;

/**
 * Protocol families a device service can speak.
 */
public enum BTProtocolType {
    Unknown,
    Standard,
    AOJ
}
