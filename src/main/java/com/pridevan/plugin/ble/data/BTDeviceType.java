/*
 * Each type carries an int that BTDeviceInfo stores as its deviceType, and getDeviceType converts
 * the int back.
 */
package com.pridevan.plugin.ble.data;

/**
 * Kinds of device the plugin has protocols for.
 */
public enum BTDeviceType {
    /**
     * Unknown holds 0 and is also what getDeviceType returns for any unmatched value.
     */
    Unknown(0),
    Oximeter(1),
    Thermometer(2),
    DigitalThermometer(3),
    BloodPressureMeter(4);

    private final int value;

    BTDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown for a value no type has.
     */
    public static BTDeviceType getDeviceType(int value) {
        for (BTDeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Unknown;
    }
}
