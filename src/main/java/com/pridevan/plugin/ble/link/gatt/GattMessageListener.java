/*
 * This interface is package-private, so only classes of the gatt package can hear about operations
 * of the event queue.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * Told by GattEventProcessor when an operation went out to the device, and of the result of an
 * operation that failed to start or of a completion marker.
 */
interface GattMessageListener {
    void onEventDone(GattEvent event);

    void onEventResult(GattEvent event, boolean result);
}
