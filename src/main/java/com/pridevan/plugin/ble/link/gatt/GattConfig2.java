package com.pridevan.plugin.ble.link.gatt;

/**
 * The connection a handler works for, as handed to IBGattHandler.init.
 */
public interface GattConfig2 {
}
