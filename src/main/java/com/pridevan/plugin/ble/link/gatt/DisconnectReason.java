/*
 * Reasons passed to a handler's onDisconnect when its connection ends.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * Why a connection ended or is ended.
 */
public enum DisconnectReason {
    Unknown,
    Request,
    Abnormal,
    Close
}
