/*
 * A Runnable posted for a connection's timeout; running it reports the attempt as failed through
 * onConnectionFailed.
 */
package com.pridevan.plugin.ble.link.gatt;

/**
 * A connection attempt that took too long counts as failed.
 */
class TimeoutTask implements Runnable {
    final GattConnection connection;

    TimeoutTask(GattConnection conn) {
        connection = conn;
    }

    @Override
    public void run() {
        connection.onConnectionFailed();
    }
}
