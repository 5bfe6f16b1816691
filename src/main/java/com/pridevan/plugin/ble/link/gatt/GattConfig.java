/*
 * Three modes: normal use, pairing and upgrade.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * What a connection is made for; each mode has its own handler classes.
 */
public enum GattConfig {
    Normal,
    Pair,
    Upgrade
}
