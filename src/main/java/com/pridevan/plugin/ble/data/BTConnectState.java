/*
 * Converts link-layer status ints into the states reported to the app, and getStatus gives the int
 * back.
 */
package com.pridevan.plugin.ble.data;

/**
 * Connection state reported to the app. The status values are those of the link layer's
 * ConnectState.
 */
public enum BTConnectState {
    Unknown(0),
    Connecting(1),
    GattConnected(2),
    ConnectSuccess(3),
    Disconnect(4),
    ConnectFailure(5);

    private final int status;

    BTConnectState(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Linear search over the values. Any status not listed, such as 6 or a negative number, maps
     * to Unknown (0).
     */
    public static BTConnectState getConnectionStatus(int status) {
        for (BTConnectState state : values()) {
            if (state.status == status) {
                return state;
            }
        }
        return Unknown;
    }
}
