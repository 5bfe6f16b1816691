/*
 * Builds a new IntentFilter on each call with the three SN device actions, so no caller can change
 * a filter another caller holds.
 */
package app.device.ble.receiver;

import android.content.IntentFilter;

/**
 * The local broadcasts SnDeviceReceiver takes: connection state, readings and measuring state.
 */
public class ReceiverFilters {
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("sn_action_device_connect_status");
        filter.addAction("sn_action_device_data");
        filter.addAction("sn_action_device_detection_status");
        return filter;
    }
}
