/*
 * Listener for pushes, keyed by device address: percent and state changes for each named file, and
 * the outcome, error code and response for each setting message key.
 */
package com.pridevan.plugin.ble.link.gatt;

import com.pridevan.plugin.ble.data.BTErrorCode;

/**
 * Progress and results of file and setting pushes to a device.
 */
public interface FilePushCallback {
    void onFilePushProgressChanged(String address, String fileName, int percent);

    void onFilePushStateChanged(String address, String fileName, int oldState, int newState);

    void onSettingPushResults(String address, String msgKey, boolean succeed, BTErrorCode errorCode);

    void onSettingPushResponse(String address, String msgKey, Object obj);
}
