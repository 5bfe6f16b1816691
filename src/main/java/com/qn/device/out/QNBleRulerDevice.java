/*
 * Captures a tape's address, the name the system holds for it, its signal strength and its model
 * id from one scan result, overwriting earlier values in place.
 */
package com.qn.device.out;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.utils.ConvertUtils;

/**
 * A measuring tape seen in a scan ("QN-Tape"); its manufacturer data starts with the model id.
 */
public class QNBleRulerDevice {
    private String mac;
    private String bluetoothName;
    private String modeId;
    private int rssi;

    public void buildData(ScanResult result) {
        mac = result.getDevice().getAddress();
        bluetoothName = result.getDevice().getName();
        rssi = result.getRssi();
        byte[] value = result.getFirstManufacturerValue();
        // The model id is the first two manufacturer bytes in hex; with no manufacturer data, or
        // fewer than two bytes, it is null instead of failing.
        modeId = value == null || value.length < 2 ? null : ConvertUtils.bytes2HexString(value[0], value[1]);
    }

    public String getMac() {
        return mac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getModeId() {
        return modeId;
    }
}
