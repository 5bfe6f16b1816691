/*
 * Passed to startAutoConnect or resetSyncingListener. Every callback identifies the device by
 * broadcast ID, the upper-case MAC without colons that keys connections.
 */
package com.pridevan.plugin.ble;

import com.pridevan.plugin.ble.data.BTConnectState;
import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * Told of what the devices being synced report: connection states, device information and
 * measured data.
 */
public interface OnSyncingListener {
    void onStateChanged(String broadcastId, BTConnectState connectState);

    void onDeviceInfoUpdate(String broadcastId, BTDeviceInfo deviceInfo);

    /**
     * Data arrives already parsed into an IDeviceData subclass.
     */
    void onDeviceDataUpdate(String broadcastId, IDeviceData data);
}
