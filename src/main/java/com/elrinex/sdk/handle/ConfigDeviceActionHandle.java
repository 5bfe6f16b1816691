/*
 * Fixes ActionHandle's data listener type to DfthConfigDeviceListener. It redeclares the inherited
 * methods other than bindDataChange with unchanged signatures and adds no new ones.
 */
package com.elrinex.sdk.handle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.listener.DfthConfigDeviceListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

public interface ConfigDeviceActionHandle extends ActionHandle<DfthConfigDeviceListener> {
    @Override
    void write(byte[] data);

    @Override
    void bindEventListener(CommandCode commandCode, ActionHandle.CommandEventListener listener);

    @Override
    void bindStateChange(DfthDeviceStateListener listener);

    @Override
    void unBindStateChange(DfthDeviceStateListener listener);

    @Override
    int getRssi();

    @Override
    void disconnect();

    @Override
    void destory();
}
