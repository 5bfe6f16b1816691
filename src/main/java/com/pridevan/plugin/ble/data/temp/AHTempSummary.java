/*
 * Ends a history sync with a record count. No constructor takes the count, so the caller sets it
 * after construction.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * End of a history sync: how many history records the device sent.
 */
public class AHTempSummary extends IDeviceData {
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "AHTempSummary{count=" + count + '}';
    }
}
