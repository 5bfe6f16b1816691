/*
 * Callbacks that one GattConnection raises to its owner; each call names the device address and
 * the connection it came from.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * Listener of one GattConnection: data from its handler, state changes, and the end of
 * reconnecting.
 */
public interface GattListener {
    void onReconnectCancel(String address, GattConnection client);

    void onDataReceived(String address, GattConnection client, Object data);

    void onConnectStateChanged(String address, ConnectState state, GattConnection connection);
}
