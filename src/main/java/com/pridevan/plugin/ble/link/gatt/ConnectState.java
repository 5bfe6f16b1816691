/*
 * Connection states with integer codes. fromStatus maps a code back to its state and falls back to
 * Unknown for any code outside 0 to 4; for example, fromStatus(7) returns Unknown.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * State of a GATT connection. The values are those of BTConnectState.
 */
public enum ConnectState {
    Unknown(0),
    Connecting(1),
    ConnectGatt(2),
    ConnectSuccess(3),
    Disconnected(4);

    private final int value;

    ConnectState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConnectState fromStatus(int status) {
        for (ConnectState state : values()) {
            if (state.value == status) {
                return state;
            }
        }
        return Unknown;
    }
}
