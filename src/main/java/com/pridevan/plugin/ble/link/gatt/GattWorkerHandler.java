/*
 * Bridges the worker thread's looper to whichever device handler the connection holds when a
 * message arrives.
 */
package com.pridevan.plugin.ble.link.gatt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler of a connection's worker thread; messages go to the connection's device handler.
 */
final class GattWorkerHandler extends Handler {
    private final GattConnection connection;

    GattWorkerHandler(GattConnection connection, Looper looper) {
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        // The handler is looked up for each message rather than stored, so a handler that is
        // swapped or cleared on the connection takes effect at once. With no handler set, the
        // message is dropped.
        IBGattHandler handler = connection.getGattHandler();
        if (handler != null) {
            handler.postHandleMessage(msg);
        }
    }
}
