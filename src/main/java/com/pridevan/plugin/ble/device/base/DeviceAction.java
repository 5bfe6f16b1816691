/*
 * Lists the steps a device connection sequence can queue, each wrapped in an ActionStep.
 */
package com.pridevan.plugin.ble.device.base;

/**
 * Steps of a device's connection sequence.
 */
public enum DeviceAction {
    READ_DEVICE_INFO,
    ENABLE_CHARACTERISTIC,
    WRITE_UTC_TIME,
    GET_STATUS,
    SYNC_STATUS,
    GET_HISTORY_DATA,
    WAITING_FOR_DISCONNECT
}
