/*
 * The interface a device scan uses to hand back each found device and its advertisement bytes,
 * plus a complete call.
 */
package com.dortano.multicriteriasdk;

import android.bluetooth.BluetoothDevice;

/**
 * Receives what a device scan finds.
 */
public interface ScanCallBack {
    void getScanResult(BluetoothDevice bluetoothDevice);

    /**
     * The advertisement (scan record) of a found device; it comes before getScanResult.
     */
    void getData(BluetoothDevice bluetoothDevice, byte[] data);

    void complete();
}
