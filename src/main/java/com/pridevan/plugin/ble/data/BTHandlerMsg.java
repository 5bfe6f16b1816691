/*
 * Plain mutable bean with no checks. Nothing here requires exactly one of data and connectState to
 * be set, so both may be null.
 */
package com.pridevan.plugin.ble.data;

/**
 * Message passed to the sync handler thread: the device address with either received data or a
 * connection state.
 */
public class BTHandlerMsg {
    private String macAddress;
    /**
     * Untyped payload. The receiving side must cast it to whatever type the sender stored.
     */
    private Object data;
    /**
     * Holds the connection-state variant of a message. It stays null when the message carries data
     * instead.
     */
    private BTConnectState connectState;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public BTConnectState getConnectState() {
        return connectState;
    }

    public void setConnectState(BTConnectState connectState) {
        this.connectState = connectState;
    }
}
