/*
 * Single-callback interface passed to AHDevicePlugin.searchDevice to receive scan results.
 */
package com.pridevan.plugin.ble;

import com.pridevan.plugin.ble.data.BTDeviceInfo;

/**
 * Told of each device a search finds that passes its filter.
 */
public interface OnSearchingListener {
    void onSearchResults(BTDeviceInfo device);
}
