/*
 * Int result codes with Success at 0. getCode gives the number that is passed around as a plain
 * int.
 */
package com.pridevan.plugin.ble.data;

/**
 * Result codes of setting pushes.
 */
public enum BTErrorCode {
    Success(0),
    ParameterError(1),
    ManagerStateError(2),
    DeviceUnsupported(3);

    private final int code;

    BTErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
