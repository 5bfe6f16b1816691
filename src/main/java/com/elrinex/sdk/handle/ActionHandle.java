/*
 * Describes one device connection: raw writes, one listener per command code, a data listener of
 * type T, connection state listeners, signal strength and teardown.
 */
package com.elrinex.sdk.handle;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

public interface ActionHandle<T> {
    void write(byte[] data);

    void bindEventListener(CommandCode commandCode, CommandEventListener listener);

    void bindDataChange(T listener);

    void bindStateChange(DfthDeviceStateListener listener);

    void unBindStateChange(DfthDeviceStateListener listener);

    int getRssi();

    void disconnect();

    void destory();

    interface CommandEventListener{
        void response(Bundle bundle);
    }
}
