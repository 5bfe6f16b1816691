/*
 * Holds one BLE step: an action name, optional raw bytes and a decoded payload, and toString
 * prints all three for logging.
 */
package ble.change;

import java.util.Arrays;

public class BleStep {
    public String action;
    public byte[] rawData;
    public Object data;

    public BleStep(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "BleStep{" +
                "action='" + action + '\'' +
                ", rawData=" + Arrays.toString(rawData) +
                ", data=" + data +
                '}';
    }
}
