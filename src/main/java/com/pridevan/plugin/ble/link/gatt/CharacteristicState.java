/*
 * Enumerates GATT operation kinds, each with a fixed int code from 0xF0 to 0xF8.
 * GattEventProcessor dispatches on the action and treats the three Done values as markers that
 * complete at once without touching the gatt.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * GATT operations and the markers queued after a batch of them. The values of enable and disable
 * also serve as the push commands that switch notifications.
 */
public enum CharacteristicState {
    /**
     * Default action of a new GattEvent, which execute refuses to run.
     */
    Unknown(0xF0),
    ReadCharacteristic(0xF1),
    WriteCharacteristic(0xF2),
    EnableCharacteristic(0xF3),
    DisableCharacteristic(0xF4),
    RequestMtu(0xF5),
    ReadDone(0xF6),
    EnableDone(0xF7),
    DisableDone(0xF8);

    private final int value;

    CharacteristicState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Markers only report the end of a batch; nothing is sent to the device for them.
     */
    boolean isMarker() {
        return this == ReadDone || this == EnableDone || this == DisableDone;
    }
}
