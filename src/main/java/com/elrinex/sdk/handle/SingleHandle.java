/*
 * Wraps one BluetoothDevice behind a shared CentralDeviceActionHandle. Writes go out through the
 * central handle tagged with this device. Incoming bytes passed to parse are decoded by
 * ConfigServerCommandParser, which reports commands back through event. A listener bound for a
 * command code fires once.
 */
package com.elrinex.sdk.handle;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.ConfigServerCommandParser;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SingleHandle implements ConfigServerCommandParser.ParserCommandEventListener{
    private ConfigServerCommandParser mParser;
    private BluetoothDevice mDevice;
    /**
     * Kept in a synchronized map with one listener per command code. Binding the same code again
     * replaces the earlier listener.
     */
    private Map<CommandCode, ActionHandle.CommandEventListener> mListeners;
    private CentralDeviceActionHandle mHandle;

    public SingleHandle(BluetoothDevice device,CentralDeviceActionHandle handle) {
        mListeners = Collections.synchronizedMap(new HashMap<CommandCode, ActionHandle.CommandEventListener>());
        mDevice = device;
        mParser = new ConfigServerCommandParser(this,this);
        mHandle = handle;
    }

    public void writeData(byte[] data) {
        mHandle.write(mDevice,data);
    }

    @Override
    public void event(BluetoothDevice device, CommandCode commandCode, Bundle result) {
        // The listener is removed before it is called, so each bind answers a single event. A
        // later event with the same code is dropped unless a listener is bound again.
        if (mListeners.containsKey(commandCode)) {
            ActionHandle.CommandEventListener listener = mListeners.remove(commandCode);
            listener.response(result);
        }
    }

    public void parse(byte[] data, int offset, int length) {
        mParser.parse(data, offset, length);
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void bindListener(CommandCode commandCode, ActionHandle.CommandEventListener listener) {
        mListeners.put(commandCode, listener);
    }

    public void bindDataListener(DfthCentralDeviceListener listener) {
        mParser.bindCentralListener(listener);
    }

}
