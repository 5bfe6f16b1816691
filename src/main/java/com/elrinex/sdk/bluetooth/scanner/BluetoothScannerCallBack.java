/*
 * Receives each device a scan finds, or an error code when the scan fails.
 */
package com.elrinex.sdk.bluetooth.scanner;

public interface BluetoothScannerCallBack {
    void onDiscoverDevice(BluetoothScanDevice scanDevice);

    void onFailed(int errorCode);
}
