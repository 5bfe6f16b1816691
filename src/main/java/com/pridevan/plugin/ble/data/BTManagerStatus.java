/*
 * Returned by AHDevicePlugin.getManagerStatus, where Syncing takes precedence over Scanning.
 */
package com.pridevan.plugin.ble.data;

/**
 * What the plugin is busy with: nothing, a search, or syncing with its device list.
 */
public enum BTManagerStatus {
    Free,
    Scanning,
    Syncing
}
